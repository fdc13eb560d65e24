/*
 * Builds the sticker screen: it shows the picked count held in StickerStore, adds ten numbered tab
 * buttons, and puts one StickerFragment into the container for the chosen tab. Each tab click
 * makes a fresh fragment and replaces the old one. The tab's index travels in the fragment's
 * arguments under the FragmentPagerItem position key. The count text can be set from outside the
 * activity through updateStickerCount.
 */
package com.solbevo.Vidmake.videowatermark;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.solbevo.Vidmake.videowatermark.addtext.StickerFragment;
import com.solbevo.Vidmake.videowatermark.addtext.StickerStore;
import com.solbevo.vidmake.R;

/** The sticker screen: the picked count, ten tabs, and the grid of the chosen tab's range. */
public class VideoWatermarkActivity extends Activity {
    TextView stickerCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videowatermark_activity);
        stickerCount = findViewById(R.id.sticker_count);
        // StickerStore is static, so the count shown on creation is whatever is already picked in
        // the process, not always zero.
        updateStickerCount(String.valueOf(StickerStore.selectedCount));
        LinearLayout tabs = findViewById(R.id.sticker_tabs);
        for (int i = 0; i < 10; i++) {
            final int position = i;
            Button tab = new Button(this);
            tab.setText(String.valueOf(i + 1));
            tab.setPadding(0, 0, 0, 0);
            tab.setOnClickListener(v -> showTab(position));
            // Width 0 with weight 1 splits the row equally among the ten buttons.
            tabs.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        // After recreation the fragment manager restores the fragment already in the container, so
        // only a fresh start shows tab 0.
        if (savedInstanceState == null) {
            showTab(0);
        }
    }

    void showTab(int position) {
        Bundle args = new Bundle();
        args.putInt(FragmentPagerItem.KEY_POSITION, position);
        StickerFragment fragment = new StickerFragment();
        fragment.setArguments(args);
        // The new fragment replaces the previous tab's fragment. commit schedules the change on
        // the main thread rather than running it at once.
        getFragmentManager().beginTransaction().replace(R.id.sticker_container, fragment).commit();
    }

    public void updateStickerCount(String count) {
        stickerCount.setText(count);
    }
}
