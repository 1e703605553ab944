/*
 * Robolectric tests for FloatingButton and FloatingImageButton, placed at the bottom-right corner
 * of a 400 × 300 RelativeLayout and moved by synthetic touch streams. A drag shifts the right and
 * bottom margins, clamps them to the parent and stores the right margin through PreferenceHelper,
 * which a newly placed button reads back. A tiny move counts as a click instead. Runnables posted
 * to the parent before a drag check that other main-looper work still runs.
 */
package com.meldara.component.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.meldara.core.helper.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FloatingButtonTest {
    private Activity activity;
    private RelativeLayout parent;

    @Before
    public void setUp() {
        // PreferenceHelper keeps a static instance. Clearing it makes each test build a fresh one
        // instead of reusing the previous test's.
        PreferenceHelper.instance = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        parent = new RelativeLayout(activity);
        root.addView(parent, new FrameLayout.LayoutParams(400, 300));
        activity.setContentView(root);
    }

    /** Adds the button 100 px square at the parent's bottom right with the given margins, and lays it out. */
    private void place(View button, int right, int bottom) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(100, 100);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.setMargins(0, 0, right, bottom);
        parent.addView(button, params);
        // Idling the main looper runs the pending layout pass, so the margins can be read
        // afterwards.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Touches at (50, 50), waits past the 50 ms drag delay, then moves by (dx, dy) and lifts. */
    private void drag(View button, float dx, float dy) throws InterruptedException {
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 50, 0));
        Thread.sleep(60);
        button.dispatchTouchEvent(MotionEvent.obtain(0, 60, MotionEvent.ACTION_MOVE, 50 + dx, 50 + dy, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 80, MotionEvent.ACTION_UP, 50 + dx, 50 + dy, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RelativeLayout.LayoutParams params(View button) {
        return (RelativeLayout.LayoutParams) button.getLayoutParams();
    }

    @Test
    public void dragMovesClampsAndSavesTheButtonWhichComesBackThere() throws InterruptedException {
        FloatingButton button = new FloatingButton(activity);
        place(button, 10, 20);
        boolean[] othersWork = new boolean[1];
        parent.post(() -> othersWork[0] = true);
        drag(button, -120, -1000);
        assertTrue(othersWork[0]);
        // The right margin becomes 10 + 120 = 130. The bottom margin would be 20 + 1000 = 1020,
        // but it is clamped to 300 - 100 = 200, the parent height minus the button height.
        assertEquals(130, params(button).rightMargin);
        assertEquals(200, params(button).bottomMargin);
        // The test reads the stored right margin with -1 as the default for a missing entry.
        assertEquals(130, PreferenceHelper.getInstance(activity).getInt("btn_right_android.app.Activity0", -1));

        parent.removeView(button);
        // The margins passed to place are overridden by the stored 130 and 200.
        FloatingButton again = new FloatingButton(activity);
        place(again, 0, 0);
        assertEquals(130, params(again).rightMargin);
        assertEquals(200, params(again).bottomMargin);
    }

    @Test
    public void tapClicksAndTheImageButtonFallsBackToItsDefaults() throws InterruptedException {
        FloatingImageButton button = new FloatingImageButton(activity);
        int[] clicks = new int[1];
        button.setOnClickListener(v -> clicks[0]++);
        button.defaultRightMargin = 30;
        place(button, 10, 10);
        // The defaults replace the margins given to place: right 30 from defaultRightMargin and
        // bottom 0.
        assertEquals(30, params(button).rightMargin);
        assertEquals(0, params(button).bottomMargin);

        // A 2 px move is taken as a tap: one click, unchanged margins and nothing stored.
        drag(button, 2, 2);
        assertEquals(1, clicks[0]);
        assertEquals(30, params(button).rightMargin);
        assertEquals(-1, PreferenceHelper.getInstance(activity).getInt("btn_right_android.app.Activity0", -1));

        boolean[] othersWork = new boolean[1];
        parent.post(() -> othersWork[0] = true);
        drag(button, -50, 500);
        assertTrue(othersWork[0]);
        assertEquals(1, clicks[0]);
        // The right margin becomes 30 + 50 = 80, and the bottom margin 0 - 500 is clamped to 0. A
        // real drag fires no click, and the new right margin is stored.
        assertEquals(80, params(button).rightMargin);
        assertEquals(0, params(button).bottomMargin);
        assertEquals(80, PreferenceHelper.getInstance(activity).getInt("btn_right_android.app.Activity0", -1));
    }
}
