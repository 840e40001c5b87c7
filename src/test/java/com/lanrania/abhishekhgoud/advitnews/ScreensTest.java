/*
 * Opens screens directly with chosen extras and checks what they show and what they start. It
 * covers the drawer rows and the share row, the header notification icon and Notification's back
 * icon, and News and the picture it shares. It also covers SlideFull's loading and error handling,
 * and the text and web pages the drawer and the lists open. The server starts before each test,
 * because News fetches its image from it.
 */
package com.lanrania.abhishekhgoud.advitnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 4, 12, 13, 15 and 17: the drawer, News, SlideFull, Notification and the pages they open. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Before
    public void server() {
        AppRun.server();
    }

    /**
     * extras come in name and value pairs, so open(DistrictWebPage.class, "categoid", "11",
     * "categoname", "Hyderabad") adds two extras; an odd count throws on the last name.
     */
    private static <T extends Activity> T open(Class<T> type, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void drawerRowsOpenTheirScreensAndShareSendsTheAppLink() {
        // rows[i] must open screens[i], so the two arrays have to stay in the same order.
        int[] rows = {R.id.r_live, R.id.r_feed, R.id.r_facebook, R.id.r_twitter, R.id.r_contact, R.id.r_about};
        Class<?>[] screens = {MainActivity.class, Feedback.class, FacebookClass.class, TwitterClass.class, Contactus.class, Aboutus.class};
        // MainActivity and the category screen carry the same drawer, so every row is checked on
        // both.
        for (Activity activity : new Activity[] {open(MainActivity.class), open(MainSchedule.class, "categoid", "1")}) {
            for (int i = 0; i < rows.length; i++) {
                activity.findViewById(rows[i]).performClick();
                // started takes the intent off the queue, so the next row's check sees only its
                // own start.
                AppRun.started(activity, screens[i]);
            }
            activity.findViewById(R.id.r_share).performClick();
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            // The shared text begins with the store page address for the app's package.
            assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("https://play.google.com/store/apps/details?id="));
        }
    }

    @Test
    public void headerNotificationIconOpensNotificationsWhoseBackOpensMainActivity() {
        for (AppCompatActivity activity : new AppCompatActivity[] {open(MainActivity.class), open(MainSchedule.class, "categoid", "1")}) {
            // The notification icon sits in the action bar's custom view, not in the content
            // layout, so it is reached through getSupportActionBar.
            activity.getSupportActionBar().getCustomView().findViewById(R.id.menu_noti).performClick();
            AppRun.started(activity, Notification.class);
        }
        Notification notification = open(Notification.class);
        notification.findViewById(R.id.menu_back).performClick();
        AppRun.started(notification, MainActivity.class);
    }

    @Test
    public void newsShowsItsArticleAndSharesItsImageWithTheNewsLink() throws Exception {
        final News news = open(News.class, "ns_title", "Rains lash the coast", "cat_name", "Politics",
                "ns_content", "<p>Heavy rain is <b>expected</b>.</p>", "ns_image_url", "http://news-api.example/images/news.png",
                "unique_no", "1001");
        assertEquals("Rains lash the coast", news.t_sub_title.getText().toString().trim());
        assertEquals("Politics", news.t_sub_categ.getText().toString().trim());
        // The HTML content is shown as plain text, so its tags drop out.
        assertEquals("Heavy rain is expected.", news.t_sub_desc.getText().toString().trim());
        // Waits for the picture to load from the server, because the share below sends that
        // picture.
        AppRun.waitFor(() -> news.i_sub_image.getDrawable() != null);

        // menu_share goes through SaveAndShare. The chooser wraps an intent that carries the title
        // as subject, text ending in the news page with "?mobilepage=yes", and a FileProvider URI
        // of the PNG.
        news.findViewById(R.id.menu_share).performClick();
        Intent chooser = shadowOf(news).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Rains lash the coast", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(Utility.MAIN_URL + "news/1001?mobilepage=yes"));
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI's last segment is the file name, so the saved PNG can be found in the cache
        // images folder; it must not be empty.
        File saved = new File(new File(news.getCacheDir(), "images"), image.getLastPathSegment());
        assertTrue(saved.getName().endsWith("_Nova.png"));
        assertTrue(saved.length() > 0);
    }

    @Test
    public void slideFullLoadsItsPageHidesTheSpinnerWhenDoneAndReportsErrors() {
        SlideFull slide = open(SlideFull.class, "ns_id_url", "http://news-api.example/news/1003");
        WebView web = slide.webView_advit;
        assertEquals("http://news-api.example/news/1003", shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Calling the client directly, as a finished load would, hides the spinner.
        client.onPageFinished(web, "http://news-api.example/news/1003");
        assertEquals(View.GONE, slide.avi.getVisibility());

        // A load error shows a toast made of "Oh no! " and the description, plus a dialog holding
        // the description alone.
        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", "http://news-api.example/news/1003");
        assertEquals("Oh no! net::ERR_NAME_NOT_RESOLVED", ShadowToast.getTextOfLatestToast());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("net::ERR_NAME_NOT_RESOLVED", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void pagesOpenedFromTheDrawerAndTheListsShowTheirContent() {
        Activity about = open(Aboutus.class);
        assertEquals(about.getString(R.string.about_text), ((TextView) about.findViewById(R.id.t_page_text)).getText().toString());
        Activity contact = open(Contactus.class);
        assertEquals(contact.getString(R.string.contact_text), ((TextView) contact.findViewById(R.id.t_page_text)).getText().toString());

        // Both pages take their address from string resources; nothing is appended to it.
        assertEquals(about.getString(R.string.facebook_url), shadowOf(open(FacebookClass.class).webView_advit).getLastLoadedUrl());
        assertEquals(about.getString(R.string.twitter_url), shadowOf(open(TwitterClass.class).webView_advit).getLastLoadedUrl());

        // DistrictWebPage loads MAIN_URL + "districts/" + id and ProgramsSub loads VIDEO_URL +
        // file name; each also shows its text extra in t_web_text.
        SlideFull district = open(DistrictWebPage.class, "categoid", "11", "categoname", "Hyderabad");
        assertEquals(Utility.MAIN_URL + "districts/11", shadowOf(district.webView_advit).getLastLoadedUrl());
        assertEquals("Hyderabad", ((TextView) district.findViewById(R.id.t_web_text)).getText().toString());

        SlideFull program = open(ProgramsSub.class, "video", "debate-hour.mp4", "desc", "Leaders debate the week's questions.");
        assertEquals(Utility.VIDEO_URL + "debate-hour.mp4", shadowOf(program.webView_advit).getLastLoadedUrl());
        assertEquals("Leaders debate the week's questions.", ((TextView) program.findViewById(R.id.t_web_text)).getText().toString());
    }
}
