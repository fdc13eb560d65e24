/*
 * Robolectric tests that drive the sticker screen as a user would: clicking tab buttons and grid
 * cells, then reading the count text, the fragment's names and the cell backgrounds. StickerStore
 * is static, so each test first clears every flag and the count, then starts a new activity.
 * Loading finishes off the main thread, so loadedGrid polls until the grid and all its images are
 * present before anything is asserted.
 */
package com.solbevo.Vidmake.videowatermark.addtext;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.solbevo.Vidmake.videowatermark.VideoWatermarkActivity;
import com.solbevo.vidmake.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class StickerFragmentTest {
    Activity activity;

    @Before
    public void open() {
        // Static store state may carry over from an earlier test, so both the flags and the
        // counter are reset before the activity reads them.
        for (Sticker sticker : StickerStore.stickers) {
            sticker.setSelected(false);
        }
        StickerStore.selectedCount = 0;
        activity = Robolectric.buildActivity(VideoWatermarkActivity.class).setup().get();
    }

    /** Idles the main looper until the shown grid has its names and every cell its image. */
    static GridView loadedGrid(Activity activity) throws InterruptedException {
        // Up to 500 tries with 10 ms sleeps, about five seconds, before the test fails.
        for (int tries = 0; tries < 500; tries++) {
            // Runs posted main-thread work, such as fragment commits and results handed back from
            // background loads.
            shadowOf(Looper.getMainLooper()).idle();
            GridView grid = activity.findViewById(R.id.gridView);
            boolean loaded = grid != null && grid.getAdapter() != null && grid.getChildCount() > 0;
            for (int i = 0; loaded && i < grid.getChildCount(); i++) {
                // A cell counts as loaded only once its ImageView has a drawable; this assumes
                // every grid child is an ImageView.
                loaded = ((ImageView) grid.getChildAt(i)).getDrawable() != null;
            }
            if (loaded) {
                return grid;
            }
            // Gives background work time to finish before the next idle.
            Thread.sleep(10);
        }
        throw new AssertionError("the sticker grid did not load");
    }

    StickerFragment shownFragment() {
        return (StickerFragment) activity.getFragmentManager().findFragmentById(R.id.sticker_container);
    }

    String count() {
        return ((TextView) activity.findViewById(R.id.sticker_count)).getText().toString();
    }

    GridView showTab(int position) throws InterruptedException {
        ((ViewGroup) activity.findViewById(R.id.sticker_tabs)).getChildAt(position).performClick();
        return loadedGrid(activity);
    }

    GridView click(GridView grid, int position) {
        // The id argument is simply the position; the listener receives the cell view as well.
        grid.performItemClick(grid.getChildAt(position), position, position);
        // Idles so that any updates posted by the click land before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return grid;
    }

    int cellColor(GridView grid, int position) {
        // Assumes the cell background is a plain ColorDrawable.
        return ((ColorDrawable) grid.getChildAt(position).getBackground()).getColor();
    }

    @Test
    public void opensWithCountTabsAndFirstGridWithImages() throws InterruptedException {
        assertEquals("0", count());
        ViewGroup tabs = activity.findViewById(R.id.sticker_tabs);
        assertEquals(10, tabs.getChildCount());
        assertEquals("10", ((TextView) tabs.getChildAt(9)).getText().toString());
        GridView grid = loadedGrid(activity);
        assertEquals(20, grid.getChildCount());
        assertEquals("s1", shownFragment().stickerNames.get(0));
        assertEquals("s20", shownFragment().stickerNames.get(19));
    }

    @Test
    public void eachTabShowsItsBlockOfNamesWithImages() throws InterruptedException {
        // Each tab's first name; for example, tab 6 starts at s308 with 12 names and ends at s319,
        // and tab 9 ends at 372 + 20 - 1 = 391, the last name in the store.
        int[] starts = {1, 81, 106, 170, 235, 284, 308, 320, 340, 372};
        for (int tab = 0; tab < 10; tab++) {
            GridView grid = showTab(tab);
            StickerFragment fragment = shownFragment();
            int size = tab == 6 ? 12 : 20;
            assertEquals(tab, FragmentPagerItem.getPosition(fragment.getArguments()));
            assertEquals(size, grid.getAdapter().getCount());
            assertEquals("s" + starts[tab], fragment.stickerNames.get(0));
            assertEquals("s" + (starts[tab] + size - 1), fragment.stickerNames.get(size - 1));
        }
    }

    @Test
    public void switchingTabBeforeItsGridLoadsShowsTheNewTab() throws InterruptedException {
        loadedGrid(activity);
        // Queues a task on AsyncTask's serial executor that blocks until the latch opens. Any load
        // work later queued on that executor then waits behind it.
        CountDownLatch slowLoad = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                slowLoad.await();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
        ViewGroup tabs = activity.findViewById(R.id.sticker_tabs);
        // Tab 1 is clicked, then tab 2, while the executor is blocked, so both loads are pending
        // when it is released.
        tabs.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tabs.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        slowLoad.countDown();
        loadedGrid(activity);
        // s106 is tab 2's first name, so the grid must show the last tab clicked rather than the
        // slower earlier one.
        assertEquals("s106", shownFragment().stickerNames.get(0));
    }

    @Test
    public void clickSelectsAndSecondClickDeselects() throws InterruptedException {
        GridView grid = click(loadedGrid(activity), 3);
        assertEquals("1", count());
        assertEquals(activity.getColor(R.color.Sticker_Selected_Color), cellColor(grid, 3));
        click(grid, 3);
        assertEquals("0", count());
        assertEquals(activity.getColor(R.color.Sticker_BG_Color), cellColor(grid, 3));
    }

    @Test
    public void eleventhPickIsRefusedWithToast() throws InterruptedException {
        GridView grid = loadedGrid(activity);
        // Ten picks reach the limit, so the click on cell 10 is refused and its background keeps
        // the unpicked color.
        for (int i = 0; i < 10; i++) {
            click(grid, i);
        }
        assertEquals("10", count());
        click(grid, 10);
        assertEquals("Can't select more than 10 sticker.", ShadowToast.getTextOfLatestToast());
        assertEquals("10", count());
        assertEquals(activity.getColor(R.color.Sticker_BG_Color), cellColor(grid, 10));
    }

    @Test
    public void selectionIsSharedByNameAcrossTabs() throws InterruptedException {
        // Cell 2 of tab 0 is s3 and cell 0 of tab 1 is s81. The new tab 0 fragment must still mark
        // s3, because the flag sits on the shared Sticker.
        click(loadedGrid(activity), 2);
        click(showTab(1), 0);
        assertEquals("2", count());
        GridView grid = showTab(0);
        assertEquals(activity.getColor(R.color.Sticker_Selected_Color), cellColor(grid, 2));
    }

    @Test
    public void rangeOutsideZeroToNineKeepsPreviousBlock() throws InterruptedException {
        GridView grid = loadedGrid(activity);
        StickerFragment fragment = shownFragment();
        Object firstAdapter = grid.getAdapter();
        // Position 10 lies outside tabs 0 to 9.
        fragment.setStickerRange(10);
        // Waits until a new adapter is set, so the assertions below check the reloaded grid.
        for (int tries = 0; tries < 500 && grid.getAdapter() == firstAdapter; tries++) {
            Thread.sleep(10);
            loadedGrid(activity);
        }
        assertEquals(20, grid.getAdapter().getCount());
        assertEquals("s1", fragment.stickerNames.get(0));
        assertEquals("s20", fragment.stickerNames.get(19));
    }
}
