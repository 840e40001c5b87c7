/*
 * Shows one article taken from intent extras (ns_title, cat_name, ns_content, ns_image_url,
 * unique_no), such as the data keys MyFirebaseMessagingService copies into its intent. Text goes
 * through Html.fromHtml and the image loads through Picasso. saveBitmap captures the shown image
 * and passes it, with the title and an article URL, to SaveAndShare.save.
 */
package com.lanrania.abhishekhgoud.advitnews;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

public class News extends Activity {

    TextView t_sub_title,t_sub_categ,t_sub_desc;
    ImageView i_sub_image,menu_back,menu_share;
    String getdesc,gettitle,getimage,getcategory,getUniqueNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);

        t_sub_title = findViewById(R.id.t_sub_title);
        t_sub_categ = findViewById(R.id.t_sub_categ);
        t_sub_desc = findViewById(R.id.t_sub_desc);
        i_sub_image = findViewById(R.id.i_sub_image);

        gettitle = getIntent().getStringExtra("ns_title");
        System.out.print(gettitle);
        // If ns_title is missing, string concatenation turns null into the text "null", and that
        // is what is shown; the same holds for cat_name and ns_content.
        t_sub_title.setText(Html.fromHtml(gettitle + "\n\n"));

        getcategory = getIntent().getStringExtra("cat_name");
        System.out.print(getcategory);
        t_sub_categ.setText(Html.fromHtml(getcategory + "\n\n"));

        getdesc = getIntent().getStringExtra("ns_content");
        System.out.print(getdesc);

        getUniqueNo = getIntent().getStringExtra("unique_no");

        t_sub_desc.setText(Html.fromHtml(getdesc + "\n\n"));

        getimage = getIntent().getStringExtra("ns_image_url");
        System.out.print(getimage);
        // Spaces are percent-encoded so image URLs containing them still load. A failed load, or a
        // missing or empty ns_image_url, falls back to the advit drawable.
        Picasso.with(getApplicationContext()).load(Uri.parse(getimage == null ? "" : getimage.replace(" ", "%20"))).error(R.drawable.advit).into(i_sub_image);


    }

    /**
     * The View argument is not read; the method works only on i_sub_image and the stored extras.
     */
    public void saveBitmap(View view){
        // The drawing cache must be built before getDrawingCache is called, so that a bitmap
        // exists to save.
        i_sub_image.buildDrawingCache();
        // For unique_no 123 this gives Utility.MAIN_URL followed by news/123?mobilepage=yes.
        String url=Utility.MAIN_URL+"news/"+getUniqueNo+"?mobilepage=yes";
        String nameOfFile = String.valueOf(System.currentTimeMillis())+"_Nova" ; // time-based file name
        SaveAndShare.save(this, i_sub_image.getDrawingCache(), nameOfFile, gettitle,url);
    }
}
