/*
 * Shows, full screen without a title bar, the web page whose URL arrives in the "ns_id_url" intent
 * extra. onCreate sets up the WebView with JavaScript and pinch zoom enabled but no on-screen zoom
 * buttons. It attaches a client that keeps link clicks inside the same view, hides the spinner
 * when a page finishes, and on a load error shows a toast and an error dialog. The URL is loaded
 * only after that client is in place, so the first page already goes through these callbacks.
 */
package com.lanrania.abhishekhgoud.advitnews;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.wang.avi.AVLoadingIndicatorView;

public class SlideFull extends Activity {

    String value;
    AVLoadingIndicatorView avi;

    WebView webView_advit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_slide_full);

        value = getIntent().getStringExtra("ns_id_url");

        avi = findViewById(R.id.avi);

        webView_advit = findViewById(R.id.webView_advit);
        webView_advit.setBackgroundColor(Color.TRANSPARENT);

        WebSettings webSettings = webView_advit.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);

        webView_advit.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);



        // One dialog is created up front and reused; each error resets its title, message and
        // button before showing it again.
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();

        webView_advit.setWebViewClient(new WebViewClient() {


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i("ContentValues", "Processing webview url click...");
                // Returning true after loading the URL here keeps clicked links inside this
                // WebView instead of handing them to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.i("ContentValues", "Finished loading URL: " + url);
                // Called for each finished page, so the spinner is hidden after the first one
                // completes.
                stopAnim();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Log.e("ContentValues", "Error: " + description);


                Toast.makeText(SlideFull.this, "Oh no! " + description, Toast.LENGTH_SHORT).show();


                alertDialog.setTitle("Error");
                alertDialog.setMessage(description);
                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                alertDialog.show();

            }
        });

        // A null extra means no URL is loaded.
        webView_advit.loadUrl(value);

    }

    void startAnim(){
        avi.show();
    }

    void stopAnim(){
        avi.hide();
    }

}
