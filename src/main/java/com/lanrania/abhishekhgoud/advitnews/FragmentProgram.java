/*
 * Fetches a list of programs as JSON on a background thread and shows them in a ListView, one row
 * per program, with a popup on each row that opens a detail screen or shares the program.
 * onCreateView creates seven empty parallel lists and starts the Prog task only when Utility
 * reports a connection. Prog fills the lists index by index, then hands the same list objects to
 * CustomAdapter, which reads them by row position. When nothing is loaded, the ll_cash view
 * replaces the scroll view and the loading indicator is hidden.
 */
package com.lanrania.abhishekhgoud.advitnews;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentProgram extends Fragment {
    ListView programList;
    /**
     * Parallel lists: index n of each holds one field of the n-th program in the JSON array, so
     * they grow together and keep equal sizes.
     */
    ArrayList<String> Id,Name,Image,Category,Video,Desc,Duration;
    AVLoadingIndicatorView avi;
    ScrollView rl_scrollView;
    LinearLayout ll_cash;

    public FragmentProgram() {
        // Required empty public constructor
    }
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View V = inflater.inflate(R.layout.fragment_fragment_program, container, false);
        programList=V.findViewById(R.id.programList);
        avi=V.findViewById(R.id.avi);
        rl_scrollView=V.findViewById(R.id.scrollView4);
        ll_cash=V.findViewById(R.id.ll_cash4);
        // Fresh lists on each view creation, so a recreated view starts empty instead of appending
        // to rows from an earlier load.
        Id=new ArrayList<>();
        Name=new ArrayList<>();
        Image=new ArrayList<>();
        Category=new ArrayList<>();
        Video=new ArrayList<>();
        Desc=new ArrayList<>();
        Duration=new ArrayList<>();

        // Without a connection no request is made and only a toast is shown; the lists stay empty
        // and the empty-state views are not switched here.
        if (Utility.checkInternetConnection(getActivity()))
        {
            new Prog().execute();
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
    class Prog extends AsyncTask<String, Void, String>
    {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }
        @Override
        protected String doInBackground(String... params) {
            // Runs off the main thread and returns the raw response text unparsed; parsing waits
            // for onPostExecute on the main thread.
            return Utility.getJSONString(Utility.api_programs());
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
                // getJSONObject throws before any add for its index, so a bad element stops the
                // loop with all seven lists still equal in length.
                JSONArray jsArray = new JSONArray(result);
                if(jsArray.length() > 0){
                    int i=0;
                    // The do-while needs the length check above; for an array of 3 objects it
                    // reads indexes 0, 1 and 2 and stops when i reaches 3.
                    do {
                        JSONObject p_details_group = jsArray.getJSONObject(i);
                        // optString yields an empty string for a missing key, so each object adds
                        // exactly one entry to every list.
                        Id.add(p_details_group.optString("prg_id"));
                        Name.add(p_details_group.optString("prg_name"));
                        Image.add(p_details_group.optString("prg_image_url"));
                        Category.add(p_details_group.optString("cat_name"));
                        Video.add(p_details_group.optString("prg_video_url"));
                        Desc.add(p_details_group.optString("prg_content"));
                        Duration.add(p_details_group.optString("prg_duration"));


                        i++;
                    } while (i < jsArray.length());
                }
                else
                {
                    // An empty array switches straight to the empty state; the Name check below
                    // repeats the same switch.
                    ll_cash.setVisibility(View.VISIBLE);
                    rl_scrollView.setVisibility(View.GONE);
                    avi.setVisibility(View.GONE);

                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            // Decides from the names list alone, which covers both an empty array and a parse
            // failure before any object was read. The adapter is only created when at least one
            // row exists.
            if(Name.size() == 0){
                ll_cash.setVisibility(View.VISIBLE);
                rl_scrollView.setVisibility(View.GONE);
                avi.setVisibility(View.GONE);
            }else{
                // The adapter keeps these same list objects, so its reads by position see exactly
                // what the loop above added.
                programList.setAdapter(new CustomAdapter(FragmentProgram.this,Id,Name,Image,Category,Video,Desc,Duration));
                stopAnim();
            }
        }
    }

    /**
     * Hand-written ListAdapter that builds every row from the parallel lists. Clicks are handled
     * by a view inside each row, not by the ListView.
     */
    public class CustomAdapter implements ListAdapter {
        ArrayList<String> PID;
        ArrayList<String> PNAME;
        ArrayList<String> PIMAGE;
        ArrayList<String> PCATEGORY;
        ArrayList<String> PVIDEO;
        ArrayList<String> PDESC;
        ArrayList<String> PDURATION;
        private LayoutInflater inflater = null;

        public CustomAdapter(FragmentProgram fragment, ArrayList<String> id, ArrayList<String> pName, ArrayList<String> image, ArrayList<String> category,ArrayList<String> video
                ,ArrayList<String> desc,ArrayList<String> duration) {
            this.PID = id;
            this.PNAME = pName;
            this.PIMAGE = image;
            this.PCATEGORY = category;
            this.PVIDEO = video;
            this.PDESC = desc;
            this.PDURATION = duration;
            // Depends on getActivity(), so the adapter must be built while the fragment is
            // attached; the isAdded check in onPostExecute ensures that.
            inflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            for (int i =0 ; i<pName.size(); i++){
                System.out.println("cropCategoryName1["+i+"]"+pName.get(i));
                System.out.println("catogoryTitle is " +pName);
            }
        }
        /**
         * Counts the outer Name list, which is the same object as PNAME when built from
         * onPostExecute, so the count matches the rows getView can read.
         */
        public int getCount() {
            System.out.println("in custom adapter -trading.length :" + Name.size());
            return Name.size();
        }

        /**
         * Returns the position itself as the item, so callers get an Integer rather than program
         * data.
         */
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
         * The recycled view argument is ignored, so each call inflates and binds a new row. i
         * indexes all the parallel lists and must be below getCount.
         */
        public View getView(int i, View view, ViewGroup viewGroup) {
            final Holder holder = new Holder();
            View rowView;
            rowView = inflater.inflate(R.layout.program_list, null);

            // Initiate the Variables from program_list.xml
            holder.p_img = rowView.findViewById(R.id.p_img);
            holder.p_name = rowView.findViewById(R.id.p_name);
            holder.p_category = rowView.findViewById(R.id.p_category);
            holder.p_dura = rowView.findViewById(R.id.p_dura);
            holder.line2=rowView.findViewById(R.id.line2);
            holder.p_name.setText(PNAME.get(i));
            holder.p_category.setText(PCATEGORY.get(i));
            holder.p_dura.setText(PDURATION.get(i));

            // Spaces in the URL are encoded as %20 before loading. A failed load, or an empty URL,
            // shows the advit drawable.
            Picasso.with(getActivity()).load(Uri.parse(PIMAGE.get(i).replace(" ","%20"))).error(R.drawable.advit).into(holder.p_img);
            // The row tag stores the position so the menu handler can read it back when a click
            // arrives.
            rowView.setTag(i);
            holder.p_img.setTag(i);
            // Popup menu with the details and share actions
            holder.line2.setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View view)
                {
                    // The menu is anchored to line2 and rebuilt from the dashboard2 menu resource
                    // on each click.
                    PopupMenu menu = new PopupMenu(getActivity(),holder.line2);
                    MenuInflater inflater = menu.getMenuInflater();
                    inflater.inflate(R.menu.dashboard2,menu.getMenu());

                    menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem menuItem) {
                            // Detail action: passes the video and description at the tagged
                            // position to ProgramsSub.
                            if (menuItem.getItemId() == R.id.action_more2) {
                                int poss=(int) rowView.getTag();
                                Intent livepro = new Intent(getActivity(), ProgramsSub.class);
                                livepro.putExtra("video", PVIDEO.get(poss));
                                System.out.println(PVIDEO.get(poss));
                                livepro.putExtra("desc",PDESC.get(poss));
                                System.out.println(PDESC.get(poss));
                                startActivity(livepro);
                            }
                            // Share action: sends plain text made of the name, the description and
                            // the video value appended to Utility.VIDEO_URL, offered through the
                            // system chooser. It uses the captured position i, which equals the
                            // row tag.
                            if (menuItem.getItemId() == R.id.action_share2) {
                                Intent share = new Intent(android.content.Intent.ACTION_SEND);
                                share.setType("text/plain");
                                share.putExtra(android.content.Intent.EXTRA_SUBJECT, "Subject test");
                                share.putExtra(Intent.EXTRA_TEXT, PNAME.get(i) + "\n\n" + PDESC.get(i) + "\n\n" + Utility.VIDEO_URL+PVIDEO.get(i));
                                startActivity(Intent.createChooser(share, "Share via"));

                            }
                            // Returns true for any item, which marks the click as handled even
                            // when it matched neither action.
                            return true;
                        }
                    });
                    menu.show();
                }
            });







            return rowView;
        }

        /**
         * Reports one view type per loaded program. The adapter is only set when Name is
         * non-empty, so this is at least 1 whenever it is used.
         */
        public int getViewTypeCount() {
            System.out.println("in custom adapter -cropCategoryName1.size :" + Name.size());
            return Name.size();
        }

        public boolean hasStableIds() {
            return false;
        }

        /**
         * Reports non-empty even with no rows; the adapter is only set once Name has entries.
         */
        public boolean isEmpty() {
            return false;
        }

        /**
         * No observer is stored, so data-change notifications never reach the ListView. The lists
         * are fully filled before this adapter exists.
         */
        public void registerDataSetObserver(DataSetObserver arg0) {
        }

        public void unregisterDataSetObserver(DataSetObserver arg0) {
        }

        public boolean areAllItemsEnabled() {
            return false;
        }


        /**
         * Every row is disabled for ListView item clicks; interaction goes through the line2
         * listener set in getView.
         */
        public boolean isEnabled(int arg0) {
            return false;
        }

        /**
         * Holds one row's views. getView makes a new holder for each row and does not reuse it
         * through the tag.
         */
        public class Holder {
            ImageView p_img,p_img_share;
            TextView p_name,p_dura,p_category;
            LinearLayout line2;
        }
    }



}
