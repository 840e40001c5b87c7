/*
 * Shows a list of news items fetched from a web service. onCreateView binds the views and, when a
 * connection is found, starts NewsLists. Its background step fetches a JSON string, and
 * onPostExecute, back on the main thread, parses each array element into five parallel lists. It
 * then either shows the fallback view, when no titles were gathered, or sets a CustomAdapter over
 * those lists. The adapter builds one row per position, loads its image with Picasso and, when the
 * row's line layout is tapped, opens News with that item's fields as extras. The lists are
 * fragment fields, shared by the task and the adapter, which also reads unique_nos directly.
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

public class FragmentStorie extends Fragment {
    public FragmentStorie() {
        // Required empty public constructor
    }

    ArrayList<String> image_names;
    ArrayList<String> contents;
    ArrayList<String> categorynames;
    ArrayList<String> programnames;
    ArrayList<String> unique_nos;
    ListView newsList;
    AVLoadingIndicatorView avi;
    /**
     * Holds the list; it is hidden together with the spinner whenever the ll_cash view is shown in
     * its place.
     */
    ScrollView rl_scrollView;
    LinearLayout ll_cash;

    @Override
    public View onCreateView(LayoutInflater inflater ,ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_fragment_storie, container, false);

        avi = view.findViewById(R.id.avi);
        newsList=view.findViewById(R.id.newsList);
        rl_scrollView = view.findViewById(R.id.scrollView2);
        ll_cash=view.findViewById(R.id.ll_cash2);
        // These five lists run in parallel: index i in each one belongs to the same news item, so
        // they must always be added to together and kept the same length.
        image_names=new ArrayList<String>();
        categorynames = new ArrayList<String>();
        programnames = new ArrayList<String>();
        contents = new ArrayList<String>();
        unique_nos = new ArrayList<String>();


        // Load the news list from the web service

        if(Utility.checkInternetConnection(getActivity()))
        {
            // The task only runs when a connection is found. Without one the lists stay empty, no
            // adapter is set and the fallback view is shown.
            new NewsLists().execute();
        }else
        {
            Toast.makeText(getActivity(),"Network Not available",Toast.LENGTH_LONG).show();
            ll_cash.setVisibility(View.VISIBLE);
            rl_scrollView.setVisibility(View.GONE);
            avi.setVisibility(View.GONE);

        }

        return view;
    }

    void startAnim(){
        avi.show();

    }

    /**
     * Called once the adapter has been set, so the indicator stays visible until rows are ready.
     */
    void stopAnim(){
        avi.hide();

    }

    // Fetches the news list and fills the adapter
    class NewsLists extends AsyncTask<String,Void,String>
    {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            // Runs off the main thread and only returns the raw response string; all parsing and
            // view changes happen in onPostExecute.
            return Utility.getJSONString(Utility.api_news_list());
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The screen was left before the answer came, so there is nothing to show it in.
            if (!isAdded()) {
                return;
            }

            try{
                // A response that isn't a JSON array throws here; the catch only logs it, and the
                // size check below then shows the fallback view.
                JSONArray jsonArray = new JSONArray(s);
                if (jsonArray.length() > 0){
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // optString gives an empty string for a missing key, so each element adds
                        // exactly one entry to every list and the indices stay aligned; if element
                        // i is not an object, getJSONObject throws, the loop stops, and the items
                        // already added are still shown.
                        image_names.add(jsonObject.optString("ns_image_url"));
                        contents.add(jsonObject.optString("ns_content"));
                        categorynames.add(jsonObject.optString("cat_name"));
                        programnames.add(jsonObject.optString("ns_title"));
                        unique_nos.add(jsonObject.optString("ns_unique_no"));

                        System.out.println("programname  List  ------" + programnames);


                    }
                }else
                {
                    ll_cash.setVisibility(View.VISIBLE);
                    rl_scrollView.setVisibility(View.GONE);
                    avi.setVisibility(View.GONE);

                }

            }catch (Exception e)
            {
                e.printStackTrace();
            }
            // programnames stands for all five lists here. For example, a response of "[]", an
            // unparsable body or a first element that fails all leave it at 0 and show the
            // fallback, while an array of three objects gives 3 entries and an adapter whose
            // getCount is 3.
            if(programnames.size()==0){

                ll_cash.setVisibility(View.VISIBLE);
                rl_scrollView.setVisibility(View.GONE);
                avi.setVisibility(View.GONE);

            }else{
                // The adapter gets the same list objects the task filled, so its positions match
                // the indices parsed above.
                newsList.setAdapter(new CustomAdapter(FragmentStorie.this,image_names,contents,categorynames,programnames));
                stopAnim();
            }
        }
    }


    /**
     * Serves rows straight from the lists it was given, indexed by position; getItem and getItemId
     * both return the position itself.
     */
    public class CustomAdapter implements ListAdapter{

        ArrayList<String> pro_image;
        ArrayList<String> Pro_content;

        ArrayList<String> pro_categoryname;
        ArrayList<String> pro_programname;

        private LayoutInflater inflater=null;
        public CustomAdapter(FragmentStorie fragment, ArrayList<String> pro_image, ArrayList<String> contents, ArrayList<String> categorynames, ArrayList<String> programnames) {


            this.pro_image = pro_image;
            this.Pro_content = contents;

            this.pro_categoryname = categorynames;
            this.pro_programname = programnames;


            // Needs the fragment to be attached to an activity, which onPostExecute checks with
            // isAdded before building the adapter.
            inflater = ( LayoutInflater )getActivity().
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            for (int i=0;i<pro_programname.size();i++){

                System.out.println("cropCategoryName1["+i+"]"+pro_programname.get(i));
                System.out.println("catogoryTitle is "+pro_programname);
            }
        }

        @Override
        public boolean areAllItemsEnabled() {

            return false;
        }

        /**
         * Rows report as disabled for every position, so taps are handled by the listener set on
         * each row's showline layout in getView rather than by the ListView.
         */
        @Override
        public boolean isEnabled(int position) {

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

            System.out.println("in custom adapter -trading.length :"+programnames.size());

            // Reads the fragment's list, which is the same object as pro_programname because both
            // come from the call that builds this adapter.
            return programnames.size();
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
        public boolean hasStableIds() {

            return false;
        }




        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {

            // Each call inflates a new row and ignores convertView, so the Holder only groups this
            // one row's views.
            final Holder holder =new Holder();
            View rowView ;
            rowView  = inflater.inflate(R.layout.news_list, null);
            holder.img=rowView .findViewById(R.id.program_img1);
            holder.name =rowView .findViewById(R.id.program_name);
            holder.category = rowView .findViewById(R.id.program_category);
            holder.showline = rowView .findViewById(R.id.line);

            holder.name.setText(pro_programname.get(position));
            holder.category.setText(pro_categoryname.get(position));


            // An empty URL fails like a broken one and shows the advit drawable.
            Picasso.with(getActivity())
                    .load(Uri.parse(pro_image.get(position).replace(" ", "%20")))
                    .error(R.drawable.advit)
                    .into(holder.img);

            // The row carries its position so the click handler can read it back and pick the
            // matching entries.
            rowView .setTag(position);
            holder.img.setTag(position);
            holder.showline.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The same index is used for all five lists; tapping the third row, for
                    // example, sends element 2 of each. unique_nos is read from the fragment, not
                    // from the adapter.
                    int position = (int)rowView.getTag();
                    // Each extra carries this item's value under a key named like the JSON field
                    // it came from, except unique_no.
                    Intent intent = new Intent(getActivity(),News.class);
                    intent.putExtra("ns_image_url",pro_image.get(position));
                    System.out.println(pro_image.get(position));
                    intent.putExtra("ns_title",pro_programname.get(position));
                    System.out.println(pro_programname.get(position));
                    intent.putExtra("ns_content",Pro_content.get(position));
                    System.out.println(Pro_content.get(position));
                    intent.putExtra("cat_name",pro_categoryname.get(position));
                    System.out.println(pro_categoryname.get(position));
                    intent.putExtra("unique_no",unique_nos.get(position));
                    startActivity(intent);
                }
            });
            return rowView;
        }
        public class Holder
        {
            ImageView img;
            ImageView img_share;

            TextView category;
            TextView name;
            LinearLayout showline;
        }

        @Override
        public int getViewTypeCount() {
            System.out.println("in custom adapter -cropCategoryName1.size :"+programnames.size());

            return programnames.size();
        }

        @Override
        public boolean isEmpty() {

            return false;
        }
        @Override
        public int getItemViewType(int position) {

            return 0;
        }
    }
}
