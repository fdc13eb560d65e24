/*
 * Shows one page of a tabbed sticker picker as a grid and lets the user toggle stickers on and
 * off, with at most ten selected at once. The tab position picks a numeric range, a background
 * task fills the name list with "s<number>" entries, and on completion a fresh adapter is attached
 * to the grid. Selection state lives in StickerStore.stickers and StickerStore.selectedCount,
 * static state shared by every page and matched to grid cells by name. After each toggle the
 * hosting VideoWatermarkActivity receives the new count and the grid redraws.
 */
package com.solbevo.Vidmake.videowatermark.addtext;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.solbevo.Vidmake.videowatermark.VideoWatermarkActivity;
import com.solbevo.vidmake.R;

import java.util.ArrayList;
import java.util.List;

public class StickerFragment extends Fragment {
    GridView gridView;


    ArrayList<String> stickerList;

    StickerAdapter adapter;

    /**
     * Inclusive bounds of the sticker numbers for this page, set by setStickerRange and read by
     * StickerLoadTask; both stay 0 until a known range is set.
     */
    int stickerEnd=0;
    int stickerStart=0;
    /**
     * Filled by StickerLoadTask, and the same list object is handed to the adapter, so adapter
     * positions and click positions both index into it.
     */
    ArrayList<String> stickerNames=new ArrayList<>();


    public StickerFragment() {
        // Required empty public constructor


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.videowatermark_fragment_sticker, container, false);
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The tab index from the pager arguments selects this page's block of stickers, e.g. index
        // 2 gives s106 to s125.
        int range = FragmentPagerItem.getPosition(getArguments());
        gridView = view.findViewById(R.id.gridView);
        // This only starts the asynchronous fill; the grid gets its adapter later in
        // onPostExecute, so until then it shows no cells to click.
        setStickerRange(range);
        stickerList = new ArrayList<>();

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            int cursor=0;

            @SuppressLint("WrongConstant")
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, final int position, long id) {
                // search the sticker list from the start on every click
                cursor=0;
                while (cursor< StickerStore.stickers.size()) {
                    try {
                        // Cells are matched to store entries by name, not by index: position
                        // indexes this page's names, and cursor walks the shared store until the
                        // names agree, e.g. position 0 on tab 1 looks for "s81".
                        if (StickerStore.stickers.get(cursor).getName().equals(stickerNames.get(position))) {
                            if (StickerStore.stickers.get(cursor).isSelected()) {
                                try {
                                    StickerStore.stickers.get(cursor).setSelected(false);
                                    // Decrementing here keeps the shared count equal to the number
                                    // of selected entries across all tabs.
                                    StickerStore.selectedCount--;

                                    if(getActivity() instanceof VideoWatermarkActivity){
                                        // The activity shows the count as text; a failure there is
                                        // logged and does not undo the toggle already made in the
                                        // store.
                                        try {
                                            ((VideoWatermarkActivity)getActivity()).updateStickerCount(String.valueOf(StickerStore.selectedCount));
                                            Log.i("StickerLog", " Fragment Sticker 185 " + adapter.toString());

                                        }catch (Exception e){

                                            Log.i("StickerLog", " Fragment Sticker 185 " + e.toString());

                                            e.printStackTrace();
                                        }
                                    }

                                    // Makes the grid call getView again so each cell repaints its
                                    // background from the new selected flag.
                                    adapter.notifyDataSetChanged();

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    continue;
                                }
                            } else {
                                // The limit is checked against the count shared by all tabs, so
                                // once ten are selected anywhere, a new selection only shows a
                                // toast while deselecting still works.
                                if (StickerStore.selectedCount == 10) {


                                    try {
                                        Toast.makeText(getActivity(), "Can't select more than 10 sticker.", Toast.LENGTH_SHORT).show();
                                    } catch (Exception e3) {
                                        e3.printStackTrace();
                                        Log.i("StickerLog", " e3 " + e3.toString());
                                        continue;
                                    }
                                }else{

                                    // Selecting mirrors the deselect path: flag, count, activity
                                    // update, then redraw.
                                    StickerStore.stickers.get(cursor).setSelected(true);
                                            StickerStore.selectedCount++;
                                            if (getActivity() instanceof VideoWatermarkActivity) {
                                                try {
                                                    ((VideoWatermarkActivity) getActivity()).updateStickerCount(String.valueOf(StickerStore.selectedCount));
                                                    Log.i("StickerLog", " Fragment Sticker 185 " + adapter.toString());

                                                } catch (Exception e) {

                                                    e.printStackTrace();
                                                    Log.i("StickerLog", " e3 " + e.toString());
                                                }
                                            }
                                            adapter.notifyDataSetChanged();

                                }
                            }

                            // Stop at the first matching name; if no entry matches, the loop runs
                            // to the end of the store and nothing changes.
                            break;
                        } else {
                            // The cursor advances only on a mismatch, so a match always exits
                            // through the break above.
                            cursor++;
                            Log.i("StickerLog", " Fragment Sticker Click " + position);
                            Log.i("StickerLog", "DataBinder.stickerList.size()" + position);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }        }
        });
    }




    /**
     * Binds each name to a grid cell and colors the cell's background by the selected flag of the
     * store entry with the same name.
     */
    public  class StickerAdapter extends BaseAdapter {
        ArrayList<String> stickerNames;

        LayoutInflater inflater;
        Context context;
        List<Integer> positions = new ArrayList<>();
        public StickerAdapter(Context context, ArrayList<String> stickerNames) {
            this.stickerNames = stickerNames;
            this.inflater = LayoutInflater.from(context);
            this.context=context;

        }

        @Override
        public int getCount() {
            // One cell per name, so tab 6 has 12 cells and the other listed tabs have 20.
            return stickerNames.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the sticker name.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            ViewHolder viewHolder;
            // A fresh cell is inflated on every call and the passed-in view is not reused, so the
            // background set below always starts from the layout default.
            View v =inflater.inflate(R.layout.videowatermark_adaptersticker, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.imageView = v.findViewById(R.id.sticker_img);

            int cursor= 0;
            while (cursor< StickerStore.stickers.size()) {
                try {



                            // The same name match as in the click listener, so a cell's color
                            // tracks the flag that clicking toggles.
                            if (StickerStore.stickers.get(cursor).getName().equals(stickerNames.get(position))) {
                                try {
                                    if (StickerStore.stickers.get(cursor).isSelected()) {
                                        try {
                                            viewHolder.imageView.setBackgroundResource(R.color.Sticker_Selected_Color);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        try {
                                            viewHolder.imageView.setBackgroundResource(R.color.Sticker_BG_Color);
                                        } catch (Exception e1) {
                                            e1.printStackTrace();
                                        }
                                    }


                                } catch (Exception e) {
                                    e.printStackTrace();
                                    continue;
                                }

                                // The drawable is resolved at runtime by its name in the app
                                // package and loaded by Glide, e.g. "s106" loads the drawable
                                // named s106.
                                Glide.with(getActivity())
                                        .load(getResources().getIdentifier(stickerNames.get(position), "drawable", getActivity().getPackageName()))
                                        .into(viewHolder.imageView);
                                return v;
                            }

                            cursor++;

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // When no store entry has this name, the image still loads but the background keeps
            // the layout default.
            Glide.with(getActivity())
                    .load(getResources().getIdentifier(stickerNames.get(position), "drawable", getActivity().getPackageName()))
                    .into(viewHolder.imageView);
            Log.i("StickerLog", "index " + stickerNames.get(position));
            return v;
        }


        private class ViewHolder{
            ImageView imageView;

        }
    }


    /**
     * Turns the current numeric range into drawable names off the UI thread.
     */
    public class StickerLoadTask extends AsyncTask<String, Void, Void> {

        @Override
        public Void doInBackground(String... strings) {
            try {
                // Both bounds are inclusive: range 6 gives s308 through s319, twelve names.
                for (int i = stickerStart; i <= stickerEnd; i++) {
                    stickerNames.add("s" + i);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPreExecute() {
         // Runs on the UI thread before doInBackground, emptying the list so a repeated fill does
         // not append to earlier names.
         stickerNames.clear();
            super.onPreExecute();
        }

        @Override
        public void onPostExecute(Void aVoid) {
            // Runs on the UI thread after the fill. A new adapter replaces the old one, so the
            // click listener's adapter field always points to the current grid data. A fragment
            // that another tab replaced before its fill ended has no activity left to show it.
            if (getActivity() == null) return;
            adapter=new StickerAdapter(getActivity(),stickerNames);
            gridView.setAdapter(adapter);
            super.onPostExecute(aVoid);
        }
    }



    /**
     * Maps a tab index from 0 to 9 to fixed inclusive bounds; any other index keeps the previous
     * bounds, which at first are 0 and 0 and yield the single name "s0".
     */
    public void setStickerRange(int range){
        stickerNames.clear();
        if (range==0){
            stickerStart=1;
            stickerEnd=20;
        }



        if (range==1){
            stickerStart=81;
            stickerEnd=100;
        }



        if (range==2){
            stickerStart=106;
            stickerEnd=125;
        }


        if (range==3){
            stickerStart=170;
            stickerEnd=189;
        }


        if (range==4){
            stickerStart=235;
            stickerEnd=254;
        }


        if (range==5){
            stickerStart=284;
            stickerEnd=303;
        }

        if (range==6){
            stickerStart=308;
            stickerEnd=319;

        }
        if (range==7){
            stickerStart=320;
            stickerEnd=339;


        }
        if (range==8){
            stickerStart=340;
            stickerEnd=359;

        }
        if (range==9){
            stickerStart=372;
            stickerEnd=391;


        }



        // Each call starts a new task, whose onPostExecute replaces the grid's adapter.
        new StickerLoadTask().execute();
    }
}
