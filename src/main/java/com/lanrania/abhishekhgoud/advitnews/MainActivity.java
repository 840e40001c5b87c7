/*
 * Runs the app's main screen: an action bar with a custom header, four tabs bound to a ViewPager,
 * a side drawer of menu rows, and a one-time upload of the Firebase messaging token. onCreate
 * wires the drawer rows to onClick and inflates the header, whose buttons show a toast, open
 * Notification or toggle the drawer. It then builds TabsPagerAdapter and adds one tab per title.
 * Selecting a tab moves the pager and swiping the pager selects the tab, so the two stay in step.
 * When PreferenceUtils holds no token, one is read and TokenSavingToServer posts it, and it is
 * stored only when the server answers status "1"; leaving needs two back presses within two
 * seconds.
 */
package com.lanrania.abhishekhgoud.advitnews;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.iid.FirebaseInstanceId;

import java.io.IOException;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.StringPart;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both the support and the framework TabListener; tabs are added to the support action
 * bar, so only the androidx overloads below are called, and only onTabSelected among them does
 * anything.
 */
public class MainActivity extends AppCompatActivity implements ActionBar.TabListener, View.OnClickListener,
        android.app.ActionBar.TabListener {

	private ViewPager viewPager;
	private TabsPagerAdapter mAdapter;
	ActionBar actionBar;
	
	// Tab titles
	private String[] tabs = {"హోమ్","తాజా వార్తలు","విబాగలు","జిల్లాలు"};
	/**
	 * These three are looked up in the inflated header view, not in the activity layout.
	 */
	ImageView menu,mirroring,menu_noti;
    public DrawerLayout mDrawerLayout;
    public RelativeLayout mDrawerList;
    TextView txt_lives;
    RelativeLayout r_live,r_feed,r_facebook,r_twitter,r_contact,r_about,r_share;

    /**
     * Set in onCreate before the upload task starts, then read by that task's background step and
     * again in its onPostExecute.
     */
    String token;
    PreferenceUtils pref;
    String respRegData;


    /**
     * Set by the first back press and cleared by a delayed runnable 2000 ms later.
     */
    boolean doubleBackToExitPressedOnce = false;


    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

        mDrawerLayout = findViewById(R.id.drawer_layout);
        mDrawerList = findViewById(R.id.left_drawer);


        r_live = findViewById(R.id.r_live);
        r_live.setOnClickListener(this);

        r_feed=findViewById(R.id.r_feed);
        r_feed.setOnClickListener(this);


        r_facebook = findViewById(R.id.r_facebook);
        r_facebook.setOnClickListener(this);

        r_twitter = findViewById(R.id.r_twitter);
        r_twitter.setOnClickListener(this);

        r_contact = findViewById(R.id.r_contact) ;
        r_contact.setOnClickListener(this);


        r_about = findViewById(R.id.r_about);
        r_about.setOnClickListener(this);

        r_share = findViewById(R.id.r_share);
        r_share.setOnClickListener(this);

        // Initilization
		viewPager = findViewById(R.id.pager);

		// The rest of onCreate needs an action bar from the activity's theme; getSupportActionBar
		// returns null when there is none.
		actionBar = getSupportActionBar();

        // Setting tab are here

        actionBar.setDisplayShowCustomEnabled(true);
            // inflate action bar view
            LayoutInflater inflater = (LayoutInflater) this
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so its buttons are found through v rather than through
            // the activity's findViewById.
            View v = inflater.inflate(R.layout.header, null);
            // set action bar view
            actionBar.setCustomView(v);


        //Attaching notification service
        pref=new PreferenceUtils(getApplicationContext());
        System.out.println("token at pref_get "+pref.getNotifiToken());
        // A token is fetched only when none is stored. It is stored once the server has saved it,
        // and is then not fetched or sent again on later launches.
        if("".equals(pref.getNotifiToken())){
            // getToken can return null while no token has been issued yet; then nothing is sent
            // and, with nothing stored, the next launch tries again.
            token = FirebaseInstanceId.getInstance().getToken();

            System.out.println("token at pref_get "+pref.getNotifiToken());
            if(token != null){
                System.out.println("calling  at pref_get "+pref.getNotifiToken());
            // The task sends the token field, so token must be set before this call. The request
            // is only started when a token was issued.
            new TokenSavingToServer().execute();
            }
        }


        // Setting the mirroring

        mirroring = v.findViewById(R.id.mirroring);
        mirroring.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Toast.makeText(getApplicationContext(),"You can enable Screen Mirroring Manually!",Toast.LENGTH_LONG).show();

            }
        });


        menu_noti = v.findViewById(R.id.menu_noti);
        menu_noti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), Notification.class));
            }
        });

        menu = v.findViewById(R.id.menu);
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (v.getId() == R.id.menu) {
                    // Each tap toggles the drawer: it is closed if open, and opened otherwise.
                    if (mDrawerLayout.isDrawerOpen(mDrawerList)) {
                        mDrawerLayout.closeDrawer(mDrawerList);

                    } else {
                        mDrawerLayout.openDrawer(mDrawerList);
                    }
                }

            }
        });


		// The order in tabs must match the indices in getItem (0 to 3), because a tab's position
		// is used as the pager index.
		mAdapter = new TabsPagerAdapter(getSupportFragmentManager());

		viewPager.setAdapter(mAdapter);
		// Tabs mode makes the action bar show the tabs added below.
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

		
		// Adding Tabs
		for (String tab_name : tabs) {
			// Tabs get positions in the order they are added: tabs[0] maps to FragmentLive,
			// tabs[1] to FragmentStorie, tabs[2] to FragmentSchedule and tabs[3] to NewsWise.
			actionBar.addTab(actionBar.newTab().setText(tab_name)
					.setTabListener(this));
		}	
		
		/**
		 * on swiping the viewpager make respective tab selected
		 * */
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			// Selecting the tab calls back into onTabSelected, which asks the pager for the page
			// it already shows.
			@Override
			public void onPageSelected(int position) {
				// on changing the page
				// make respected tab selected
				actionBar.setSelectedNavigationItem(position);
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

    /*----------------------------------------- News Fragment Adapter-----------------------------------------*/

	public class TabsPagerAdapter extends FragmentPagerAdapter {
 
		public TabsPagerAdapter(FragmentManager fm) {
			super(fm);
		}
 
		@Override
		public Fragment getItem(int index) {

			// FragmentPagerAdapter calls this only for a page it has no fragment for yet, and
			// keeps the created fragments in the fragment manager afterwards.
			switch (index) {
			case 0:
				return new FragmentLive();
			case 1:
				return new FragmentStorie();
			case 2:
				return new FragmentSchedule();
			case 3:
				return new NewsWise();

			}
			// Only reached for an index outside 0 to 3, which getCount (one page per tab) keeps the
			// pager from asking for.
			return null;
		}
 
		@Override
		public int getCount() {
			// get item count - equal to number of tabs
			return tabs.length;
		}
		
	}

    /*----------------------------------------- Tab selection listner-----------------------------------------*/

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}
 
	/**
	 * Tab positions equal pager indices because one tab was added per title, in order.
	 */
	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		// on tab selected
		// show respected fragment view
		viewPager.setCurrentItem(tab.getPosition());
	}
 
	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}

	@Override
	public void onBackPressed() {

		// Example: a first press at time t sets the flag and shows the toast; a second press
		// before t + 2000 ms reaches super and leaves the screen. After that the runnable clears
		// the flag, so a later press starts over.
		if (doubleBackToExitPressedOnce) {
			super.onBackPressed();
			return;
		}

		this.doubleBackToExitPressedOnce = true;
		Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

		// onBackPressed runs on the main thread, so this Handler posts the reset to the main
		// looper.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				doubleBackToExitPressedOnce=false;
			}
		}, 2000);

	}

	@Override
	public void onClick(View v) {

        // Handles the seven drawer rows registered in onCreate; r_live starts a new MainActivity
        // on top of this one.
        switch (v.getId()) {
            case R.id.r_about:
                startActivity(new Intent(getApplicationContext(), Aboutus.class));
                break;
            case R.id.r_contact:
                startActivity(new Intent(getApplicationContext(), Contactus.class));
                break;
            case R.id.r_facebook:
                startActivity(new Intent(getApplicationContext(), FacebookClass.class));
                break;
            case R.id.r_feed:
                startActivity(new Intent(getApplicationContext(), Feedback.class));
                break;
            case R.id.r_live:
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                break;
            case R.id.r_share:

                //Share App


                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);

                // Shares plain text with a subject and a store link, letting the user pick the app
                // through the chooser below.
                sharingIntent.setType("text/plain");

                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject test");

                sharingIntent.putExtra(Intent.EXTRA_TEXT,  "https://play.google.com/store/apps/details?id=com.example.newsreader");

                startActivity(Intent.createChooser(sharingIntent, "Share via"));


                break;
            case R.id.r_twitter:
                startActivity(new Intent(getApplicationContext(), TwitterClass.class));
                break;
            default:
                break;
        }

	}

    /**
     * These framework overloads are never registered as listeners here and do nothing.
     */
    @Override
    public void onTabSelected(android.app.ActionBar.Tab tab, android.app.FragmentTransaction ft) {

    }

    @Override
    public void onTabUnselected(android.app.ActionBar.Tab tab, android.app.FragmentTransaction ft) {

    }

    @Override
    public void onTabReselected(android.app.ActionBar.Tab tab, android.app.FragmentTransaction ft) {

    }


    /**
     * Posts the token to the server and passes the response body, or null, to onPostExecute.
     */
    public class TokenSavingToServer extends AsyncTask<String, Void, String> {

        String server_response;

        @Override
        protected String doInBackground(String... params) {


            HttpClient httpclient = new HttpClient();


            try {
                // The endpoint is the shared base URL with "api_token" appended.
                PostMethod post = new PostMethod(Utility.MAIN_URL + "api_token");
                final Part[] parts = {


                        new StringPart("token", token)
                };

                System.out.println("token   :"+token);


                System.out.println("parts :"+parts.toString());

                Log.i("Parts",parts.toString());

                // The body is multipart form data with one string part named "token".
                post.setRequestEntity(new MultipartRequestEntity(parts, post.getParams()));
                int response=0;
                // An IOException from executeMethod is only logged here; execution goes on with
                // response still 0 and tries to read the body anyway.
                try {
                    response = httpclient.executeMethod(post);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                System.out.println("Response : " + response);

                // The body is also kept in the activity's respRegData field.
                respRegData=post.getResponseBodyAsString();

                System.out.println("response data after otp "+post.getResponseBodyAsString());

                return respRegData;

            } catch (HttpException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Reached when the outer catches handle an exception thrown while building or reading
            // the request.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Log.e("Response", "" + s);

            // No response body when the request failed
            if (s == null) {
                return;
            }

            try{
                // A body that isn't a JSON object throws JSONException, which is logged; nothing
                // is stored, so the next launch sends the token again.
                JSONObject jsonObject=new JSONObject(s);

                String status = jsonObject.optString("status");
                String statusMsg = jsonObject.optString("status_message");

                System.out.println("status : "+status);
                System.out.println("statusMsg : "+statusMsg);


                // Only "1" changes anything. "0", "2" and a missing status, which optString turns
                // into an empty string, all leave the stored token empty, so a later launch
                // retries.
                switch (status) {
                    case "0":
                        break;
                    case "1":
                        // The server saved the token, so later launches don't send it again.
                        pref.setNotifiToken(token);
                        break;
                    case "2":
                        break;
                }

            }catch(JSONException e){
                e.printStackTrace();
            }


        }
    }


}
