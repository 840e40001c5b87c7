/*
 * Loads schedule categories as JSON on a background thread and lists them, one row per category
 * with a name and an image. Tapping a row's line1 view opens MainSchedule for that category.
 * onCreateView makes three empty parallel lists and starts NewsTopics only when Utility reports a
 * connection. NewsTopics fills the lists from the response, then gives the same list objects to
 * CustomAdapter, which reads them by position. With no rows, the ll_cash view is shown in place of
 * the scroll view.
 */
package com.lanrania.abhishekhgoud.advitnews;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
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

public class FragmentSchedule extends Fragment {
    ListView scheduleList;
    /**
     * Parallel lists kept equal in length: index n holds the id, name and image path of the n-th
     * category.
     */
    ArrayList<String> categoId,categoName,categoImage;
    AVLoadingIndicatorView avi;
    ScrollView rl_scrollView;
    LinearLayout ll_cash;




    public FragmentSchedule() {
        // Required empty public constructor
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View V = inflater.inflate(R.layout.fragment_fragment_schedule, container, false);
        scheduleList=V.findViewById(R.id.scheduleList);
        avi=V.findViewById(R.id.avi);
        rl_scrollView=V.findViewById(R.id.scrollView3);
        ll_cash=V.findViewById(R.id.ll_cash3);
        // New lists for each created view, so a recreated view does not append to earlier rows.
        categoId=new ArrayList<>();
        categoName=new ArrayList<>();
        categoImage=new ArrayList<>();

        // Without a connection only a toast is shown and no request is made.
        if (Utility.checkInternetConnection(getActivity()))
        {
            new NewsTopics().execute();
        }
        else
        {
            Toast.makeText(getActivity(), "Network Not available", Toast.LENGTH_LONG).show();
        }
        return V;
    }
    void startAnim(){
        avi.show();
    }

    void stopAnim(){
        avi.hide();
    }
    class NewsTopics extends AsyncTask<String, Void, String>
    {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }
        @Override
        protected String doInBackground(String... params) {
            // Returns the raw response text; parsing waits for onPostExecute on the main thread.
            return Utility.getJSONString(Utility.api_shedule());
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The screen was left before the answer came, so there is nothing to show it in.
            if (!isAdded()) {
                return;
            }

            try {
                // A response that is not a JSON array throws here and is only logged.
                // getJSONObject throws before any add for its index, so the three lists stay equal
                // in length.
                JSONArray jsArray = new JSONArray(result);
                if(jsArray.length() > 0){
                    int i=0;
                    do {
                        JSONObject p_details_group = jsArray.getJSONObject(i);
                        // optString gives an empty string for a missing key, keeping one entry per
                        // list for each category.
                        categoId.add(p_details_group.optString("cat_id"));
                        categoName.add(p_details_group.optString("category"));
                        categoImage.add(p_details_group.optString("cat_image"));
                        i++;
                    } while (i < jsArray.length());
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
            // Catches both an empty array and a parse failure, so the adapter is only built with
            // at least one category.
            if(categoName.size() == 0){
                ll_cash.setVisibility(View.VISIBLE);
                rl_scrollView.setVisibility(View.GONE);
                avi.setVisibility(View.GONE);
            }else{
                // Passes the same list objects, so the adapter sees exactly what the loop added.
                scheduleList.setAdapter(new CustomAdapter(FragmentSchedule.this,categoId,categoName,categoImage));
                stopAnim();
            }
        }
    }


    public class CustomAdapter implements ListAdapter {
        ArrayList<String> CategoID;
        ArrayList<String> CategoNAME;
        ArrayList<String> CategoIMAGE;
        private LayoutInflater inflater = null;

        public CustomAdapter(FragmentSchedule fragment, ArrayList<String> id, ArrayList<String> name, ArrayList<String> image) {
            this.CategoID = id;
            this.CategoNAME = name;
            this.CategoIMAGE = image;
            inflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            for (int i =0 ; i<name.size(); i++){
                System.out.println("cropCategoryName1["+i+"]"+name.get(i));
                System.out.println("catogoryTitle is " +name);
            }
        }
        /**
         * Counts the outer categoName, which is the same object as CategoNAME when built from
         * onPostExecute.
         */
        public int getCount() {
            System.out.println("in custom adapter -trading.length :" + categoName.size());
            return categoName.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public int getItemViewType(int arg0) {
            return 0;
        }

        /**
         * Ignores the recycled view and inflates a new row on each call. i must be below getCount
         * because it indexes all three lists.
         */
        public View getView(final int i, View view, ViewGroup viewGroup) {
            final Holder holder = new Holder();
            View rowView;
            rowView = inflater.inflate(R.layout.schedule_list, null);

            holder.m_img1 = rowView.findViewById(R.id.m_img1);
            holder.schedule_name = rowView.findViewById(R.id.schedule_name);
            holder.showlines=rowView.findViewById(R.id.line1);
            holder.schedule_name.setText(CategoNAME.get(i));
            // The stored image value is a path joined to Utility.IMAGE_URL, with spaces encoded as
            // %20. A failed load shows the n_logo drawable.
            Picasso.with(getActivity()).load(Utility.IMAGE_URL+CategoIMAGE.get(i).replace(" ","%20")).error(R.drawable.n_logo).into(holder.m_img1);
            // The tag carries the position to the click handler below.
            rowView.setTag(i);
            holder.m_img1.setTag(i);
            holder.showlines.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View view) {
                    // Reads the position back from the row tag; for example, tag 2 sends index 2
                    // of both the id and name lists to MainSchedule.
                    int poss=(int) rowView.getTag();
                    Intent intent = new Intent(getActivity(), MainSchedule.class);
                    intent.putExtra("categoid", CategoID.get(poss));
                    System.out.println(CategoID.get(poss));
                    intent.putExtra("categoname", CategoNAME.get(poss));
                    System.out.println(CategoNAME.get(poss));
                    startActivity(intent);
                }
            });

            return rowView;
        }

        /**
         * Reports one view type per category, which is at least 1 whenever the adapter is set.
         */
        public int getViewTypeCount() {
            System.out.println("in custom adapter -cropCategoryName1.size :" + categoName.size());
            return categoName.size();
        }

        public boolean hasStableIds() {
            return false;
        }

        /**
         * Reports non-empty regardless of size; the adapter is only set once categoName has
         * entries.
         */
        public boolean isEmpty() {
            return false;
        }

        /**
         * No observer is kept, so data-change notifications never reach the ListView; the lists
         * are filled before the adapter is created.
         */
        public void registerDataSetObserver(DataSetObserver arg0) {
        }

        public void unregisterDataSetObserver(DataSetObserver arg0) {
        }

        public boolean areAllItemsEnabled() {
            return false;
        }


        /**
         * Rows are disabled for ListView item clicks; taps go through the showlines listener
         * instead.
         */
        public boolean isEnabled(int arg0) {
            return false;
        }

        /**
         * Per-row view references; getView sets only m_img1, schedule_name and showlines.
         */
        public class Holder {
            TextView name,schedule_name;
            ImageView m_img1;
            ImageView img_share11;
            LinearLayout showlines;

        }

    }


}
