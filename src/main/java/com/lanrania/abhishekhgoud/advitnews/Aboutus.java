package com.lanrania.abhishekhgoud.advitnews;

import android.os.Bundle;
import android.widget.TextView;

/**
 * Tells what the app is. Its back icon opens MainActivity, as Notification's does.
 */
public class Aboutus extends Notification {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.t_page_title)).setText(R.string.about);
        ((TextView) findViewById(R.id.t_page_text)).setText(R.string.about_text);
    }
}
