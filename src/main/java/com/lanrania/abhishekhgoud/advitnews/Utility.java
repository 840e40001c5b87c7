/*
 * Every server address here is built on MAIN_URL, so changing it moves the whole app to another
 * server. checkInternetConnection asks the system whether a network is connected. getJSONString
 * fetches one of these addresses and hands back the body as text.
 */
package com.lanrania.abhishekhgoud.advitnews;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The news server's addresses, and the network helpers that every screen uses.
 */
public class Utility {

    public static final String MAIN_URL = "http://news-api.example/";
    /**
     * Names from the server are appended to these; for example, VIDEO_URL + "debate-hour.mp4"
     * gives MAIN_URL + "videos/debate-hour.mp4".
     */
    public static final String IMAGE_URL = MAIN_URL + "images/";
    public static final String VIDEO_URL = MAIN_URL + "videos/";
    public static final String str_internet = "Internet connection not available. Please check your network.";

    public static String api_slides() { return MAIN_URL + "api_slides"; }
    public static String api_news_list() { return MAIN_URL + "api_news_list"; }
    public static String api_programs() { return MAIN_URL + "api_programs"; }
    public static String api_shedule() { return MAIN_URL + "api_shedule"; }
    public static String api_districts() { return MAIN_URL + "api_districts"; }
    /**
     * catId goes into the query as it is, so "1" gives MAIN_URL + "api_schedulefilter?cat_id=1".
     */
    public static String api_schedulefilter(String catId) { return MAIN_URL + "api_schedulefilter?cat_id=" + catId; }
    public static String api_scheduleVideofilter(String catId) { return MAIN_URL + "api_scheduleVideofilter?cat_id=" + catId; }
    public static String apiFeedback() { return MAIN_URL + "api_feedback"; }

    public static boolean checkInternetConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // When no network is active this is null, which counts as offline, and so does a network
        // that is still connecting.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * GETs the url and returns its body, or null when the request fails or the answer is not 200.
     */
    public static String getJSONString(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Reading the status sends the request. Any status other than 200, such as 404 or 500,
            // returns null, the same as a failed connection, so callers cannot tell the two apart.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Copies the body in 8 KB chunks until read returns -1, then decodes it as UTF-8
            // whatever charset the server names.
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            return body.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // This runs on every path, including the early null return. connection is null only
            // when building the URL or opening it threw.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
