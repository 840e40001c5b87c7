/*
 * Runs the main screen: a ViewPager holding two fragment pages, action-bar tabs titled from tabs,
 * a custom action-bar header, and a side drawer of links. onCreate wires all of it, and tabs and
 * pages stay in step in both directions: picking a tab calls onTabSelected, which moves the pager,
 * and swiping the pager selects the matching tab. Every drawer row shares onClick, which opens one
 * screen per row or a share chooser.
 */
package com.lanrania.abhishekhgoud.advitnews;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

/**
 * The tabs are made on the support action bar, so the androidx.appcompat TabListener callbacks are
 * the ones that run for them; the android.app.ActionBar.TabListener methods below have empty
 * bodies.
 */
public class MainSchedule extends AppCompatActivity implements ActionBar.TabListener,
        View.OnClickListener,
        android.app.ActionBar.TabListener {



    /**
     * The pager that the tabs mirror; its page index equals the tab position.
     */
    private ViewPager viewPager;
    private TabsPagerAdapter mAdapter;
    ActionBar actionBar;
    // Tab titles
    private String[] tabs = { "వార్తలు", "వీడియోలు" }
            ;
    String token, respRegData;

//     Navigation Drawer
    public DrawerLayout mDrawerLayout;
    /**
     * The drawer panel that the header's menu icon opens and closes inside mDrawerLayout.
     */
    public RelativeLayout mDrawerList;
    /**
     * Drawer rows; each is registered with this activity as its click listener, so onClick tells
     * them apart by view id.
     */
    RelativeLayout r_contact, r_about, r_feed,r_facebook,r_twitter,r_live,r_share;
    ImageView mirroring,menu,menu_noti;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or they find nothing.
        setContentView(R.layout.activity_main_schedule);
//        Navigation Drawer
        mDrawerLayout = findViewById(R.id.drawer_layout);
        mDrawerList = findViewById(R.id.left_drawer);
        r_live=findViewById(R.id.r_live);
        r_live.setOnClickListener(this);
        r_feed=findViewById(R.id.r_feed);
        r_feed.setOnClickListener(this);
        r_facebook=findViewById(R.id.r_facebook);
        r_facebook.setOnClickListener(this);
        r_twitter=findViewById(R.id.r_twitter);
        r_twitter.setOnClickListener(this);
        r_contact=findViewById(R.id.r_contact);
        r_contact.setOnClickListener(this);
        r_about=findViewById(R.id.r_about);
        r_about.setOnClickListener(this);
        r_share=findViewById(R.id.r_share);
        r_share.setOnClickListener(this);



        // Initilization
        viewPager = findViewById(R.id.pagers);
        // The theme must provide an action bar; getSupportActionBar returns null otherwise and the
        // next line would throw.
        actionBar = getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(true);
        LayoutInflater inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent and set as the action bar's custom view, so the header buttons
        // are looked up on v rather than on the activity layout.
        View v = inflater.inflate(R.layout.header_main, null);
        actionBar.setCustomView(v);
        mirroring = v. findViewById(R.id.mirroring);
        mirroring.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only shows a hint; tapping the icon starts no mirroring.
                Toast.makeText(getApplicationContext(),"You can enable Screen Mirroring Manually!",Toast.LENGTH_LONG).show();
            }
        });
        menu_noti = v.findViewById(R.id.menu_noti);
        menu_noti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), Notification.class));
            }
        });
        menu = v.findViewById(R.id.menu);
        menu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Toggles the drawer: closes it when open, otherwise opens it.
                if (v.getId() == R.id.menu) {
                    if (mDrawerLayout.isDrawerOpen(mDrawerList)) {
                        mDrawerLayout.closeDrawer(mDrawerList);
                    } else {
                        mDrawerLayout.openDrawer(mDrawerList);
                    }
                }
            }
        });
        // The adapter is attached before tabs are added, because adding the first tab selects it
        // and its onTabSelected calls setCurrentItem on the pager.
        mAdapter = new TabsPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mAdapter);
        // Tab navigation mode is needed for the tabs added below to appear in the action bar.
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        // Adding Tabs
        for (String tab_name : tabs) {
            // A tab's position is its index in tabs, and onTabSelected passes that to
            // setCurrentItem, so the second title (position 1) shows page 1,
            // ScheduleSubVideoFragment.
            actionBar.addTab(actionBar.newTab().setText(tab_name)
                    .setTabListener(this));
        }

        
        // Swipes update the tab. Selecting the tab then calls onTabSelected with the page already
        // shown, and setCurrentItem returns without a change, so the two listeners do not keep
        // calling each other.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                // Select the matching tab
                actionBar.setSelectedNavigationItem(arg0);
            }
        });
    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction arg1) {

    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction arg1) {
        // Moves the pager to the chosen tab's page; position 0 shows ScheduleSubFragment.
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(ActionBar.Tab arg0, FragmentTransaction arg1) {

    }

    /**
     * The android.app tab callbacks are not triggered by the support action bar tabs, so they do
     * nothing.
     */
    @Override
    public void onTabSelected(android.app.ActionBar.Tab arg0,
                              android.app.FragmentTransaction arg1) {
    }

    @Override
    public void onTabUnselected(android.app.ActionBar.Tab tab,
                                android.app.FragmentTransaction fragmentTransaction) {
    }

    @Override
    public void onTabReselected(android.app.ActionBar.Tab arg0,
                                android.app.FragmentTransaction arg1) {
    }

    @Override
    public void onClick(View v) {
        Intent i;
        // Each drawer row id starts its own activity; an id not listed here does nothing.
        switch (v.getId()) {
            case R.id.r_live:
                i = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(i);
                break;
            case R.id.r_facebook:
                i = new Intent(getApplicationContext(), FacebookClass.class);
                startActivity(i);
                break;

            case R.id.r_twitter:
                i = new Intent(getApplicationContext(), TwitterClass.class);
                startActivity(i);
                break;

            case R.id.r_feed:
                i = new Intent(getApplicationContext(), Feedback.class);
                startActivity(i);
                break;
            case R.id.r_contact:
                i = new Intent(getApplicationContext(), Contactus.class);
                startActivity(i);
                break;
            case R.id.r_about:
                i = new Intent(getApplicationContext(), Aboutus.class);
                startActivity(i);
                break;

            case R.id.r_share:
                // Share sends plain text through a chooser, so the user picks the receiving app
                // every time.
                i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_SUBJECT, "Subject test");
                i.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.example.livenews");
                startActivity(Intent.createChooser(i, "Share via"));
                break;
        }
    }

    /**
     * Supplies the pager's pages. Being an inner class, it reads the activity's tabs array, which
     * sets the page count.
     */
    public class TabsPagerAdapter extends FragmentPagerAdapter {

        public TabsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int index) {

            // Each call builds a new fragment; the index must match the tab order, with 0 for the
            // news list and 1 for the videos.
            switch (index) {
                case 0:
                    return new ScheduleSubFragment();

                case 1:
                    return new ScheduleSubVideoFragment();

            }

            // Reached only for an index outside 0..1, which the pager never requests while
            // getCount returns one page per tab.
            return null;
        }

        @Override
        public int getCount() {
            // One page per tab, so getItem needs a case for each tab.
            return tabs.length;
        }

    }

}
