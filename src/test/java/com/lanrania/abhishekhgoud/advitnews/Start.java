/*
 * Starts MainActivity under Robolectric with the intent that AppRun.started returns for the
 * splash, then prints each action-bar tab title and the text of each news list row. The private
 * helper text flattens one row's view tree into its strings.
 */
package com.lanrania.abhishekhgoud.advitnews;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start under Robolectric, its host here: the launcher intent opens the splash, the
 * splash opens MainActivity, and what its screen shows is printed. It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Intent start = AppRun.started(AppRun.splash(), MainActivity.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        ActionBar bar = main.getSupportActionBar();
        for (int i = 0; i < bar.getTabCount(); i++) {
            System.out.println("tab: " + bar.getTabAt(i).getText());
        }
        final ListView list = main.findViewById(R.id.newsListView);
        // The adapter is waited for first because the list has no child rows until an adapter is
        // attached.
        AppRun.waitFor(() -> list.getAdapter() != null);
        AppRun.waitFor(() -> list.getChildCount() > 0);
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println("row: " + text(list.getChildAt(i)));
        }
    }

    /**
     * Walks the tree depth-first. A TextView gives its text plus one space, a ViewGroup gives its
     * children's text joined in order, and any other view gives an empty string. For example, a
     * row holding TextView "A" and a layout containing TextView "B" yields "A B ".
     */
    private static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + " ";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }
}
