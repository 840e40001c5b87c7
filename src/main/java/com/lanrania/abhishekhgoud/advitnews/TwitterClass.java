package com.lanrania.abhishekhgoud.advitnews;

import android.os.Bundle;

/**
 * Shows the app's Twitter page in SlideFull's web view.
 */
public class TwitterClass extends SlideFull {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("ns_id_url", getString(R.string.twitter_url));
        super.onCreate(savedInstanceState);
    }
}
