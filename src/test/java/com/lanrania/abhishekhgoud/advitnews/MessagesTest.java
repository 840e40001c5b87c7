/*
 * Checks token registration, the feedback form and push messages under Robolectric against
 * NewsServer. The server's tokens and feedback lists record what the app sent, so tests note their
 * sizes before acting and compare afterwards. Messages from Firebase are delivered by starting the
 * two services with MESSAGING_EVENT or INSTANCE_ID_EVENT intents. Feedback and registration go
 * through background tasks, so the tests wait with AppRun.waitFor.
 */
package com.lanrania.abhishekhgoud.advitnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;

import java.util.Map;

import newsapi.NewsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Jobs 3, 14 and 16: token registration, the feedback form and push messages. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    /**
     * Used as a waitFor condition, because the toast only appears once the send task's answer is
     * back.
     */
    private static boolean toasted(String text) {
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void firstLaunchRegistersTheTokenOnceWithTheServer() throws Exception {
        final NewsServer server = AppRun.server();
        final int before = server.tokens.size();
        final PreferenceUtils pref = new PreferenceUtils(RuntimeEnvironment.getApplication());
        // An executor that drops every task keeps the first launch's registration from running, so
        // the stored token stays empty.
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("", pref.getNotifiToken());

        ShadowPausedAsyncTask.overrideExecutor(null);
        // With normal tasks, the second launch saves the Firebase token in preferences and posts
        // it to the server exactly once.
        Robolectric.buildActivity(MainActivity.class).setup();
        final String token = FirebaseInstanceId.getInstance().getToken();
        AppRun.waitFor(() -> token.equals(pref.getNotifiToken()));
        assertEquals(before + 1, server.tokens.size());
        assertEquals(token, server.tokens.get(before));

        // The third launch waits for its home list and must not post the token again, now that the
        // token is stored.
        final FragmentLive home = AppRun.fragment(Robolectric.buildActivity(MainActivity.class).setup().get(), FragmentLive.class);
        AppRun.waitFor(() -> home.newsListView.getAdapter() != null);
        assertEquals(before + 1, server.tokens.size());
    }

    @Test
    public void feedbackSendsOnlyAFilledFormAndFollowsTheServersAnswer() throws Exception {
        final NewsServer server = AppRun.server();
        final Feedback feedback = Robolectric.buildActivity(Feedback.class).setup().get();
        int before = server.feedback.size();
        // Subject is checked first and message second; neither empty form reaches the server.
        feedback.txt_send.performClick();
        assertEquals("You did not enter a Subject", ShadowToast.getTextOfLatestToast());
        feedback.sub_message.setText("Roads");
        feedback.txt_send.performClick();
        assertEquals("You did not enter a Message", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.feedback.size());

        // A blank subject passes the form's own check, but the server rejects it. Its answer is
        // toasted and the form stays open.
        feedback.sub_message.setText("  ");
        feedback.noti_message.setText("Potholes on the main road");
        feedback.txt_send.performClick();
        AppRun.waitFor(() -> toasted("subject is missing"));
        assertFalse(feedback.isFinishing());

        // The non-ASCII subject checks that the text reaches the server intact. Success finishes
        // the screen, thanks the user by subject and opens MainActivity.
        feedback.sub_message.setText("వార్తలు బాగున్నాయి");
        feedback.txt_send.performClick();
        AppRun.waitFor(feedback::isFinishing);
        assertEquals("Thank you for your feedback on \"వార్తలు బాగున్నాయి\"", ShadowToast.getTextOfLatestToast());
        // The last recorded entry holds this send's two fields.
        Map<String, String> sent = server.feedback.get(server.feedback.size() - 1);
        assertEquals("వార్తలు బాగున్నాయి", sent.get("subject"));
        assertEquals("Potholes on the main road", sent.get("message"));
        AppRun.started(feedback, MainActivity.class);
    }

    @Test
    public void feedbackWithoutNetworkSaysSoAndItsBackIconOpensMainActivity() {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without a network, the send shows Utility.str_internet in a dialog and makes no request.
        shadowOf(network).setActiveNetworkInfo(null);
        Feedback feedback = Robolectric.buildActivity(Feedback.class).setup().get();
        feedback.sub_message.setText("Roads");
        feedback.txt_send.performClick();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(Utility.str_internet, message.getText().toString());

        feedback.menu_back.performClick();
        AppRun.started(feedback, MainActivity.class);
    }

    @Test
    public void aPushMessagePostsANotificationThatOpensItsArticleInNews() throws Exception {
        // Both pushes post under notification id 0, so the second replaces the first and only its
        // text is left.
        push("Cup final tonight", "Sports", "Finals week");
        push("Heavy rain alert for Khammam", "Weather", "Rain in Khammam");
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        android.app.Notification posted = shadowOf(manager).getNotification(0);
        // The title is a fixed app name, the text is the message's "body", and the small icon is
        // R.mipmap.nonova.
        assertEquals("Nova Live News", posted.extras.getString(android.app.Notification.EXTRA_TITLE));
        assertEquals("Heavy rain alert for Khammam", posted.extras.getString(android.app.Notification.EXTRA_TEXT));
        assertEquals(R.mipmap.nonova, posted.getSmallIcon().getResId());

        // Firing the content intent starts News with the message's extras. The heading shown there
        // is "ns_title", not "body".
        posted.contentIntent.send();
        Intent tap = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(News.class.getName(), tap.getComponent().getClassName());
        News news = Robolectric.buildActivity(News.class, tap).setup().get();
        assertEquals("Rain in Khammam", news.t_sub_title.getText().toString().trim());

        // A message carrying only "ns_title" still posts, and still opens News under that title.
        Robolectric.buildService(MyFirebaseMessagingService.class,
                new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("ns_title", "Dam gates opened")).create().startCommand(0, 1);
        shadowOf(manager).getNotification(0).contentIntent.send();
        news = Robolectric.buildActivity(News.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        assertEquals("Dam gates opened", news.t_sub_title.getText().toString().trim());
    }

    private static void push(String body, String category, String title) {
        // Carries every field News reads, plus "body" for the notification text.
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("body", body)
                .putExtra("ns_title", title).putExtra("cat_name", category).putExtra("ns_content", "<p>" + body + "</p>")
                .putExtra("ns_image_url", "http://news-api.example/images/news.png").putExtra("unique_no", "77");
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
    }

    @Test
    public void aTokenRefreshLogsTheToken() {
        // A refresh event makes the service log the current token under the tag REG_TOKEN.
        Robolectric.buildService(MyFirebaseInstanceIdService.class, new Intent("com.google.firebase.INSTANCE_ID_EVENT"))
                .create().startCommand(0, 1);
        assertEquals(FirebaseInstanceId.getInstance().getToken(), ShadowLog.getLogsForTag("REG_TOKEN").get(0).msg);
    }
}
