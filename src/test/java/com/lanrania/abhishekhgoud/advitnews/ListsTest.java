/*
 * Drives MainActivity's tabs and the MainSchedule category screen under Robolectric against the
 * NewsServer started before each test. It checks that each list fills from the server's answers
 * and that tapping a row starts the right screen with the right extras. Lists load in background
 * tasks, so the checks poll with AppRun.waitFor instead of asserting at once. One test holds those
 * tasks back to check that late answers are dropped. Another cuts the network and hands bad
 * answers straight to the tasks' onPostExecute. The titles and ids asserted are the ones the
 * server serves.
 */
package com.lanrania.abhishekhgoud.advitnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** Jobs 5 to 11: every list loads from the news server stand-in and opens what its rows name. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    /**
     * Runs before every test, so the requests made by the screens built below find the server.
     */
    @Before
    public void server() {
        AppRun.server();
    }

    /**
     * Builds and resumes MainActivity, then moves its pager to the tab. The tests use tab 0 for
     * home, 1 for latest news, 2 for categories and 3 for districts.
     */
    private static MainActivity main(int tab) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(tab);
        // Without this idle, the page change and the fragment work it starts stay queued on the
        // main looper.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * Starts the category screen the way a category row does, with the id in "categoid" and the
     * heading in "categoname".
     */
    private static MainSchedule category(String id, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainSchedule.class)
                .putExtra("categoid", id).putExtra("categoname", name);
        return Robolectric.buildActivity(MainSchedule.class, intent).setup().get();
    }

    @Test
    public void homeShowsTheSlidesAndNewsWhoseTapsOpenTheirPages() throws Exception {
        MainActivity main = main(0);
        final FragmentLive home = AppRun.fragment(main, FragmentLive.class);
        final ViewGroup slides = home.sliderLayout.findViewById(com.daimajia.slider.library.R.id.daimajia_slider_viewpager);
        // Waits until the slider's pager holds at least two pages, which can only happen once the
        // slide list has arrived.
        AppRun.waitFor(() -> slides.getChildCount() > 1);
        Set<String> shown = new HashSet<>();
        for (int i = 0; i < slides.getChildCount(); i++) {
            View slide = slides.getChildAt(i);
            String title = ((TextView) slide.findViewById(com.daimajia.slider.library.R.id.description)).getText().toString();
            shown.add(title);
            slide.performClick();
            // Pages may be attached in any order, so the expected id is chosen by title: the coast
            // story is 1001 and the other slide is 1003.
            String page = title.equals("Rains lash the coast") ? "1001" : "1003";
            // A slide tap opens SlideFull on the news page for the slide's id, and started also
            // checks that SlideFull is what was started.
            assertEquals("http://news-api.example/news/" + page, AppRun.started(main, SlideFull.class).getStringExtra("ns_id_url"));
        }
        // The set proves that both slides were shown and that no other slide was.
        assertEquals(new HashSet<>(Arrays.asList("Rains lash the coast", "Cup final tonight")), shown);

        // Row 1 is the second news item; tapping its R.id.line view opens News with the item's
        // fields as extras.
        AppRun.tapRow(home.newsListView, 1, R.id.line);
        Intent news = AppRun.started(main, News.class);
        assertEquals("Assembly meets on Monday", news.getStringExtra("ns_title"));
        assertEquals("Politics", news.getStringExtra("cat_name"));
        assertEquals("<p>The assembly sits for a five-day session.</p>", news.getStringExtra("ns_content"));
        // The image extra carries the full address, IMAGE_URL plus the file name, and not just the
        // name.
        assertEquals("http://news-api.example/images/news.png", news.getStringExtra("ns_image_url"));
        assertEquals("1002", news.getStringExtra("unique_no"));

        // Builds row 3 straight from the adapter, outside the list. That item should end up
        // showing the advit fallback drawable once its image load is over.
        final View bare = home.newsListView.getAdapter().getView(3, null, home.newsListView);
        AppRun.waitFor(() -> fallback(bare.findViewById(R.id.program_img1)));
    }

    @Test
    public void latestNewsRowsOpenNews() throws Exception {
        MainActivity main = main(1);
        ListView list = AppRun.fragment(main, FragmentStorie.class).newsList;
        // Row 2 of the latest list is the sports story, whose id is 1003.
        AppRun.tapRow(list, 2, R.id.line);
        Intent news = AppRun.started(main, News.class);
        assertEquals("Cup final tonight", news.getStringExtra("ns_title"));
        assertEquals("Sports", news.getStringExtra("cat_name"));
        assertEquals("1003", news.getStringExtra("unique_no"));

        // Row 3 is the item whose picture falls back. It is checked both in the list row and in
        // the News screen that its tap opens.
        AppRun.tapRow(list, 3, R.id.line);
        final ImageView row = list.getChildAt(3).findViewById(R.id.program_img1);
        // Builds News from the intent the tap started, so its header image loads from the same
        // extras.
        final News bare = Robolectric.buildActivity(News.class, AppRun.started(main, News.class)).setup().get();
        AppRun.waitFor(() -> fallback(row) && fallback(bare.i_sub_image));
    }

    /** Whether the image shows the advit drawable that stands for a missing picture. */
    private static boolean fallback(ImageView image) {
        // getCreatedFromResId is Robolectric's record of the resource a drawable came from. A null
        // drawable means no image has been set yet, so waitFor keeps polling.
        return image.getDrawable() != null && shadowOf(image.getDrawable()).getCreatedFromResId() == R.drawable.advit;
    }

    @Test
    public void answersThatArriveAfterTheirScreenIsLeftAreDropped() throws Exception {
        List<Runnable> held = new ArrayList<>();
        // Each AsyncTask started from now on is queued in held and not run, so no request goes out
        // until both screens are destroyed.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ((ViewPager) main.get().findViewById(R.id.pager)).setCurrentItem(2);
        FragmentProgram programs = new FragmentProgram();
        // commitNow attaches the fragment at once, so its load task joins the held queue before
        // teardown.
        main.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, programs).commitNow();
        Intent politics = new Intent(RuntimeEnvironment.getApplication(), MainSchedule.class).putExtra("categoid", "1");
        ActivityController<MainSchedule> category = Robolectric.buildActivity(MainSchedule.class, politics).setup();
        // Destroying both activities before any task runs means every answer arrives for a screen
        // that is already gone.
        main.pause().stop().destroy();
        category.pause().stop().destroy();

        // Puts the normal executor back, so later tasks are not captured.
        ShadowPausedAsyncTask.overrideExecutor(null);
        // Runs each held task on this thread. Its result is posted to the main looper, and the
        // idle below delivers it.
        for (Runnable task : held) {
            task.run();
        }
        shadowOf(Looper.getMainLooper()).idle();
        // A dropped answer leaves the program list with no adapter.
        assertNull(programs.programList.getAdapter());
    }

    @Test
    public void categoryRowsOpenTheirScheduleScreen() throws Exception {
        MainActivity main = main(2);
        FragmentSchedule categories = AppRun.fragment(main, FragmentSchedule.class);
        // Row 1 of the category list is Sports, with id "2".
        AppRun.tapRow(categories.scheduleList, 1, R.id.line1);
        Intent category = AppRun.started(main, MainSchedule.class);
        assertEquals("2", category.getStringExtra("categoid"));
        assertEquals("Sports", category.getStringExtra("categoname"));
    }

    @Test
    public void districtRowsOpenTheirPage() throws Exception {
        MainActivity main = main(3);
        // Row 0 of the district list has id "11".
        AppRun.tapRow(AppRun.fragment(main, NewsWise.class).scheduleList, 0, R.id.line1);
        Intent district = AppRun.started(main, DistrictWebPage.class);
        assertEquals("11", district.getStringExtra("categoid"));
        assertEquals("Hyderabad", district.getStringExtra("categoname"));
    }

    @Test
    public void scheduleTabsListOnlyThatCategorysNewsAndPrograms() throws Exception {
        MainSchedule politics = category("1", "Politics");
        // The category screen has two action bar tabs: one for news and one for programs.
        assertEquals(2, politics.getSupportActionBar().getTabCount());
        final ScheduleSubFragment news = AppRun.fragment(politics, ScheduleSubFragment.class);
        final ScheduleSubVideoFragment videos = AppRun.fragment(politics, ScheduleSubVideoFragment.class);
        // The two tabs load independently, so this waits until each has set its adapter.
        AppRun.waitFor(() -> news.scheList.getAdapter() != null && videos.scheList.getAdapter() != null);
        // The filter for category "1" returns only these two stories, in this order, and a single
        // program.
        assertEquals(Arrays.asList("Rains lash the coast", "Assembly meets on Monday"), news.programnamesS);
        assertEquals(Arrays.asList("Debate hour"), videos.Name);
        // The heading comes from the "categoname" extra.
        assertEquals("Politics", news.t_sub_categS.getText().toString());

        AppRun.tapRow(news.scheList, 0, R.id.line);
        Intent opened = AppRun.started(politics, News.class);
        assertEquals("Rains lash the coast", opened.getStringExtra("ns_title"));
        assertEquals("1001", opened.getStringExtra("unique_no"));
    }

    @Test
    public void programPopupOpensTheProgramOrSharesItsVideoLink() throws Exception {
        MainSchedule sports = category("2", "Sports");
        // The same popup checks run on a category screen's program tab and on a FragmentProgram
        // added to MainActivity.
        choose(sports, AppRun.fragment(sports, ScheduleSubVideoFragment.class).scheList, "Match review",
                "The week's matches, goal by goal.", "match-review.mp4");

        MainActivity main = main(0);
        FragmentProgram programs = new FragmentProgram();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, programs).commitNow();
        choose(main, programs.programList, "Debate hour", "Leaders debate the week's questions.", "debate-hour.mp4");
    }

    /**
     * Taps the R.id.line2 view of row 0, which opens a PopupMenu, and then calls its item listener
     * directly, as a menu choice would.
     */
    private static void choose(Activity host, ListView list, String name, String desc, String video) throws Exception {
        AppRun.tapRow(list, 0, R.id.line2);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        PopupMenu.OnMenuItemClickListener menu = shadowOf(popup).getOnMenuItemClickListener();

        // action_more2 passes only the video file name and the description; ProgramsSub adds
        // VIDEO_URL itself.
        menu.onMenuItemClick(popup.getMenu().findItem(R.id.action_more2));
        Intent program = AppRun.started(host, ProgramsSub.class);
        assertEquals(video, program.getStringExtra("video"));
        assertEquals(desc, program.getStringExtra("desc"));

        // action_share2 starts a chooser. Its wrapped text is the name, the description and the
        // full video address, separated by blank lines.
        menu.onMenuItemClick(popup.getMenu().findItem(R.id.action_share2));
        Intent share = shadowOf(host).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(name + "\n\n" + desc + "\n\n" + Utility.VIDEO_URL + video, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aCategoryWithNothingShowsTheEmptyPanels() throws Exception {
        // The server has nothing for category "9", so both tabs must show their ll_cash panel and
        // hide the list and the spinner.
        MainSchedule empty = category("9", "Nothing");
        final ScheduleSubFragment news = AppRun.fragment(empty, ScheduleSubFragment.class);
        final ScheduleSubVideoFragment videos = AppRun.fragment(empty, ScheduleSubVideoFragment.class);
        AppRun.waitFor(() -> news.ll_cash.getVisibility() == View.VISIBLE && videos.ll_cash.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, news.rl_scrollView.getVisibility());
        assertEquals(View.GONE, videos.avi.getVisibility());
    }

    @Test
    public void withoutNetworkListsOnlyToastAndAGarbledAnswerShowsTheEmptyPanel() throws Exception {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network checkInternetConnection returns false, so the lists skip their
        // requests.
        shadowOf(network).setActiveNetworkInfo(null);
        MainActivity main = main(3);
        FragmentProgram programs = new FragmentProgram();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, programs).commitNow();
        // Moves the looper clock half a second forward so that posted work, including the toast,
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("Network Not available", ShadowToast.getTextOfLatestToast());

        FragmentLive home = AppRun.fragment(main, FragmentLive.class);
        FragmentStorie latest = AppRun.fragment(main, FragmentStorie.class);
        FragmentSchedule categories = AppRun.fragment(main, FragmentSchedule.class);
        NewsWise districts = AppRun.fragment(main, NewsWise.class);
        // Without a network only the latest-news tab shows its empty panel and drops its spinner;
        // the loop checks that the other panels stay hidden.
        assertEquals(View.VISIBLE, latest.ll_cash.getVisibility());
        assertEquals(View.GONE, latest.avi.getVisibility());
        // panels is checked only after the bad answers below.
        View[] panels = {home.ll_cash, latest.ll_cash, categories.ll_cash, districts.ll_cash, programs.ll_cash};
        for (View panel : new View[] {home.ll_cash, categories.ll_cash, districts.ll_cash, programs.ll_cash}) {
            assertEquals(View.GONE, panel.getVisibility());
        }
        assertNull(home.newsListView.getAdapter());

        // An HTML error page in place of JSON, handed straight to each task's onPostExecute on the
        // main thread.
        String garbled = "<html>Service unavailable</html>";
        home.new NewsList().onPostExecute(garbled);
        latest.new NewsLists().onPostExecute(garbled);
        categories.new NewsTopics().onPostExecute(garbled);
        // null is what getJSONString returns for a failed request, and the districts task gets
        // that instead.
        districts.new NewsTopics().onPostExecute(null);
        // An empty JSON array means no programs, and it also shows the panel.
        programs.new Prog().onPostExecute("[]");
        for (View panel : panels) {
            assertEquals(View.VISIBLE, panel.getVisibility());
        }
        // An empty answer hides home's scroll area as well as showing the panel.
        assertEquals(View.GONE, home.rl_scrollView.getVisibility());
        assertEquals(View.GONE, programs.avi.getVisibility());
    }
}
