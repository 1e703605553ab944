/*
 * Exercises the custom widgets under Robolectric by building each one, attaching it to a shared
 * activity, and driving the paused main looper so that layout passes and delayed posts run before
 * fields are checked. The widgets covered are a stepping radio group, a gallery that turns its
 * side images, two frame animators, a delayed marquee, a scroll view that filters drags, an
 * attachment row and a fragment-backed pager. InitialView advances on its own thread, so its tests
 * poll with real sleeps instead of the looper clock.
 */
package com.meldara.component.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.meldara.component.R;
import com.meldara.component.support.FragmentViewPagerAdapter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    /**
     * The activity is set up through its full lifecycle. JUnit builds a fresh test instance for
     * every method, so each test gets its own activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Advances the main looper's clock by the given milliseconds and runs every task due by then.
     * Calling it with 0 runs only what is already queued, such as the layout pass after
     * setContentView.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void radioGroupStepsAndCentresTheCheckedItem() {
        // Ten items in a 500 px wide group. The test expects each item to be 100 px wide, which
        // gives 1000 px of content, twice the window, so the next button must show.
        DynamicRadioGroup group = new DynamicRadioGroup(activity);
        for (int i = 0; i < 10; i++) {
            RadioButton item = new RadioButton(activity);
            item.setId(View.generateViewId());
            group.addView(item);
        }
        activity.setContentView(group, new ViewGroup.LayoutParams(500, 100));
        idle(0);
        assertEquals(100, group.innerGroup.getChildAt(3).getWidth());
        assertEquals(View.VISIBLE, group.nextButton.getVisibility());
        // With nothing checked yet, stepping back is expected to leave the checked id at -1.
        group.checkPrev();
        assertEquals(-1, group.getCheckedRadioButtonId());

        // The first click checks child 0 and each further click moves one item on, so seven clicks
        // land on child 6. The scroller is expected to end at x = 400, four 100 px items, with
        // scroll index 5.
        for (int i = 0; i < 7; i++) {
            group.findViewById(R.id.more_next).performClick();
        }
        assertEquals(group.innerGroup.getChildAt(6).getId(), group.getCheckedRadioButtonId());
        assertEquals(400, group.innerGroup.scroller.getFinalX());
        assertEquals(5, group.innerGroup.getScrollIndex());
        assertEquals(View.GONE, group.nextButton.getVisibility());
        assertEquals(View.VISIBLE, group.prevButton.getVisibility());

        // One step back checks child 5, and because the group is no longer at the end the next
        // button reappears.
        group.findViewById(R.id.more_prev).performClick();
        assertEquals(group.innerGroup.getChildAt(5).getId(), group.getCheckedRadioButtonId());
        assertEquals(View.VISIBLE, group.nextButton.getVisibility());
    }

    /** Records the turn the gallery gives each image (the framework's Camera is native). */
    @Implements(Camera.class)
    public static class RecordingCamera {
        /**
         * The list is static and shared by every instance, so the test clears it just before the
         * draw it wants to measure.
         */
        static final List<Float> turns = new ArrayList<>();

        /**
         * Replaces Camera.rotateY and only records the angle, so nothing native runs.
         */
        @Implementation
        protected void rotateY(float degrees) {
            turns.add(degrees);
        }
    }

    @Test
    @Config(shadows = RecordingCamera.class)
    public void galleryTurnsTheSideImagesAndHitsWhatItDraws() {
        // Three images with the middle one selected, in a 300 x 100 gallery. The side image is
        // expected to be laid out 75 px wide.
        TDGallery gallery = new TDGallery(activity);
        TDGalleryAdapter adapter = new TDGalleryAdapter(activity);
        adapter.setItems(List.of(R.drawable.bg_next, R.drawable.bg_prev, R.drawable.bg_next));
        gallery.setAdapter(adapter);
        gallery.setSelection(1);
        activity.setContentView(gallery, new ViewGroup.LayoutParams(300, 100));
        idle(0);
        ImageView left = (ImageView) gallery.getChildAt(0);
        assertEquals(75, left.getLayoutParams().width);
        assertTrue(left.getDrawable() != null);

        // Layout may already have recorded turns, so the list is emptied to keep only this draw
        // pass.
        RecordingCamera.turns.clear();
        gallery.draw(new Canvas(Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888)));
        assertEquals(List.of(60f, -60f, 0f), RecordingCamera.turns); // left, right, then the selected centre
        // Hit-testing is checked against the rectangle the turned image was actually drawn in. A
        // point just inside its left edge is expected to map to position 0.
        Rect drawn = ((TDGalleryImageView) left).getTransformRect();
        assertEquals(0, gallery.pointToPosition(drawn.left + 1, drawn.centerY()));
        // The test expects an offset of -3 to give a turn of -30 degrees.
        assertEquals(-30f, gallery.computeAngle(-3), 0f);
    }

    @Test
    public void waitingBarAndInitialViewAnimate() throws InterruptedException {
        // Three plain image views. The test expects the active marker to reach child 1 after 250
        // ms, then move on every 200 ms and wrap from child 2 back to child 0.
        WaitingBar bar = new WaitingBar(activity);
        for (int i = 0; i < 3; i++) {
            bar.addView(new ImageView(activity));
        }
        bar.normalResId = R.drawable.bg_edittext_normal;
        bar.activeResId = R.drawable.bg_edittext_focus;
        activity.setContentView(bar);
        idle(0);
        assertSame(bar.getChildAt(0), bar.currentImageView);
        idle(250);
        assertSame(bar.getChildAt(1), bar.currentImageView);
        idle(200);
        assertSame(bar.getChildAt(2), bar.currentImageView);
        // Drawables are separate instances, so backgrounds are compared by constant state. Child 0
        // must have gone back to its normal resource once the marker left it.
        assertEquals(activity.getDrawable(R.drawable.bg_edittext_normal).getConstantState(),
                bar.getChildAt(0).getBackground().getConstantState());
        idle(200);
        assertSame(bar.getChildAt(0), bar.currentImageView);

        // InitialView advances frames on its own thread rather than through the looper, so the
        // loop sleeps for real, up to 40 x 50 ms = 2 s, until the index moves.
        InitialView frames = new InitialView(activity);
        frames.setImageIds(new int[] {R.drawable.bg_next, R.drawable.bg_prev});
        activity.setContentView(frames);
        for (int i = 0; i < 40 && frames.currentIndex == 0; i++) {
            Thread.sleep(50);
        }
        assertEquals(1, frames.currentIndex);
        // Replacing the content view detaches the InitialView, and the test expects that to set
        // stopped.
        activity.setContentView(new View(activity));
        assertTrue(frames.stopped);
    }

    @Test
    public void marqueeStartsAfterItsDelay() {
        // The marquee is expected to start exactly at the delay: at 499 ms there is still no
        // ellipsize, and at 500 ms it is MARQUEE and the view has focus.
        MarqueePostDelayTextView text = new MarqueePostDelayTextView(activity);
        text.setMarqueePostDelayed(500);
        idle(499);
        assertNull(text.getEllipsize());
        idle(1);
        assertEquals(TextUtils.TruncateAt.MARQUEE, text.getEllipsize());
        assertTrue(text.isFocused());
    }

    /**
     * Feeds one gesture: a down at (200, 200), a move to (x1, y1) 20 ms later, then an up. It
     * returns the move's result only, and the up ends the gesture so the next call starts clean.
     */
    private static boolean intercepts(PagerScrollView view, float x1, float y1) {
        view.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 200, 0));
        boolean intercepted = view.onInterceptTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, x1, y1, 0));
        view.onInterceptTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_UP, x1, y1, 0));
        return intercepted;
    }

    @Test
    public void pagerScrollViewTakesOnlyVerticalDrags() {
        // A 2000 px child in a 300 px tall scroll view, so there is room to scroll vertically.
        PagerScrollView scroll = new PagerScrollView(activity);
        View tall = new View(activity);
        tall.setMinimumHeight(2000);
        scroll.addView(tall);
        activity.setContentView(scroll, new ViewGroup.LayoutParams(300, 300));
        idle(0);
        // A move to (40, 150) is dx = -160, dy = -50, mostly horizontal, so it must not be taken.
        // A move to (200, 100) is dx = 0, dy = -100, purely vertical, so it must be.
        assertFalse(intercepts(scroll, 40, 150));
        assertTrue(intercepts(scroll, 200, 100));
    }

    @Test
    public void attachmentShowsTitleIconAndDeletes() {
        AttachmentView attachment = new AttachmentView(activity);
        // A one-element array so the lambda can count calls.
        int[] deletes = new int[1];
        attachment.setOnDeleteListener(v -> deletes[0]++);
        attachment.setTitle("site-photo.jpg");
        // A null title is expected to leave the previous text in place.
        attachment.setTitle(null);
        attachment.setDrawableLeft(R.drawable.bg_next);
        assertEquals("site-photo.jpg", attachment.titleView.getText().toString());
        // The left compound drawable is expected to be bounded to 20 x 20 whatever the image's own
        // size.
        assertEquals(new Rect(0, 0, 20, 20), attachment.titleView.getCompoundDrawables()[0].getBounds());
        attachment.deleteView.performClick();
        assertEquals(1, deletes[0]);
    }

    /**
     * Public and static with a no-argument constructor, so the fragment manager can create it.
     * Each call returns a new view.
     */
    public static class Page extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new TextView(inflater.getContext());
        }
    }

    @Test
    public void fragmentAdapterShowsItsFragmentsAsPages() {
        // The support fragment manager needs a FragmentActivity. The pager also gets an id,
        // because fragment pages are attached into their container by id.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = new ViewPager(host);
        pager.setId(View.generateViewId());
        host.setContentView(pager);
        List<Fragment> pages = List.of(new Page(), new Page(), new Page());
        pager.setAdapter(new FragmentViewPagerAdapter(host.getSupportFragmentManager(), pages));
        idle(0);
        // Before any move, with current item 0, the neighbouring page 1 is expected to be attached
        // already.
        assertSame(pager, pages.get(1).getView().getParent());
        // After jumping to page 2, page 0 lies outside the neighbour range. The test expects the
        // adapter to keep it added, with its view still in the pager.
        pager.setCurrentItem(2, false);
        idle(0);
        assertTrue(pages.get(0).isAdded());
        assertSame(pager, pages.get(0).getView().getParent());
    }

    @Test
    public void initialViewTakesLateFramesAndAShorterList() throws InterruptedException {
        // The frames are set only after the view is attached, and the animation is still expected
        // to start and reach index 1 within the same 2 s poll.
        InitialView late = new InitialView(activity);
        activity.setContentView(late);
        late.setImageIds(new int[] {R.drawable.bg_next, R.drawable.bg_prev});
        for (int i = 0; i < 40 && late.currentIndex == 0; i++) {
            Thread.sleep(50);
        }
        assertEquals(1, late.currentIndex);
        activity.setContentView(new View(activity));

        InitialView frames = new InitialView(activity);
        frames.setImageIds(new int[] {R.drawable.bg_next, R.drawable.bg_prev, R.drawable.bg_next});
        // The index points at the third frame when a two-frame list replaces the list. The onDraw
        // that follows must complete without throwing for the test to pass.
        frames.currentIndex = 2;
        frames.setImageIds(new int[] {R.drawable.bg_next, R.drawable.bg_prev});
        frames.onDraw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
    }
}
