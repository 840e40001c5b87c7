package com.lanrania.abhishekhgoud.advitnews;

import android.os.Bundle;

/**
 * Shows the app's Facebook page in SlideFull's web view.
 */
public class FacebookClass extends SlideFull {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("ns_id_url", getString(R.string.facebook_url));
        super.onCreate(savedInstanceState);
    }
}
