/*
 * Fetches a district list from Utility.api_districts on a background task and shows the names in a
 * ListView through CustomAdapter. Tapping a row opens DistrictWebPage with that row's id and name.
 * Without a network connection only a toast appears. When the answer is empty or cannot be parsed,
 * the ll_cash panel replaces the scroll view and the loading indicator is hidden. Ids and names
 * live in two parallel lists indexed by row position.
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
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsWise extends Fragment {

    ListView scheduleList;

    /**
     * Parallel lists: index i of each list belongs to the same district, so they must always grow
     * together and in the same order.
     */
    ArrayList<String> categoId,categoName;



    ScrollView rl_scrollView;
    LinearLayout ll_cash;
    com.wang.avi.AVLoadingIndicatorView avi;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_news_wise, container, false);



        scheduleList = view.findViewById(R.id.jillaList);

        avi = view.findViewById(R.id.avi);

        rl_scrollView = view.findViewById(R.id.scrollView3);
        ll_cash = view.findViewById(R.id.ll_cash3);

        categoId = new ArrayList<>();
        categoName= new ArrayList<>();


        // With no connection nothing is fetched, the lists stay empty and no adapter is set.
        if(Utility.checkInternetConnection(getActivity()))
            new NewsTopics().execute();
        else
            Toast.makeText(getActivity(), "Network Not available", Toast.LENGTH_LONG).show();





        return view;
    }

    class NewsTopics extends AsyncTask<String , Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // Only the network call runs off the main thread; parsing happens in onPostExecute
            // because it touches views.
            return Utility.getJSONString(Utility.api_districts());
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The screen was left before the answer came, so there is nothing to show it in.
            if (!isAdded()) {
                return;
            }
            try {
                // Text that is not a JSON array throws here. The catch leaves the lists as they
                // were, and the size check below then shows ll_cash if nothing was added.
                JSONArray districtlist = new JSONArray(result);

                if(districtlist.length() > 0) {
                    for (int i=0; i<districtlist.length(); i++) {
                        JSONObject json = districtlist.getJSONObject(i);
                        // optString yields an empty string for a missing key, so both lists still
                        // gain one entry and stay aligned.
                        categoId.add(json.optString("disid"));
                        categoName.add(json.optString("dis_name"));
                    }
                }
                else {
                    ll_cash.setVisibility(View.VISIBLE);
                    rl_scrollView.setVisibility(View.GONE);
                    avi.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }



            // Catches both an empty array and a parse failure. For an answer holding one district,
            // categoName has size 1 and a single row is shown.
            if(categoName.size()==0){
                ll_cash.setVisibility(View.VISIBLE);
                rl_scrollView.setVisibility(View.GONE);
                avi.setVisibility(View.GONE);
            }
            else{
                scheduleList.setAdapter(new CustomAdapter(NewsWise.this,categoId,categoName));
                stopAnim();
            }
        }
    }

    void startAnim(){
        avi.show();

    }

    void stopAnim(){
        avi.hide();
    }


    /**
     * Implements ListAdapter directly and leaves the observer methods empty, so the list is never
     * told of data changes; new data needs a new adapter, as onPostExecute sets.
     */
    public class CustomAdapter implements ListAdapter {

        ArrayList<String> CategoID,CategoNAME;
        private LayoutInflater inflater=null;
        /**
         * Keeps references to the given lists, not copies, so later changes to the fragment's
         * lists show up here.
         */
        public CustomAdapter(NewsWise fragment, ArrayList<String> categoID, ArrayList<String> categoname) {

            this.CategoID=categoID;
            this.CategoNAME=categoname;
            inflater = ( LayoutInflater )getActivity().
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            for (int i = 0; i < categoname.size(); i++) {
                System.out.println("cropCategoryName1[" + i + "]" + categoname.get(i));
                System.out.println("catogoryTitle is " + categoname);
            }
        }

        @Override
        public int getCount() {
            // Reads the fragment's categoName, which is the same list passed in as categoname.
            System.out.println("in custom adapter -trading.length :"+categoName.size());
            return categoName.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call; convertView is not reused.
            final Holder holder=new Holder();
            final View rowView;
            rowView = inflater.inflate(R.layout.custom_districts, null);
            holder.schedule_name=rowView.findViewById(R.id.schedule_name);
            holder.showlines = rowView.findViewById(R.id.line1);
            holder.schedule_name.setText(CategoNAME.get(position));
            // The row's position is kept in its tag so the click handler reads it back: the row at
            // position 2 opens CategoID.get(2) and CategoNAME.get(2).
            rowView.setTag(position);
            // The listener sits on the line1 layout inside the row, since the ListView itself does
            // not handle item clicks here.
            holder.showlines.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int pos = (int) rowView.getTag();
                    Intent districts = new Intent(getActivity(), DistrictWebPage.class);
                    districts.putExtra("categoid",CategoID.get(pos));
                    System.out.println(CategoID.get(pos));
                    districts.putExtra("categoname",CategoNAME.get(pos));
                    System.out.println(CategoNAME.get(pos));
                    startActivity(districts);
                }
            });
            return rowView;
        }

        @Override
        public int getViewTypeCount() {
            System.out.println("in custom adapter -cropCategoryName1.size :"+categoName.size());
            return categoName.size();
        }

        @Override
        public boolean isEmpty() {
            return false;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {

        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {

        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;

        }

        /**
         * Every row reports itself as disabled, so the ListView ignores item clicks, and taps
         * reach only the showlines listener set in getView.
         */
        @Override
        public boolean isEnabled(int position) {
            return false;
        }

        public class Holder
        {
            TextView name,schedule_name;
            ImageView m_img1;
            RelativeLayout showlines;
            ImageView img_share11;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }

    }

}
