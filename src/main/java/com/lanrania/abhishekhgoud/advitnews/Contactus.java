package com.lanrania.abhishekhgoud.advitnews;

import android.os.Bundle;
import android.widget.TextView;

/**
 * Tells how to reach the news desk. Its back icon opens MainActivity, as Notification's does.
 */
public class Contactus extends Notification {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.t_page_title)).setText(R.string.contact);
        ((TextView) findViewById(R.id.t_page_text)).setText(R.string.contact_text);
    }
}
