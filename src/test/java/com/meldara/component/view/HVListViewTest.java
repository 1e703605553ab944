/*
 * Robolectric tests for HVListView and InnerHVListViewPager. HVListView is a list whose rows have
 * a fixed first cell and a part that scrolls sideways together with a header row.
 * InnerHVListViewPager hands sideways drags to a nested HVListView. The tests build rows from
 * plain views, lay them out in an activity and feed touch streams through drag. They then read
 * scroll offsets, arrow visibility and the check-all toggle's manager calls and icon, setting and
 * reading the list's fields such as prevArrow, headRow, scrollOffset and checkAllManager directly.
 */
package com.meldara.component.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meldara.component.R;
import com.meldara.component.support.ViewpagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HVListViewTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** A 100 px fixed cell and a scrollable part of three 200 px cells. */
    private LinearLayout row() {
        // Each row is 100 + 3 × 200 = 700 px wide, and 600 px of that scroll. In a 300 px list,
        // 200 px of the scrolling part are visible, so the largest offset is 600 - 200 = 400.
        LinearLayout row = new LinearLayout(activity);
        row.addView(new TextView(activity), new LinearLayout.LayoutParams(100, 40));
        LinearLayout cells = new LinearLayout(activity);
        for (int i = 0; i < 3; i++) {
            cells.addView(new TextView(activity), new LinearLayout.LayoutParams(200, 40));
        }
        row.addView(cells);
        return row;
    }

    /**
     * Sends DOWN at the first x, one MOVE 20 ms apart for each later x and UP at the last x, all
     * at y = 10. It then idles the main looper so posted work runs.
     */
    static void drag(View view, float... xs) {
        long t = 0;
        view.dispatchTouchEvent(MotionEvent.obtain(0, t, MotionEvent.ACTION_DOWN, xs[0], 10, 0));
        for (int i = 1; i < xs.length; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, t += 20, MotionEvent.ACTION_MOVE, xs[i], 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, t + 20, MotionEvent.ACTION_UP, xs[xs.length - 1], 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sidewaysDragScrollsHeaderAndRowsWithinTheRowWidth() {
        HVListView list = new HVListView(activity);
        RelativeLayout header = new RelativeLayout(activity);
        header.addView(row());
        list.setMovable(true);
        list.setListHead(header);
        // Every position builds a fresh row and ignores convertView.
        list.setAdapter(new ArrayAdapter<String>(activity, 0, List.of("a", "b")) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return row();
            }
        });
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(header);
        root.addView(list, new LinearLayout.LayoutParams(300, 300));
        activity.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();
        // At offset zero there is nothing further left, so the previous arrow is hidden.
        assertEquals(View.GONE, list.prevArrow.getVisibility());

        drag(list, 250, 100);
        // Dragging from x 250 to 100 scrolls 150 px. The header row and the scrolling part of a
        // list row (child 1 of the second visible row) move together.
        assertEquals(150, list.headRow.getScrollX());
        assertEquals(150, ((ViewGroup) list.getChildAt(1)).getChildAt(1).getScrollX());
        assertEquals(View.VISIBLE, list.prevArrow.getVisibility());
        assertEquals(View.VISIBLE, list.nextArrow.getVisibility());

        // The further 1150 px overshoots and is clamped to 400, and at that end the next arrow
        // hides.
        drag(list, 250, 100, -900);
        assertEquals(400, list.headRow.getScrollX());
        assertEquals(400, list.scrollOffset);
        assertEquals(View.GONE, list.nextArrow.getVisibility());
    }

    @Test
    public void checkAllTextTogglesThroughTheManagerUnlessBusy() {
        HVListView list = new HVListView(activity);
        List<String> calls = new ArrayList<>();
        boolean[] state = new boolean[2]; // all checked, busy
        list.checkedIcon = activity.getDrawable(R.drawable.bg_next);
        list.uncheckedIcon = activity.getDrawable(R.drawable.bg_prev);
        list.checkAllManager = new HVListView.CheckAllManager() {
            public void uncheckAll() { calls.add("uncheck"); state[0] = false; }
            public void checkAll() { calls.add("check"); state[0] = true; }
            public boolean isAllChecked() { return state[0]; }
            public boolean isBusy() { return state[1]; }
        };
        // Clicks do nothing while checkAllEnabled is false.
        list.checkAllText.performClick();
        assertTrue(calls.isEmpty());

        list.checkAllEnabled = true;
        // The first click finds nothing all checked, so checkAll runs and the checked icon shows.
        // The second click calls uncheckAll and shows the unchecked icon. The third click comes
        // while busy and is ignored, so only two calls are recorded.
        list.checkAllText.performClick();
        Drawable shown = list.checkAllText.getCompoundDrawables()[0];
        list.checkAllText.performClick();
        state[1] = true;
        list.checkAllText.performClick();
        assertEquals(List.of("check", "uncheck"), calls);
        assertSame(list.checkedIcon, shown);
        assertSame(list.uncheckedIcon, list.checkAllText.getCompoundDrawables()[0]);
    }

    /**
     * Builds a two-page pager whose first page is the given view, drags across it from x 250 to 50
     * and returns how far the pager scrolled.
     */
    private int pagerScrollAfterDrag(View firstPage, boolean scrollAble) {
        InnerHVListViewPager pager = new InnerHVListViewPager(activity);
        pager.setScrollAble(scrollAble);
        ViewpagerAdapter adapter = new ViewpagerAdapter();
        // The adapter's page array and count are filled in directly.
        adapter.views = new SparseArray<>();
        adapter.views.put(0, firstPage);
        adapter.views.put(1, new View(activity));
        adapter.count = 2;
        pager.setAdapter(adapter);
        activity.setContentView(pager, new ViewGroup.LayoutParams(300, 300));
        shadowOf(Looper.getMainLooper()).idle();
        // Checks that the first page is attached, so the drag lands on it.
        assertSame(pager, firstPage.getParent());
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 250, 10, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 150, 10, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_MOVE, 50, 10, 0));
        return pager.getScrollX();
    }

    @Test
    public void pagerLeavesSidewaysDragsToANestedTable() {
        // A nested table keeps the drag, so the pager stays at 0. A plain page lets the pager
        // scroll. With scrolling turned off, the pager stays put.
        assertEquals(0, pagerScrollAfterDrag(new HVListView(activity), true));
        assertTrue(pagerScrollAfterDrag(new View(activity), true) > 0);
        assertEquals(0, pagerScrollAfterDrag(new View(activity), false));
    }
}
