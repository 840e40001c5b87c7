package com.lanrania.abhishekhgoud.advitnews;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * Shows the news page of the district whose id comes as "categoid", headed by "categoname".
 */
public class DistrictWebPage extends SlideFull {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("ns_id_url", Utility.MAIN_URL + "districts/" + getIntent().getStringExtra("categoid"));
        super.onCreate(savedInstanceState);
        TextView text = findViewById(R.id.t_web_text);
        text.setText(getIntent().getStringExtra("categoname"));
        text.setVisibility(View.VISIBLE);
    }
}
