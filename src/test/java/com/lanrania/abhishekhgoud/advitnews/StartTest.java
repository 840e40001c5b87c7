/*
 * Checks the app's launch and main screen under Robolectric. It covers the splash logo resource
 * and the splash finishing once MainActivity is started, and the two-way link between action-bar
 * tabs and the ViewPager. It also covers the header's menu and mirroring buttons, and the back
 * key's double-press exit. Each MainActivity test calls AppRun.server() before building the
 * activity. AppRun also supplies the splash and the polling waits.
 */
package com.lanrania.abhishekhgoud.advitnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1 and 2: the splash opens MainActivity, whose tabs, pager, header and back key work. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherSplashSwapsItsLogoThenOpensMainActivityAndFinishes() throws Exception {
        Activity splash = AppRun.splash();
        assertTrue(splash instanceof Splash);
        ImageView logo = splash.findViewById(R.id.logo);
        // The drawable's shadow records the resource id it was created from, so this confirms the
        // logo ImageView holds R.drawable.nnews.
        assertEquals(R.drawable.nnews, shadowOf(logo.getDrawable()).getCreatedFromResId());
        AppRun.started(splash, MainActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void mainActivityKeepsTabsAndPagerInStepAndHeaderIconsAct() throws Exception {
        AppRun.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ActionBar bar = main.getSupportActionBar();
        ViewPager pager = main.findViewById(R.id.pager);
        assertEquals(4, bar.getTabCount());
        assertEquals("జిల్లాలు", bar.getTabAt(3).getText());

        // Selection is checked both ways: choosing tab 2 moves the pager to page 2, and setting
        // page 1 selects tab 1.
        bar.selectTab(bar.getTabAt(2));
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(1);
        assertEquals(1, bar.getSelectedNavigationIndex());

        final DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        bar.getCustomView().findViewById(R.id.menu).performClick();
        // The drawer's open and closed states are waited for rather than asserted at once. Each
        // check reads the drawer through AppRun.drawn.
        AppRun.waitFor(() -> AppRun.drawn(drawer).isDrawerOpen(GravityCompat.START));
        bar.getCustomView().findViewById(R.id.menu).performClick();
        AppRun.waitFor(() -> !AppRun.drawn(drawer).isDrawerVisible(GravityCompat.START));

        bar.getCustomView().findViewById(R.id.mirroring).performClick();
        assertEquals("You can enable Screen Mirroring Manually!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backExitsOnlyOnASecondPressWithinTwoSeconds() {
        AppRun.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        // After 2100 ms the first press is past its two-second window, so the next press must not
        // finish the activity. The press after that, with no time idled, must finish it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
