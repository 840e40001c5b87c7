/*
 * Works out the program's video address and hands it to SlideFull, then shows the program's
 * description above the page.
 */
package com.lanrania.abhishekhgoud.advitnews;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * Plays the program's video ("video", under Utility.VIDEO_URL) under its description ("desc").
 */
public class ProgramsSub extends SlideFull {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must be set before super.onCreate, because that call loads the page named by
        // "ns_id_url".
        getIntent().putExtra("ns_id_url", Utility.VIDEO_URL + getIntent().getStringExtra("video"));
        super.onCreate(savedInstanceState);
        TextView text = findViewById(R.id.t_web_text);
        text.setText(getIntent().getStringExtra("desc"));
        text.setVisibility(View.VISIBLE);
    }
}
