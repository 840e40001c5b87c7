/*
 * Wraps the app's private preferences file holding the notification token and a slide id. The
 * constructor assigns the static pref shared by all instances, so construct one before calling any
 * getter or setter.
 */
package com.lanrania.abhishekhgoud.advitnews;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtils {
    public static SharedPreferences pref;

    public PreferenceUtils(Context context){
        pref= context.getSharedPreferences("Nova Live News",context.MODE_PRIVATE);
    }

    /**
     * commit writes to disk synchronously; a missing token reads back as an empty string and a
     * missing slide id as none.
     */
    public void setNotifiToken(String token){ pref.edit().putString("notifiToken",token).commit(); }
    public String getNotifiToken(){ return pref.getString("notifiToken","");}

    public void setSlideId(String slideid){ pref.edit().putString("SlideId",slideid).commit(); }
    public String getSlideId(){ return pref.getString("SlideId","none");}
}
