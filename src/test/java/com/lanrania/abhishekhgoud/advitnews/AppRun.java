package com.lanrania.abhishekhgoud.advitnews;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.ListView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import newsapi.NewsServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Runs the app as Android would under Robolectric, with the news server stand-in. */
final class AppRun {

    interface Check {
        boolean done() throws Exception;
    }

    static NewsServer server() {
        try {
            return NewsServer.start();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the check holds: tasks, threads and image loads run for real. */
    static void waitFor(Check check) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            if (check.done()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }

    /** Moves the drawer's slide on, as drawing a frame does on a device. */
    static DrawerLayout drawn(DrawerLayout drawer) {
        drawer.computeScroll();
        return drawer;
    }

    /** Sends the manifest's launcher intent and returns its splash once that has started the next screen. */
    static Activity splash() throws Exception {
        server();
        final Activity splash = launcher().get();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return splash;
    }

    private static ActivityController<?> launcher() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        main.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        return Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), main).setup();
    }

    /** The fragment of that type that the activity hosts. */
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Taps the view of that id in the list's row at that position, once the row is shown. */
    static void tapRow(final ListView list, final int position, int id) throws Exception {
        waitFor(() -> list.getChildCount() > position);
        list.getChildAt(position).findViewById(id).performClick();
    }

    /** The intent of the activity that the given one started last, which must be of that type. */
    static Intent started(Activity from, Class<?> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
