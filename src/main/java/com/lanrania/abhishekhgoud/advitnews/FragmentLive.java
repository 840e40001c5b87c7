/*
 * Builds a news screen from two JSON feeds: a slide carousel on top and a story list below, each
 * loaded by its own AsyncTask started from onCreateView when a connection is present. Imagelists
 * fills three parallel slide lists in the background. It then keys them by title into
 * Hash_file_maps, and addSliderImage turns each entry into a carousel page that opens SlideFull.
 * NewsList parses story fields into five parallel lists on the UI thread and hands them to
 * CustomAdapter. Its rows open News with the tapped story's fields. Entry i of each parallel list
 * describes the same item, and the adapter reads them by that shared index.
 */
package com.lanrania.abhishekhgoud.advitnews;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.squareup.picasso.Picasso;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentLive extends Fragment implements BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener {


    LinearLayout ll_cash;
    ScrollView rl_scrollView;
    AVLoadingIndicatorView avi;
    private FragmentActivity myContext;
    ArrayList<String> programname;
    ArrayList<String> categoryname;
    ArrayList<String> image_name;
    ArrayList<String> content;
    ArrayList<String> slide_title;
    ArrayList<String> slide_image;
    /**
     * Holds each slide's home_url value, later passed to SlideFull under ns_id_url.
     */
    ArrayList<String> slide_id;
    ArrayList<String> cat_id;
    ArrayList<String> unique_no;
    ArrayList<String> id;
    SliderLayout sliderLayout;
    ListView newsListView;
    PreferenceUtils pref;
    /**
     * Maps each slide title to its link and image. A later slide with the same title replaces an
     * earlier one, and HashMap iteration does not follow feed order.
     */
    HashMap<String, slide> Hash_file_maps;

    @Override
    public void onAttach(Activity activity) {
        if (activity instanceof FragmentActivity) {
            // myContext is left null when the host is not a FragmentActivity.
            myContext = (FragmentActivity) activity;
        }
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_fragment_live, container, false);
        avi = view.findViewById(R.id.avi);
        pref = new PreferenceUtils(getActivity());
        // The slide lists must exist before Imagelists starts, because its background work appends
        // to them.
        slide_id = new ArrayList<>();
        slide_title = new ArrayList<>();
        slide_image = new ArrayList<>();
        Hash_file_maps = new HashMap<>();
        rl_scrollView = view.findViewById(R.id.scrollView1);
        ll_cash = view.findViewById(R.id.ll_cash1);
        // Each feed checks connectivity on its own; when offline a toast is shown and that task is
        // not started.
        if (Utility.checkInternetConnection(getActivity())) {

            new Imagelists().execute();
        } else {
            Toast.makeText(getActivity(), "Network Not available", Toast.LENGTH_LONG).show();
        }
        // sliderLayout is looked up after Imagelists starts; this works because onPostExecute is
        // posted to the main thread and cannot run until onCreateView has returned.
        sliderLayout = view.findViewById(R.id.slider);
        newsListView = view.findViewById(R.id.newsListView);
        // The story lists are created before NewsList starts, since its onPostExecute appends to
        // them.
        image_name = new ArrayList<>();
        categoryname = new ArrayList<>();
        programname = new ArrayList<>();
        content = new ArrayList<String>();
        unique_no = new ArrayList<String>();
        if (Utility.checkInternetConnection(getActivity())) {

            new NewsList().execute();
        } else {
            Toast.makeText(getActivity(), "Network Not available", Toast.LENGTH_LONG).show();
        }

        return view;
    }

    private void addSliderImage() {

        // Each map entry becomes one TextSliderView page with the title as its caption and the
        // image URL as its picture.
        for (Map.Entry<String, slide> entry : Hash_file_maps.entrySet()) {
            final slide value = entry.getValue();
            final String extra = entry.getKey();
            TextSliderView textSliderView = new TextSliderView(getActivity());
            textSliderView

                    .description(extra)

                    .image(value.slide_image)
                    .setScaleType(BaseSliderView.ScaleType.Fit)
                    .setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                        @Override
                        public void onSliderClick(BaseSliderView baseSliderView) {
                            Intent intent = new Intent(getActivity(), SlideFull.class);
                            // The slide's link is handed to SlideFull, captured per page through
                            // the final local value.
                            intent.putExtra("ns_id_url", value.slide_id);
                            startActivity(intent);
                        }
                    });

            // The page's bundle carries its title under the key extra.
            textSliderView.bundle(new Bundle());
            textSliderView.getBundle()
                    .putString("extra", extra);
            sliderLayout.addSlider(textSliderView);

        }
        sliderLayout.setPresetTransformer(SliderLayout.Transformer.Accordion);
        sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        sliderLayout.setCustomAnimation(new DescriptionAnimation());
        // Each slide stays up for 3000 ms before the accordion transition.
        sliderLayout.setDuration(3000);
        // The fragment receives page changes, which only log the selected position.
        sliderLayout.addOnPageChangeListener(this);
    }

    @Override
    public void onStop() {

        // Auto-cycling stops while the fragment is not visible.
        sliderLayout.stopAutoCycle();
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Cycles the carousel again when the fragment comes back into view.
        sliderLayout.startAutoCycle();
    }


    /**
     * Left empty because each page gets its own click listener in addSliderImage.
     */
    @Override
    public void onSliderClick(BaseSliderView slider) {


    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        Log.d("Slider Demo", "Page Changed: " + position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Link and image URL for one slide, stored in Hash_file_maps under its title.
     */
    public class slide {
        String slide_id;
        String slide_image;

        public slide(String slide_id, String slide_image) {
            this.slide_id = slide_id;
            this.slide_image = slide_image;
        }
    }

    void startAnim() {
        avi.show();
    }

    /**
     * Hides the loading indicator once the story adapter is set.
     */
    void stopAnim() {
        avi.hide();
    }

    class Imagelists extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {

            // Fetches the slide feed as text on the worker thread.
            String slide_list = Utility.getJSONString(Utility.api_slides());
            JSONArray jsonArray;
            // Any parse failure is caught here; slides added before the failing element are kept,
            // and the carousel shows only those.
            try {
                jsonArray = new JSONArray(slide_list);

                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Get singleobject from JSONArray
                        JSONObject object = jsonArray.getJSONObject(i);
                        //Retrive the value from api using the particular key
                        slide_id.add(object.optString("home_url"));
                        // optString returns an empty string for a missing key, so the three slide
                        // lists always grow together and stay the same length.
                        slide_title.add(object.optString("home_text"));
                        slide_image.add(object.optString("home_image"));
                        System.out.println("slide_image  List  ------" + slide_image);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;

        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // Pairs the lists by index. For example, titles A, B, A produce two map entries, with
            // A holding the third slide's link and image.
            for (int i = 0; i < slide_title.size(); i++) {
                Hash_file_maps.put(slide_title.get(i), new slide(slide_id.get(i), slide_image.get(i)));

            }
            addSliderImage();
        }
    }

    class NewsList extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {

            // Only the raw body is fetched here; parsing happens in onPostExecute on the UI
            // thread.
            return Utility.getJSONString(Utility.api_news_list());
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The screen was left before the answer came, so there is nothing to show it in.
            if (!isAdded()) {
                return;
            }


            JSONArray jsonArray;
            try {
                // A body that is not a JSON array throws and is caught, leaving the lists empty so
                // the empty-state branch below runs.
                jsonArray = new JSONArray(s);

                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Get singleobject from JSONArray
                        JSONObject object = jsonArray.getJSONObject(i);
                        //Retrive the value from api using the particular key
                        image_name.add(object.optString("ns_image_url"));
                        content.add(object.optString("ns_content"));
                        categoryname.add(object.optString("cat_name"));
                        programname.add(object.optString("ns_title"));
                        unique_no.add(object.optString("ns_unique_no"));

                        System.out.println("programname  List  ------" + programname);
                    }
                } else {

                    // An empty array shows the ll_cash layout and hides the scroll view and
                    // loading indicator.
                    ll_cash.setVisibility(View.VISIBLE);
                    rl_scrollView.setVisibility(View.GONE);
                    avi.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                e.printStackTrace();

            }

            // Checked after parsing, so both an empty feed and a failed parse end in the
            // empty-state layout.
            if (programname.size() == 0) {

                ll_cash.setVisibility(View.VISIBLE);
                rl_scrollView.setVisibility(View.GONE);
                avi.setVisibility(View.GONE);


            } else {


                // The adapter gets the lists themselves; unique_no is not passed and is read from
                // the fragment's field by position.
                newsListView.setAdapter(new CustomAdapter(FragmentLive.this, image_name, content, categoryname, programname));
                stopAnim();

            }
        }


        /**
         * Implements ListAdapter directly and registers no observers, so later changes to the
         * lists are not announced to the ListView.
         */
        public class CustomAdapter implements ListAdapter {
            ArrayList<String> pro_categoryname;
            ArrayList<String> pro_programname;
            ArrayList<String> pro_image;
            ArrayList<String> Pro_content;

            private LayoutInflater inflater = null;

            /**
             * fragment is not used. The layout inflater comes from getActivity().
             */
            public CustomAdapter(FragmentLive fragment, ArrayList<String> image_name, ArrayList<String> content, ArrayList<String> categoryname, ArrayList<String> programname) {
                this.pro_image = image_name;
                this.Pro_content = content;
                this.pro_categoryname = categoryname;
                this.pro_programname = programname;
                // getActivity() is non-null here because onPostExecute returns early when the
                // fragment is not added.
                inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                for (int i = 0; i < pro_programname.size(); i++) {
                    System.out.println("cropCategoryName1[" + i + "]" + pro_programname.get(i));
                    System.out.println("catogoryTitle is " + pro_programname);
                }

            }


            @Override
            public int getViewTypeCount() {
                System.out.println("in custom adapter -cropCategoryName1.size :" + programname.size());
                return programname.size();
            }

            @Override
            public boolean isEmpty() {
                // The adapter is only set when programname is non-empty, so false matches its
                // state.
                return false;
            }

            @Override
            public void registerDataSetObserver(DataSetObserver observer) {

            }

            @Override
            public void unregisterDataSetObserver(DataSetObserver observer) {

            }

            @Override
            public int getCount() {
                System.out.println("in custom adapter -trading.length :" + programname.size());
                // Reads the fragment's programname, the same list held as pro_programname.
                return programname.size();
            }

            @Override
            public Object getItem(int position) {
                // The item is just its position; row data is read from the parallel lists by that
                // index.
                return position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public boolean hasStableIds() {
                return false;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                final Holder holder = new Holder();
                final View rowView;

                // convertView is not reused; a new row is inflated on each call.
                rowView = inflater.inflate(R.layout.news_list, null);

                holder.img = rowView.findViewById(R.id.program_img1);
                holder.name = rowView.findViewById(R.id.program_name);
                holder.category = rowView.findViewById(R.id.program_category);
                holder.showline = rowView.findViewById(R.id.line);

                holder.name.setText(pro_programname.get(position));
                // The image URL has spaces replaced by %20 before parsing, so "a b.jpg" loads as
                // "a%20b.jpg".
                holder.category.setText(pro_categoryname.get(position));
                // An empty URL fails like a broken one and shows the advit drawable.
                Picasso.with(getActivity())
                        .load(Uri.parse(pro_image.get(position).replace(" ", "%20")))
                        .error(R.drawable.advit)
                        .into(holder.img);
                // The row's tag keeps its position so the click listener can read which story was
                // tapped.
                rowView.setTag(position);
                holder.img.setTag(position);
                // Taps are caught on the showline layout, because isEnabled returns false for
                // every row and the ListView item click never fires.
                holder.showline.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = (int) rowView.getTag();
                        Intent i = new Intent(getActivity(), News.class);
                        i.putExtra("ns_image_url", pro_image.get(position));
                        System.out.println(pro_image.get(position));
                        i.putExtra("ns_title", pro_programname.get(position));
                        System.out.println(pro_programname.get(position));
                        i.putExtra("ns_content", Pro_content.get(position));
                        System.out.println(Pro_content.get(position));
                        i.putExtra("cat_name", pro_categoryname.get(position));
                        // unique_no comes from the fragment's list at the same index as the other
                        // story fields.
                        i.putExtra("unique_no", unique_no.get(position));
                        System.out.println(pro_categoryname.get(position));
                        startActivity(i);

                    }
                });

                return rowView;
            }

            @Override
            public int getItemViewType(int position) {
                return 0;
            }

            @Override
            public boolean areAllItemsEnabled() {
                return false;
            }

            @Override
            public boolean isEnabled(int position) {
                // Every row is disabled for ListView selection; clicks come only through the
                // showline listener.
                return false;
            }

            /**
             * Holds one row's views; a new Holder is made per getView call and is not stored on
             * the row.
             */
            public class Holder {
                ImageView img;
                TextView name;
                TextView category;
                LinearLayout showline;
                ImageView img_share;

            }

        }
    }


}
