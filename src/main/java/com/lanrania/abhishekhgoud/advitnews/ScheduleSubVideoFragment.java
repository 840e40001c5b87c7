/*
 * Shows the video programs of one category, whose id and name come from the hosting activity's
 * intent extras "categoid" and "categoname". onCreateView prepares seven empty lists and, when
 * Utility reports a connection, starts Progr. Progr fetches a JSON array in the background and
 * appends each object's fields to the lists at the same index on the main thread. A non-empty
 * result goes to CustomAdapter, and an empty or unreadable one shows the empty-state layout
 * instead. Each row shows name, category and duration, and tapping its line view opens a popup
 * that either opens ProgramsSub with the video and description or shares the program as plain
 * text.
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

public class ScheduleSubVideoFragment extends Fragment {


    ScrollView rl_scrollView;
    LinearLayout ll_cash;

    /**
     * Parallel lists, one entry per program in JSON order; the adapter reads all of them by the
     * same row position, so they must stay the same length.
     */
    ArrayList<String> Id, Name, Image, Category, Video, Desc, Duration;

    ListView scheList;
    AVLoadingIndicatorView avi;

    String getcategory, getcatName;
    TextView t_sub_categS;


    public ScheduleSubVideoFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_schedule_sub_video, container, false);

        rl_scrollView=v.findViewById(R.id.scrollView6);
        ll_cash=v.findViewById(R.id.ll_cash6);

        getcategory = getActivity().getIntent().getStringExtra("categoid");
        System.out.print(getcategory);

        getcatName = getActivity().getIntent().getStringExtra("categoname");
        System.out.print(getcategory);

        avi = v.findViewById(R.id.avi);

        t_sub_categS= v.findViewById(R.id.t_sub_categS);
        t_sub_categS.setText(getcatName);

        scheList = v.findViewById(R.id.scheLists);

        Id = new ArrayList<String>();
        Name = new ArrayList<String>();
        Image = new ArrayList<String>();
        Category = new ArrayList<String>();
        Video = new ArrayList<String>();
        Desc = new ArrayList<String>();
        Duration = new ArrayList<String>();

        // Without a connection the lists stay empty and no adapter is set; only the toast is
        // shown.
        if (Utility.checkInternetConnection(getActivity())) {
            new Progr().execute();
        } else {
            Toast.makeText(getActivity(), "Network Not available", Toast.LENGTH_LONG).show();
        }


        return v;
    }

    void startAnim(){
        avi.show();
    }

    void stopAnim(){
        avi.hide();
    }


    class Progr extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {

            // Runs off the main thread and returns the raw response text for onPostExecute to
            // parse.
            return Utility.getJSONString(Utility.api_scheduleVideofilter(getcategory));
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The screen was left before the answer came, so there is nothing to show it in.
            if (!isAdded()) {
                return;
            }

            JSONArray container = null;

            try {
                // Anything that is not a JSON array throws here and is caught below, which leaves
                // the lists empty.
                container = new JSONArray(s);

                if(container.length() > 0) {
                    for (int i = 0; i < container.length(); i++) {

                        // optString yields "" for absent keys, so each object adds exactly one
                        // entry to all seven lists; two objects give two rows.
                        JSONObject jobj = container.getJSONObject(i);
                        Id.add(jobj.optString("prg_id"));
                        Name.add(jobj.optString("prg_name"));
                        Image.add(jobj.optString("prg_image_url"));
                        Category.add(jobj.optString("cat_name"));
                        Video.add(jobj.optString("prg_video_url"));
                        Desc.add(jobj.optString("prg_content"));
                        Duration.add(jobj.optString("prg_duration"));
                    }
                }
                else
                {
                    ll_cash.setVisibility(View.VISIBLE);
                    rl_scrollView.setVisibility(View.GONE);
                    avi.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Name is empty after an empty array, a parse failure or a failed request alike, and
            // each of these shows the empty state.
            if (Name.size() == 0)
            {
                ll_cash.setVisibility(View.VISIBLE);
                rl_scrollView.setVisibility(View.GONE);
                avi.setVisibility(View.GONE);
            }
            else {
                // The adapter holds the same list objects, so getCount reading Name agrees with
                // PNAME.
                scheList.setAdapter(new CustomAdapter(ScheduleSubVideoFragment.this,Id,Name, Image, Category, Video, Desc, Duration));
                stopAnim();
            }
        }
    }

    /**
     * ListAdapter over the seven parallel lists; its observer methods do nothing, so later list
     * changes do not refresh the ListView.
     */
    public class CustomAdapter implements ListAdapter {

        ArrayList<String> PID, PNAME, PIMAGE, PCATEGORY, PVIDEO, PDESC, PDURATION;

        public CustomAdapter(ScheduleSubVideoFragment scheduleSubVideoFragment, ArrayList<String> PID
                , ArrayList<String> PNAME, ArrayList<String> PIMAGE, ArrayList<String> PCATEGORY
                , ArrayList<String> PVIDEO, ArrayList<String> PDESC, ArrayList<String> PDURATION)
        {

            this.PID = PID;
            this.PNAME = PNAME;
            this.PIMAGE = PIMAGE;
            this.PCATEGORY = PCATEGORY;
            this.PVIDEO = PVIDEO;
            this.PDESC = PDESC;
            this.PDURATION = PDURATION;

            inflater=(LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            for (int i=0;i<PNAME.size();i++)
            {
                System.out.println("cropCategoryName1["+i+"]"+PNAME.get(i));
                System.out.println("catogoryTitle is "+PNAME);
            }
        }

        /**
         * Although declared after the constructor, this initializer runs before the constructor
         * body, so the inflater assigned there is kept.
         */
        private LayoutInflater inflater=null;

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int i) {
            // Rows report disabled, so ListView item clicks never fire; the listener on line2
            // handles taps instead.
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
            System.out.println("in custom adapter -trading.length :"+Name.size());
            return Name.size();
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
        public View getView(final int position, View view, ViewGroup viewGroup) {
            final Holder holder = new Holder();
            final View rowView;
            // A fresh row is inflated on every call; the recycled view argument is not used.
            rowView = inflater.inflate(R.layout.program_list, null);

            holder.p_img = rowView.findViewById(R.id.p_img);
            holder.p_name = rowView.findViewById(R.id.p_name);
            holder.p_category = rowView.findViewById(R.id.p_category);
            holder.p_dura = rowView.findViewById(R.id.p_dura);
            holder.line2 = rowView.findViewById(R.id.line2);

            holder.p_name.setText(PNAME.get(position));
            holder.p_category.setText(PCATEGORY.get(position));
            holder.p_dura.setText(PDURATION.get(position));


            // Spaces are encoded as %20 before loading; on failure, or for an empty URL, the
            // R.drawable.advit image is shown.
            Picasso.with(getActivity()).load(Uri.parse(PIMAGE.get(position).replace(" ", "%20"))).error(R.drawable.advit).into(holder.p_img);

            // The position is stored on the row so the popup handler can read it back later.
            rowView.setTag(position);
            holder.p_img.setTag(position);

            // Each tap builds a new popup from R.menu.dashboard2 anchored on the tapped row's line
            // view.
            holder.line2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    PopupMenu popup = new PopupMenu(getActivity(), holder.line2);
                    MenuInflater inflater = popup.getMenuInflater();
                    inflater.inflate(R.menu.dashboard2, popup.getMenu());
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {

                            if(item.getItemId() == R.id.action_more2)
                            {
                                // The tag holds the same value as position, because both were set
                                // from it in this call.
                                int pos = (int) rowView.getTag();

                                Intent intent = new Intent(getActivity(), ProgramsSub.class);
                                intent.putExtra("video",PVIDEO.get(pos));
                                System.out.println(PVIDEO.get(pos));
                                intent.putExtra("desc",PDESC.get(pos));
                                System.out.println(PDESC.get(pos));
                                startActivity(intent);
                            }

                            if(item.getItemId() == R.id.action_share2){

                                Intent share = new Intent(android.content.Intent.ACTION_SEND);
                                share.setType("text/plain");

                                share.putExtra(Intent.EXTRA_SUBJECT,"Subject test");
                                // Joins name, description and Utility.VIDEO_URL plus the video
                                // value with blank lines; name "A", description "B" and video "x"
                                // give "A\n\nB\n\n" followed by VIDEO_URL then "x".
                                share.putExtra(Intent.EXTRA_TEXT, PNAME.get(position) + "\n\n" + PDESC.get(position) + "\n\n" + Utility.VIDEO_URL + PVIDEO.get(position));
                                startActivity(Intent.createChooser(share, "Share via"));
                            }

                            // Returns true for any item, marking the click as handled even when it
                            // matches neither action.
                            return true;
                        }
                    });

                    popup.show(); //showing popup menu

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
            System.out.println("in custom adapter -cropCategoryName1.size :"+Name.size());
            return Name.size();
        }

        @Override
        public boolean isEmpty() {
            return false;
        }

        public class Holder
        {
            TextView p_name,p_category, p_dura;
            ImageView p_img,p_img_share;
            LinearLayout line2;
        }

    }

}
