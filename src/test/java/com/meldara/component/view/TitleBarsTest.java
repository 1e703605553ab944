/*
 * Tests TitleLayout and TitleView through the default EventBus. Status events posted on the bus
 * change the matching views, flags on the layout block some of them, and clicks on the bar post
 * their own events, which this test collects. The layout hears the bus only while it is attached.
 * tearDown unregisters both the layout and the test, so nothing stays on the shared default bus
 * between tests.
 */
package com.meldara.component.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.meldara.component.R;
import com.meldara.component.eventbus.EventAllPower;
import com.meldara.component.eventbus.EventBSPowerDrawable;
import com.meldara.component.eventbus.EventMiddleViewPromptText;
import com.meldara.component.eventbus.EventMiddleViewVisable;
import com.meldara.component.eventbus.EventRTKSignalNumColor;
import com.meldara.component.eventbus.EventRightViewClick;
import com.meldara.component.eventbus.EventRtkClick;
import com.meldara.component.eventbus.EventSatellitePdop;
import com.meldara.component.eventbus.EventSignalVisable;
import com.meldara.component.eventbus.EventSingleName;
import com.meldara.component.eventbus.EventTiltMeasureClick;
import com.meldara.component.eventbus.EventTsIconViewVisable;
import com.meldara.component.eventbus.EventTsLockClick;
import com.meldara.core.event.EventGoBack;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TitleBarsTest {
    private final List<Object> posted = new ArrayList<>();
    private Activity activity;
    private TitleLayout title;

    /**
     * Subscribing to Object receives every event posted on the bus, because EventBus delivers to
     * subscribers of an event's supertypes by default. Delivery happens on the posting thread, so
     * posted is filled before the click returns.
     */
    @Subscribe
    public void onEvent(Object event) {
        posted.add(event);
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        title = new TitleLayout(activity);
        activity.setContentView(title);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        title.unregisterEventBus();
        EventBus.getDefault().unregister(this);
    }

    static boolean shows(ImageView view, int drawable) {
        // Constant states are compared because getDrawable builds a new Drawable on each call, so
        // the Drawable objects themselves would not match.
        return view.getDrawable().getConstantState() == view.getContext().getDrawable(drawable).getConstantState();
    }

    @Test
    public void statusEventsChangeTheMatchingViews() {
        EventSignalVisable signal = new EventSignalVisable();
        EventBus.getDefault().post(signal);
        // A new EventSignalVisable has signalVisible false, which hides the signal icon.
        assertEquals(View.GONE, title.signalImageView.getVisibility());
        // The same event object is posted again with a changed field, and the layout reads the
        // field when the event is delivered.
        signal.signalVisible = true;
        EventBus.getDefault().post(signal);
        assertEquals(View.VISIBLE, title.signalImageView.getVisibility());

        EventSatellitePdop pdop = new EventSatellitePdop();
        pdop.satellitePdop = "1.4";
        EventBus.getDefault().post(pdop);
        assertEquals("1.4", title.satellitePdop.getText().toString());

        EventRTKSignalNumColor ratioColor = new EventRTKSignalNumColor();
        ratioColor.rtkSignalNumColor = Color.GREEN;
        EventBus.getDefault().post(ratioColor);
        assertEquals(Color.GREEN, title.rtkSignalRatioText.getCurrentTextColor());

        EventBSPowerDrawable power = new EventBSPowerDrawable();
        power.bsPowerDrawable = R.drawable.bg_next;
        EventBus.getDefault().post(power);
        assertTrue(shows(title.bsPowerImageView, R.drawable.bg_next));

        EventSingleName name = new EventSingleName();
        name.name = "FIX";
        name.visible = true;
        EventBus.getDefault().post(name);
        assertEquals("FIX", title.singleName.getText().toString());
        // A visible name is shown as a red badge with 5 px of left padding and a text size of
        // sp_9.
        assertEquals(Color.RED, ((GradientDrawable) title.singleName.getBackground()).getColor().getDefaultColor());
        assertEquals(5, title.singleName.getPaddingLeft());
        assertEquals(activity.getResources().getDimensionPixelSize(R.dimen.sp_9), title.singleName.getTextSize(), 0f);

        EventTsIconViewVisable ts = new EventTsIconViewVisable();
        ts.tsIconViewVisible = true;
        EventBus.getDefault().post(ts);
        assertEquals(View.VISIBLE, title.tsSwitchView.getVisibility());
        // Turning the TS icon on shows the TS switch and hides the RTK image.
        assertEquals(View.GONE, title.rtkImageView.getVisibility());
        assertTrue(shows(title.tsIconImageView, R.drawable.ic_device_ts_switch_selector));

        EventMiddleViewPromptText prompt = new EventMiddleViewPromptText();
        prompt.middleViewPromptText = "Level the pole";
        EventBus.getDefault().post(prompt);
        assertEquals("Level the pole", title.promptTextSecondary.getText().toString());

        // Detached it hears nothing; attached again, as a pager puts a page back, it hears again.
        ViewGroup parent = (ViewGroup) title.getParent();
        parent.removeView(title);
        pdop.satellitePdop = "9.9";
        EventBus.getDefault().post(pdop);
        // While the layout is detached, 9.9 is not delivered, so the old 1.4 stays.
        assertEquals("1.4", title.satellitePdop.getText().toString());
        parent.addView(title);
        EventBus.getDefault().post(pdop);
        // Reattaching registers the layout again, and the same post now gets through.
        assertEquals("9.9", title.satellitePdop.getText().toString());
    }

    @Test
    public void flagsGateAllPowerMiddleViewAndBack() {
        EventAllPower allPower = new EventAllPower();
        EventBus.getDefault().post(allPower);
        // allPower defaults to false, so the power layout is hidden.
        assertEquals(View.GONE, title.allPowerLayout.getVisibility());
        title.enabled = false;
        allPower.allPower = true;
        EventBus.getDefault().post(allPower);
        // With enabled false, the layout stays hidden even when allPower is true.
        assertEquals(View.GONE, title.allPowerLayout.getVisibility());

        EventMiddleViewVisable middle = new EventMiddleViewVisable();
        middle.middleViewVisible = true;
        EventBus.getDefault().post(middle);
        assertEquals(View.VISIBLE, title.middleView.getVisibility());
        title.showMiddleView = false;
        EventBus.getDefault().post(middle);
        // showMiddleView false overrides the event and keeps the middle view hidden.
        assertEquals(View.GONE, title.middleView.getVisibility());

        title.backEnabled = false;
        title.backImageView.performClick();
        // With backEnabled false, the back click posts no EventGoBack.
        assertTrue(posted.stream().noneMatch(e -> e instanceof EventGoBack));
    }

    @Test
    public void backAndStatusClicksPostTheirEvents() {
        title.backImageView.performClick();
        title.childTitleText.performClick();
        title.rtkFrame.performClick();
        title.moreImageView.performClick();
        title.tsLockImageView.performClick();
        title.biasImageView.performClick();
        // The back image and the child title both post EventGoBack, and each status view posts its
        // own click event. The events arrive in click order because delivery is synchronous.
        assertEquals(List.of(EventGoBack.class, EventGoBack.class, EventRtkClick.class, EventRightViewClick.class,
                EventTsLockClick.class, EventTiltMeasureClick.class), posted.stream().map(Object::getClass).toList());
        title.setChildTitleText("");
        // An empty child title hides the child title view.
        assertEquals(View.GONE, title.childTitleText.getVisibility());
    }

    @Test
    public void titleViewCutsTheSubtitleAndPostsBackWithItsType() {
        TitleView view = new TitleView(activity);
        view.setSonText("Point 12 of the north boundary");
        // The 30-character subtitle is cut to its first 15 characters plus an ellipsis, while
        // getSonText still returns the full text.
        assertEquals("Point 12 of the...", view.getSonTitleTextView().getText().toString());
        assertEquals("Point 12 of the north boundary", view.getSonText());
        view.setSonTitleVisibility(View.VISIBLE);
        // Showing the subtitle swaps the title's layout params for sonTitleVisibleParams.
        assertSame(view.sonTitleVisibleParams, view.titleTextView.getLayoutParams());
        view.setTextSize(30);
        assertEquals(30f, view.titleTextView.getTextSize(), 0f);

        view.setBackType(7);
        view.findViewById(TitleView.BTN_BACK_ID).performClick();
        // posted.get(0) is the only event, posted by the back button, and it carries the type
        // given to setBackType.
        assertEquals(7, ((EventGoBack) posted.get(0)).code);
    }
}
