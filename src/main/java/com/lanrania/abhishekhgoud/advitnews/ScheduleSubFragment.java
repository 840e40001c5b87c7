/*
 * Shows the news items of one category, whose id and display name come from the hosting activity's
 * intent extras "categoid" and "categoname". onCreateView sets up the views and five empty lists,
 * then starts NewsLists only when Utility reports a connection. NewsLists fetches a JSON array in
 * the background and, back on the main thread, appends each object's fields to the lists at the
 * same index. If at least one title was collected, the lists go to CustomAdapter, which builds one
 * row per title and opens News with that item's fields when the row's line view is tapped.
 * Otherwise an empty-state layout replaces the scroll view.
 */
package com.lanrania.abhishekhgoud.advitnews;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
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

import com.squareup.picasso.Picasso;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ScheduleSubFragment extends Fragment {


    /**
     * Hidden, together with the spinner, when no items arrive; ll_cash is the empty-state layout
     * shown in its place.
     */
    ScrollView rl_scrollView;
    LinearLayout ll_cash;

    ListView scheList;
    AVLoadingIndicatorView avi;

    /**
     * getcategory is sent to the schedule filter request and getcatName fills the header text
     * view.
     */
    String getcategory, getcatName;
    TextView t_sub_categS;

    /**
     * Parallel lists filled in JSON order, so index i in each describes the same item; the adapter
     * and the row click index them by row position, so they must always grow together.
     */
    ArrayList<String> image_namesS, contentsS, categorynamesS, programnamesS, unique_nosS;

    public ScheduleSubFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v= inflater.inflate(R.layout.activity_schedule_sub_fragment, container, false);

        getcategory = getActivity().getIntent().getStringExtra("categoid");
        System.out.print(getcategory);

        getcatName = getActivity().getIntent().getStringExtra("categoname");
        System.out.print(getcategory);


        avi = v.findViewById(R.id.avi);

        rl_scrollView=v.findViewById(R.id.scrollView5);
        ll_cash=v.findViewById(R.id.ll_cash5);

        t_sub_categS= v.findViewById(R.id.t_sub_categS);
        t_sub_categS.setText(getcatName);

        scheList = v.findViewById(R.id.scheList);

        image_namesS = new ArrayList<String>();
        categorynamesS = new ArrayList<String>();
        programnamesS = new ArrayList<String>();
        contentsS = new ArrayList<String>();
        unique_nosS = new ArrayList<String>();

        // Without a connection no request is made, so the lists stay empty, no adapter is set and
        // only the toast appears.
        if(Utility.checkInternetConnection(getActivity())) {

            new NewsLists().execute();
        }
        else {
            Toast.makeText(getActivity(),"Network Not available",Toast.LENGTH_LONG).show();
        }

        return v;
    }

    void startAnim(){
        avi.show();
    }

    void stopAnim(){
        avi.hide();
    }

    class NewsLists extends AsyncTask<String,Void, String>
    {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {

            // Runs off the main thread; the raw response text is passed to onPostExecute unparsed.
            return Utility.getJSONString(Utility.api_schedulefilter(getcategory));
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The screen was left before the answer came, so there is nothing to show it in.
            if (!isAdded()) {
                return;
            }

            JSONArray container=null;

            try
            {
                // A response that is not a JSON array, for example a null string, throws here and
                // lands in the catch, which leaves the lists empty.
                container=new JSONArray(s);
                if(container.length() > 0) {
                    for (int i = 0; i < container.length(); i++) {
                        // optString gives "" for a missing key instead of throwing, so every list
                        // still gains one entry per object; a three-object array gives three
                        // entries in each list and three rows.
                        JSONObject jobj = container.getJSONObject(i);
                        image_namesS.add(jobj.optString("ns_image_url"));
                        contentsS.add(jobj.optString("ns_content"));
                        categorynamesS.add(jobj.optString("cat_name"));
                        programnamesS.add(jobj.optString("ns_title"));
                        unique_nosS.add(jobj.optString("ns_unique_no"));
                        System.out.println("programnameS  List  ------"+programnamesS);
                    }
                }
                else
                {
                    ll_cash.setVisibility(View.VISIBLE);
                    rl_scrollView.setVisibility(View.GONE);
                    avi.setVisibility(View.GONE);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            // This one check covers the empty array, a parse failure and a failed request alike,
            // since in each case no title was added.
            if (programnamesS.size() == 0)
            {
                ll_cash.setVisibility(View.VISIBLE);
                rl_scrollView.setVisibility(View.GONE);
                avi.setVisibility(View.GONE);
            }
            else
            {
                // The adapter holds the same list objects as the fragment, so its getCount on
                // programnamesS matches pro_programname.
                scheList.setAdapter(new CustomAdapter(ScheduleSubFragment.this,image_namesS,contentsS,categorynamesS,programnamesS));
                stopAnim();
            }
        }
    }



    /**
     * Minimal ListAdapter over the parallel lists; observer registration does nothing, so the
     * ListView is not told of later changes to the lists.
     */
    public class CustomAdapter implements ListAdapter
    {

        private LayoutInflater inflater=null;

        ArrayList<String> pro_image,Pro_content,pro_categoryname,pro_programname;
        Context context;
        public CustomAdapter(ScheduleSubFragment scheduleFragment,  ArrayList<String> pro_image, ArrayList<String> pro_content
                , ArrayList<String> pro_categoryname, ArrayList<String> pro_programname)
        {

            this.pro_image=pro_image;
            this.Pro_content=pro_content;
            this.pro_categoryname=pro_categoryname;
            this.pro_programname=pro_programname;
            inflater=(LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            for (int i=0;i<pro_programname.size();i++)
            {
                System.out.println("cropCategoryName1["+i+"]"+pro_programname.get(i));
                System.out.println("catogoryTitle is "+pro_programname);
            }
        }
        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        /**
         * Every row reports disabled, so the ListView's own item clicks do not fire; taps are
         * handled by the listener on each row's line view.
         */
        @Override
        public boolean isEnabled(int i) {
            return false;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver dataSetObserver) {

        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {

        }

        @Override
        public int getCount() {
            System.out.println("in custom adapter -trading.length :" +programnamesS.size());
            // Counts the fragment's programnamesS, the same list passed in as pro_programname.
            return programnamesS.size();
        }

        @Override
        public Object getItem(int i) {
            return i;

        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Each call inflates a new row and ignores the recycled view, so every row is built
            // from scratch.
            final Holder holder = new Holder();
            final View rowView;
            rowView = inflater.inflate(R.layout.news_list, null);

            holder.img = rowView.findViewById(R.id.program_img1);
            holder.name = rowView.findViewById(R.id.program_name);
            holder.category = rowView.findViewById(R.id.program_category);
            holder.showline = rowView.findViewById(R.id.line);


            holder.name.setText(pro_programname.get(i));
            holder.category.setText(pro_categoryname.get(i));

            // Spaces become %20 so the URL is loadable, e.g. "a b.jpg" becomes "a%20b.jpg". A
            // failed load, or an empty URL, shows R.drawable.advit.
            Picasso.with(getActivity()).load(Uri.parse(pro_image.get(i).replace(" ", "%20"))).error(R.drawable.advit).into(holder.img);
            // The row keeps its position as a tag; the click listener reads it back to pick the
            // item from each list.
            rowView.setTag(i);
            holder.img.setTag(i);

            holder.showline.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    int pos = (int) rowView.getTag();

                    // Sends the tapped item's fields to News; unique_nosS is read straight from
                    // the fragment because it is not passed to the adapter.
                    Intent intent = new Intent(getActivity(), News.class);
                    intent.putExtra("ns_image_url",pro_image.get(pos));
                    System.out.println(pro_image.get(pos));
                    intent.putExtra("ns_title",pro_programname.get(pos));
                    System.out.println(pro_programname.get(pos));
                    intent.putExtra("ns_content",Pro_content.get(pos));
                    System.out.println(Pro_content.get(pos));
                    intent.putExtra("cat_name",pro_categoryname.get(pos));
                    System.out.println(pro_categoryname.get(pos));
                    intent.putExtra("unique_no",unique_nosS.get(pos));

                    startActivity(intent);
                }
            });

            return rowView;
        }

        @Override
        public int getItemViewType(int i) {
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            System.out.println("in custom adapter -cropCategoryName1.size :"+programnamesS.size());
            return programnamesS.size();
        }

        @Override
        public boolean isEmpty() {
            return false;
        }

        public class Holder
        {
            TextView name;
            TextView category;
            ImageView img;
            ImageView img_share;
            LinearLayout showline;
        }
    }

}
