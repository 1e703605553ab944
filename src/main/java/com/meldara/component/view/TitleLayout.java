/*
 * A title bar view that inflates its layout, hands clicks on its status areas to small listeners
 * that post click events, and updates those areas (signal, data link, RTK, single, satellite,
 * tilt, power and middle prompts) from EventBus events received by its @Subscribe handlers. The
 * bar registers on the default bus when attached to a window and unregisters when detached, so the
 * handlers receive events only between those two calls. The static padding values are read only in
 * the constructor, so their setters affect bars built afterwards. Clicks on the back button, title
 * and child title go to onClick, which either posts EventGoBack or injects a back key press.
 * Public setters change the same views directly, alongside the events.
 */
package com.meldara.component.view;

import android.app.Instrumentation;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meldara.component.R;
import com.meldara.component.eventbus.EventAllPower;
import com.meldara.component.eventbus.EventBSPower;
import com.meldara.component.eventbus.EventBSPowerDrawable;
import com.meldara.component.eventbus.EventBSPowerNum;
import com.meldara.component.eventbus.EventBiasDrawable;
import com.meldara.component.eventbus.EventBiasVisable;
import com.meldara.component.eventbus.EventCurrentPower;
import com.meldara.component.eventbus.EventCurrentPowerDrawable;
import com.meldara.component.eventbus.EventCurrentPowerNum;
import com.meldara.component.eventbus.EventDataLinkDrawable;
import com.meldara.component.eventbus.EventDataLinkVisable;
import com.meldara.component.eventbus.EventIconViewVisable;
import com.meldara.component.eventbus.EventLinerCenter;
import com.meldara.component.eventbus.EventMSPower;
import com.meldara.component.eventbus.EventMSPowerDrawable;
import com.meldara.component.eventbus.EventMSPowerNum;
import com.meldara.component.eventbus.EventMiddleViewPromptText;
import com.meldara.component.eventbus.EventMiddleViewVisable;
import com.meldara.component.eventbus.EventMoreDrawable;
import com.meldara.component.eventbus.EventRTKDrawable;
import com.meldara.component.eventbus.EventRTKSignalNumColor;
import com.meldara.component.eventbus.EventRTKSignalRatioNum;
import com.meldara.component.eventbus.EventRTKSignalRatioVisable;
import com.meldara.component.eventbus.EventRTKVisable;
import com.meldara.component.eventbus.EventSatelliteDate;
import com.meldara.component.eventbus.EventSatelliteDrawable;
import com.meldara.component.eventbus.EventSatellitePdop;
import com.meldara.component.eventbus.EventSatelliteVisable;
import com.meldara.component.eventbus.EventSignalDrawable;
import com.meldara.component.eventbus.EventSignalVisable;
import com.meldara.component.eventbus.EventSingleDrawable;
import com.meldara.component.eventbus.EventSingleName;
import com.meldara.component.eventbus.EventSingleNum;
import com.meldara.component.eventbus.EventSingleNumColor;
import com.meldara.component.eventbus.EventSingleVisable;
import com.meldara.component.eventbus.EventTsBiasDrawable;
import com.meldara.component.eventbus.EventTsIconViewVisable;
import com.meldara.component.eventbus.EventTsLockDrawable;
import com.meldara.component.eventbus.EventTsSwitchBtnVisable;
import com.meldara.core.event.EventGoBack;
import com.meldara.core.utils.L;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TitleLayout extends RelativeLayout implements View.OnClickListener {
    /**
     * Static, so it is shared by every instance; only the two button padding setters turn it on,
     * and while it is false the constructor keeps the back button padding from the layout.
     */
    public static boolean hasCustomPadding = false;
    /**
     * Passed straight to View.setPadding, so these are raw pixels, not dp.
     */
    public static int btnLeftPadding = 16;
    public static int btnRightPadding = 10;
    /**
     * Applied to both sides of the title text in every constructor call, whether or not
     * hasCustomPadding is set.
     */
    public static int textPadding = 10;

    /**
     * Turning on the flag also brings in the current right value; e.g. setBtnLeftPadding(20) alone
     * gives later back buttons padding (20, 0, 10, 0).
     */
    public static void setBtnLeftPadding(int btnLeftPadding) {
        TitleLayout.hasCustomPadding = true;
        TitleLayout.btnLeftPadding = btnLeftPadding;
    }


    public static void setBtnRightPadding(int btnRightPadding) {
        TitleLayout.hasCustomPadding = true;
        TitleLayout.btnRightPadding = btnRightPadding;
    }

    /**
     * Leaves hasCustomPadding alone because the constructor applies textPadding unconditionally.
     */
    public static void setTextPadding(int textPadding) {
        TitleLayout.textPadding = textPadding;
    }

    /**
     * Like the getters below, returns the view found in the constructor, or null when findViewById
     * found none.
     */
    public TextView getSatellitePdop() {
        if (satellitePdop != null) {
            return satellitePdop;
        }
        return null;
    }

    public TextView getSatelliteDate() {
        if (satelliteDate != null) {
            return satelliteDate;
        }
        return null;
    }

    public TextView getSingleName() {
        if (singleName != null) {
            return singleName;
        }
        return null;
    }

    public TextView getSingleNum() {
        if (singleNum != null) {
            return singleNum;
        }
        return null;
    }


    public ImageView getBackImageView() {
        return backImageView;
    }

    public ImageView getBiasImageView() {
        if (biasImageView != null) {
            return biasImageView;
        }
        return null;
    }

    public FrameLayout getFrameLayoutRTK() {
        if (rtkFrame != null) {
            return rtkFrame;
        }
        return null;
    }

    /**
     * Unlike View.getRootView, which climbs to the top of the window hierarchy, this returns the
     * inflated title layout root.
     */
    @Override
    public ViewGroup getRootView() {
        return titleLayoutRoot;
    }

    public RelativeLayout getSingleRelativeLayout() {
        if (singleLayout != null) {
            return singleLayout;
        }
        return null;
    }

    public RelativeLayout getSatelliteRelativeLayout() {
        if (satelliteLayout != null) {
            return satelliteLayout;
        }
        return null;
    }

    public ImageView getMoreImageView() {
        if (moreImageView != null) {
            return moreImageView;
        }
        return null;
    }

    public ImageView getImageViewDatalink() {
        if (dataLinkImageView != null) {
            return dataLinkImageView;
        }
        return null;
    }

    public ImageView getImageViewRTK() {
        if (rtkImageView != null) {
            return rtkImageView;
        }
        return null;
    }

    public ImageView backImageView;
    public ImageView moreImageView;
    public MarqueePostDelayTextView titleText;
    public RelativeLayout titleLayoutRoot;

    public View contentView;

    /**
     * Returns the same object as titleLayoutRoot, only typed as View.
     */
    public View getView() {
        return contentView;
    }

    protected TitleLayout() {
        super(null);
    }

    /**
     * Delegates with null attributes, so the inflated layout alone supplies the look.
     */
    public TitleLayout(Context context) {
        this(context, null);
    }

    /**
     * Inflates the bar's views, attaches the back handler and the click listeners that post the click
     * events. The bar registers with EventBus in onAttachedToWindow so the @Subscribe handlers below
     * receive the status events.
     */
    public TitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with attachToRoot false returns the layout's own root, which addView then
        // adds; the cast below needs that root to be a RelativeLayout.
        contentView = LayoutInflater.from(context).inflate(R.layout.component_title_layout, this, false);
        addView(contentView);
        titleLayoutRoot = (RelativeLayout) contentView;
        // findViewById searches this view's descendants, so every lookup must come after addView.
        backImageView = findViewById(R.id.title_back);
        titleText = findViewById(R.id.title_text);
        childTitleText = findViewById(R.id.title_child_text);
        moreImageView = findViewById(R.id.title_more);
        middleView = findViewById(R.id.title_middle);
        centerView = findViewById(R.id.title_center);
        promptTextPrimary = findViewById(R.id.title_prompt_primary);
        promptTextSecondary = findViewById(R.id.title_prompt_secondary);
        iconView = findViewById(R.id.title_icons);
        tsSwitchBtnLayout = findViewById(R.id.title_ts_switch_btn);
        tsIconImageView = findViewById(R.id.title_ts_icon);
        tsSwitchView = findViewById(R.id.title_ts_switch);
        tsLockImageView = findViewById(R.id.title_ts_lock);
        tsBiasImageView = findViewById(R.id.title_ts_bias);
        rtkSwitchView = findViewById(R.id.title_rtk_switch);
        signalImageView = findViewById(R.id.title_signal);
        dataLinkImageView = findViewById(R.id.title_data_link);
        rtkFrame = findViewById(R.id.title_rtk);
        rtkImageView = findViewById(R.id.title_rtk_image);
        rtkSignalRatioText = findViewById(R.id.title_rtk_ratio);
        singleLayout = findViewById(R.id.title_single);
        singleImageView = findViewById(R.id.title_single_image);
        singleName = findViewById(R.id.title_single_name);
        singleNum = findViewById(R.id.title_single_num);
        satelliteLayout = findViewById(R.id.title_satellite);
        satelliteImageView = findViewById(R.id.title_satellite_image);
        satelliteDate = findViewById(R.id.title_satellite_date);
        satellitePdop = findViewById(R.id.title_satellite_pdop);
        biasImageView = findViewById(R.id.title_bias);
        powerAllLayout = findViewById(R.id.title_power_all);
        allPowerLayout = findViewById(R.id.title_all_power);
        bsPowerLayout = findViewById(R.id.title_bs_power);
        bsPowerImageView = findViewById(R.id.title_bs_power_image);
        bsPowerText = findViewById(R.id.title_bs_power_text);
        msPowerLayout = findViewById(R.id.title_ms_power);
        msPowerImageView = findViewById(R.id.title_ms_power_image);
        msPowerText = findViewById(R.id.title_ms_power_text);
        currentPowerLayout = findViewById(R.id.title_current_power);
        currentPowerImageView = findViewById(R.id.title_current_power_image);
        currentPowerText = findViewById(R.id.title_current_power_text);
        // onSingleName sets the colour of this background.
        singleName.setBackground(new GradientDrawable());
        // Custom padding replaces the layout padding only after a static setter has run; the top
        // and bottom are forced to 0.
        if (hasCustomPadding) {
            backImageView.setPadding(btnLeftPadding, 0, btnRightPadding, 0);
        }
        titleText.setPadding(textPadding, 0, textPadding, 0);
        // enabled gates only onAllPowerVisable, backEnabled gates onClick, and showMiddleView
        // gates the middle and center views.
        enabled = true;
        backEnabled = true;
        showMiddleView = true;
        // These three share this view as listener; onClick filters them by id.
        backImageView.setOnClickListener(this);
        titleText.setOnClickListener(this);
        childTitleText.setOnClickListener(this);
        // Each status area gets a listener that posts its click event; the setXClickListener
        // methods below replace these.
        rtkFrame.setOnClickListener(new RtkClickListener());
        singleLayout.setOnClickListener(new SingleClickListener());
        satelliteLayout.setOnClickListener(new SatelliteClickListener());
        moreImageView.setOnClickListener(new RightViewClickListener());
        // The icon area posts the same EventRightViewClick as the more button, so subscribers
        // cannot tell the two clicks apart.
        iconView.setOnClickListener(new SecondRightViewClickListener());
        tsLockImageView.setOnClickListener(new TsLockClickListener());
        tsSwitchBtnLayout.setOnClickListener(new TsRtkSwitchClickListener());
        biasImageView.setOnClickListener(new TiltMeasureClickListener());
    }

    @Subscribe
    public void onSignalVisable(EventSignalVisable event) {
        if (event.getSignalVisible()) {
            signalImageView.setVisibility(View.VISIBLE);
        } else {
            signalImageView.setVisibility(View.GONE);
        }
    }

    /**
     * Takes a View visibility constant such as VISIBLE, INVISIBLE or GONE, so it can also hide
     * without freeing space.
     */
    public void setSignalVisable(int visable) {
        signalImageView.setVisibility(visable);
    }

    @Subscribe
    public void onDataLinkVisable(EventDataLinkVisable event) {
        if (event.getDataLinkVisible()) {
            dataLinkImageView.setVisibility(View.VISIBLE);
        } else {
            dataLinkImageView.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void onRTKVisable(EventRTKVisable event) {
        if (event.getRtkVisible()) {
            rtkFrame.setVisibility(View.VISIBLE);
        } else {
            rtkFrame.setVisibility(View.GONE);
        }
    }

    /**
     * 卫星RTK信号比例的显示和隐藏
     */
    @Subscribe
    public void onRTKSignalRatioVisable(EventRTKSignalRatioVisable event) {
        if (event.getRtkSignalRatioVisible()) {
            rtkSignalRatioText.setVisibility(View.VISIBLE);
        } else {
            rtkSignalRatioText.setVisibility(View.GONE);
        }
    }

    /**
     * 卫星RTK信号比例的文本
     */
    @Subscribe
    public void onRTKSignalRatioNum(EventRTKSignalRatioNum event) {
        rtkSignalRatioText.setText(event.getRtkSignalRatioNum());
    }

    /**
     * 卫星RTK信号比例的颜色
     */
    @Subscribe
    public void onRTKSignalRatioNumColor(EventRTKSignalNumColor event) {
        rtkSignalRatioText.setTextColor(event.getRtkSignalNumColor());
    }

    /**
     * Hides or shows the whole single area, including its image, name and number.
     */
    @Subscribe
    public void onSingleVisable(EventSingleVisable event) {
        if (event.getSingleVisible()) {
            singleLayout.setVisibility(View.VISIBLE);
        } else {
            singleLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 基准站电量显示和隐藏
     */
    @Subscribe
    public void onBSPowerVisable(EventBSPower event) {
        if (event.getBsPower()) {
            bsPowerLayout.setVisibility(View.VISIBLE);
        } else {
            bsPowerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 基准站电量图片
     */
    @Subscribe
    public void onBSPowerDrawable(EventBSPowerDrawable event) {
        // The event carries a drawable resource id, as with every setImageResource handler here.
        bsPowerImageView.setImageResource(event.getBsPowerDrawable());
    }

    /**
     * 基准站电量文本
     */
    @Subscribe
    public void onBSPowerNum(EventBSPowerNum event) {
        bsPowerText.setText(event.getBsPowerNum());
    }

    @Subscribe
    public void onSingleNum(EventSingleNum event) {
        singleNum.setText(event.getSingleNum());
    }

    @Subscribe
    public void onSingleNumColor(EventSingleNumColor event) {
        // Takes a colour int, not a colour resource id.
        singleNum.setTextColor(event.getSingleNumColor());
    }

    @Subscribe
    public void onSingleName(EventSingleName event) {
        singleName.setText(event.getName());
        // The cast relies on the GradientDrawable set in the constructor; a background of another
        // type set later would make it throw ClassCastException.
        GradientDrawable drawable = (GradientDrawable) singleName.getBackground();
        if (drawable != null) {
            drawable.setColor(event.getColor());
        }
        // Padding of 5 pixels is added when visible but never taken back when not.
        if (event.isVisible()) {
            singleName.setPadding(5, 5, 5, 5);
        }

        // The event's size is a dimension resource id, resolved to whole pixels and set with
        // COMPLEX_UNIT_PX so it is not scaled again; valueDP holds pixels.
        int valueDP = getResources().getDimensionPixelSize(event.getTextSize());
        singleName.setTextSize(TypedValue.COMPLEX_UNIT_PX, valueDP);
    }

    @Subscribe
    public void onRTKDrawable(EventRTKDrawable event) {
        rtkImageView.setImageResource(event.getRtkDrawable());
    }

    @Subscribe
    public void onSingleDrawable(EventSingleDrawable event) {
        singleImageView.setImageResource(event.getSingleDrawable());
    }

    /**
     * 移动站电量显示和隐藏
     */
    @Subscribe
    public void onMSPowerVisable(EventMSPower event) {
        if (event.getMsPower()) {
            msPowerLayout.setVisibility(View.VISIBLE);
        } else {
            msPowerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 移动站电量图片
     */
    @Subscribe
    public void onMSPowerDrawable(EventMSPowerDrawable event) {
        msPowerImageView.setImageResource(event.getMsPowerDrawable());
    }

    @Subscribe
    public void onMSPowerNum(EventMSPowerNum event) {
        msPowerText.setText(event.getMsPowerNum());
    }

    @Subscribe
    public void onCurrentPowerVisable(EventCurrentPower event) {
        if (event.getCurrentPower()) {
            currentPowerLayout.setVisibility(View.VISIBLE);
        } else {
            currentPowerLayout.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void onCurrentPowerDrawable(EventCurrentPowerDrawable event) {
        currentPowerImageView.setImageResource(event.getCurrentPowerDrawable());
    }

    @Subscribe
    public void onCurrentPowerNum(EventCurrentPowerNum event) {
        currentPowerText.setText(event.getCurrentPowerNum());
    }

    @Subscribe
    public void onSatelliteVisable(EventSatelliteVisable event) {
        if (event.getSatelliteVisible()) {
            satelliteLayout.setVisibility(View.VISIBLE);
        } else {
            satelliteLayout.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void onDataLinkDrawable(EventDataLinkDrawable event) {
        dataLinkImageView.setImageResource(event.getDataLinkDrawable());
    }

    @Subscribe
    public void onSignalDrawable(EventSignalDrawable event) {
        signalImageView.setImageResource(event.getSignalDrawable());
    }

    @Subscribe
    public void onTitleMoreImage(EventMoreDrawable event) {
        moreImageView.setImageResource(event.getMoreDrawable());
    }

    @Subscribe
    public void onSatelliteDate(EventSatelliteDate event) {
        satelliteDate.setText(event.getSatelliteDate());
    }

    @Subscribe
    public void onSatelliteDdop(EventSatellitePdop event) {
        satellitePdop.setText(event.getSatellitePdop());
    }

    @Subscribe
    public void onSatelliteDrawable(EventSatelliteDrawable event) {
        satelliteImageView.setImageResource(event.getSatelliteDrawable());
    }

    @Subscribe
    public void onAllPowerVisable(EventAllPower event) {
        // While enabled is false the event is dropped and the power layout keeps its last
        // visibility; later events are not replayed.
        if (!enabled)
            return;
        if (event.getAllPower()) {
            allPowerLayout.setVisibility(View.VISIBLE);
        } else {
            allPowerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Controls allPowerLayout, the same layout onAllPowerVisable toggles, and it ignores enabled.
     */
    public void setAllPowerAllVisable(int visable) {
        allPowerLayout.setVisibility(visable);
    }

    /**
     * Controls powerAllLayout, a different layout that no event handler touches.
     */
    public void setPowerAllVisable(int visable) {
        powerAllLayout.setVisibility(visable);
    }

    /**
     * The isRegistered check lets this run twice, or before attach, without calling unregister on
     * a subscriber that is not registered.
     */
    public void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void setTitleLayoutBackgroundResource(int source) {
        titleLayoutRoot.setBackgroundResource(source);
    }

    public void setBackByReId(int resId) {
        backImageView.setImageResource(resId);
    }

    /**
     * Public and checked only when an EventAllPower arrives.
     */
    public boolean enabled;

    /**
     * True switches to TS mode: the TS switch shows, the RTK image and switch hide, and the icon
     * takes the TS selector; false reverses each of these.
     */
    @Subscribe
    public void onTsIconViewVisable(EventTsIconViewVisable event) {
        if (event.getTsIconViewVisible()) {
            tsSwitchView.setVisibility(View.VISIBLE);
            rtkImageView.setVisibility(View.GONE);
            rtkSwitchView.setVisibility(View.GONE);
            tsIconImageView.setImageResource(R.drawable.ic_device_ts_switch_selector);
        } else {
            tsSwitchView.setVisibility(View.GONE);
            rtkImageView.setVisibility(View.VISIBLE);
            rtkSwitchView.setVisibility(View.VISIBLE);
            tsIconImageView.setImageResource(R.drawable.ic_device_rtk_switch_selector);
        }
    }

    /**
     * Same name, different event type; EventBus picks the handler by parameter type, and both
     * handlers set tsSwitchView and rtkSwitchView, so the last event posted decides them.
     */
    @Subscribe
    public void onTsIconViewVisable(EventTsSwitchBtnVisable event) {
        if (event.getTsSwitchBtnVisible()) {
            tsSwitchBtnLayout.setVisibility(View.VISIBLE);
            tsSwitchView.setVisibility(View.VISIBLE);
            rtkSwitchView.setVisibility(View.GONE);
        } else {
            tsSwitchBtnLayout.setVisibility(View.GONE);
            tsSwitchView.setVisibility(View.GONE);
            rtkSwitchView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * When false, back, title and child title clicks do nothing.
     */
    public boolean backEnabled;

    @Subscribe
    public void onMiddleViewVisable(EventMiddleViewVisable event) {

        // Both the event and showMiddleView must be true; clearing showMiddleView does not hide an
        // already visible view until the next event.
        if (event.getMiddleViewVisible() && showMiddleView) {
            middleView.setVisibility(VISIBLE);
        } else {
            middleView.setVisibility(GONE);
        }
    }

    @Subscribe
    public void onIconViewVisable(EventIconViewVisable event) {

        if (event.getIconViewVisible()) {
            iconView.setVisibility(VISIBLE);
        } else {
            iconView.setVisibility(GONE);
        }
    }

    @Subscribe
    public void onMiddleViewCenter(EventLinerCenter event) {

        // Same gate as the middle view, using showMiddleView as well.
        if (event.getLinerCenter() && showMiddleView) {
            centerView.setVisibility(VISIBLE);
        } else {
            centerView.setVisibility(GONE);
        }
    }

    @Subscribe
    public void onMiddleViewPromptText(EventMiddleViewPromptText event) {
        // A null text is ignored, leaving the old prompt; the primary and secondary prompts always
        // get the same text.
        if (event.getMiddleViewPromptText() != null) {
            promptTextPrimary.setText(event.getMiddleViewPromptText());
            promptTextSecondary.setText(event.getMiddleViewPromptText());
        }
    }

    @Subscribe
    public void onTsDeviceDrawable(EventTsLockDrawable event) {
        tsLockImageView.setImageResource(event.getTsLockDrawable());
    }

    @Subscribe
    public void onTsBiasDrawable(EventTsBiasDrawable event) {
        tsBiasImageView.setImageResource(event.getTsBiasDrawable());
    }

    @Subscribe
    public void onBiasDrawable(EventBiasDrawable event) {
        biasImageView.setImageResource(event.getBiasDrawable());
    }

    @Subscribe
    public void onBiasVisable(EventBiasVisable event) {
        // One flag sets both tilt images, while setBiasVisable changes only biasImageView.
        int visible = event.getBiasVisible() ? VISIBLE : GONE;
        biasImageView.setVisibility(visible);
        tsBiasImageView.setVisibility(visible);
    }

    /**
     * Public; read only by the middle and center view handlers.
     */
    public boolean showMiddleView;

    public View iconView;
    public View middleView;
    public View centerView;
    public TextView promptTextPrimary;
    public TextView promptTextSecondary;
    public ImageView tsLockImageView;
    public ImageView tsBiasImageView;
    public ImageView tsIconImageView;
    public RelativeLayout satelliteLayout;
    public View tsSwitchView;
    public View rtkSwitchView;
    public RelativeLayout singleLayout;
    public TextView singleName;
    public TextView singleNum;
    public FrameLayout rtkFrame;
    public ImageView rtkImageView;
    public TextView rtkSignalRatioText;
    public ImageView biasImageView;
    public ImageView satelliteImageView;
    public ImageView singleImageView;
    public TextView satelliteDate;
    public TextView satellitePdop;
    public LinearLayout tsSwitchBtnLayout;
    public ImageView signalImageView;
    public ImageView dataLinkImageView;
    public RelativeLayout allPowerLayout;
    public RelativeLayout bsPowerLayout;
    public ImageView bsPowerImageView;
    public TextView bsPowerText;
    public RelativeLayout msPowerLayout;
    public ImageView msPowerImageView;
    public TextView msPowerText;
    public LinearLayout powerAllLayout;
    public RelativeLayout currentPowerLayout;
    public ImageView currentPowerImageView;
    public TextView currentPowerText;
    public TextView childTitleText;


    public void setBackVisable(int visable) {
        this.backImageView.setVisibility(visable);
    }

    public void setMoreVisable(int visable) {
        this.moreImageView.setVisibility(visable);
    }

    /**
     * A null listener is ignored, so the default event-posting listener stays in place; the same
     * holds for the other area setters.
     */
    public void setSingleClickListener(View.OnClickListener listener) {
        if (singleLayout != null && listener != null) {
            singleLayout.setOnClickListener(listener);
        }
    }

    public void setSatelliteClickListener(View.OnClickListener listener) {
        if (satelliteLayout != null && listener != null) {
            satelliteLayout.setOnClickListener(listener);
        }
    }

    public void setRtkClickListener(View.OnClickListener listener) {
        if (rtkFrame != null && listener != null) {
            rtkFrame.setOnClickListener(listener);
        }
    }

    public void setBiasClickListener(View.OnClickListener listener) {
        if (biasImageView != null && listener != null) {
            biasImageView.setOnClickListener(listener);
        }
    }

    public void setMoreClickListener(View.OnClickListener listener) {
        if (moreImageView != null && listener != null) {
            moreImageView.setOnClickListener(listener);
        }
    }

    /**
     * Unlike the setters above this accepts null; either way it replaces this view as the title's
     * listener, so title clicks stop going back.
     */
    public void setTextOnClickListener(View.OnClickListener listener) {
        if (titleText != null) {
            titleText.setOnClickListener(listener);
        }
    }

    public void setTitleText(String title) {
        // Also makes the title visible, in case it was hidden.
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(title);
    }

    public void setChildTitleText(String title) {
        // Both null and "" hide the child title and keep its old text.
        if (TextUtils.isEmpty(title)) {
            setChildTitleVisibility(GONE);
        } else {
            setChildTitleVisibility(VISIBLE);
            childTitleText.setText(title);
        }
    }


    public void setChildTitleVisibility(int visibel) {
        childTitleText.setVisibility(visibel);
    }

    /**
     * 标题字体大小
     */
    public void setTitleTextSize(int textSize) {
        // The size is in pixels; zero or negative leaves the current size, e.g. 48 gives 48 px.
        if (textSize > 0) {
            this.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }

    public void setChildTitleTextSize(int textSize) {
        if (textSize > 0) {
            childTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }

    public void setTitleTextColor(int textColor) {
        // 颜色值带透明度时为负数，只跳过未设置的 0
        if (textColor != 0) {
            // As a result fully transparent black, 0x00000000, cannot be set here.
            titleText.setTextColor(textColor);
        }
    }

    public void setTitleTextMarginLeft(int textMarLeft) {
        if (titleText != null && textMarLeft > 0) {
            // LayoutParams here resolves to RelativeLayout.LayoutParams, so the title's parent in
            // the layout must be a RelativeLayout.
            LayoutParams ll = (LayoutParams) titleText.getLayoutParams();
            // Top, right and bottom margins are reset to 0, not kept.
            ll.setMargins(textMarLeft, 0, 0, 0);
            titleText.setLayoutParams(ll);
        }
    }


    public void setBiasImageResource(int vale) {
        biasImageView.setImageResource(vale);
    }

    public void setSingleImageResource(int vale) {
        singleImageView.setImageResource(vale);
    }

    //基准站
    public void setBsPowerVisable(int visable) {
        // Same layout onBSPowerVisable toggles; the two can override each other.
        bsPowerLayout.setVisibility(visable);
    }

    public void setBsPowerImageResource(int vale) {
        bsPowerImageView.setImageResource(vale);
    }

    public void setBsPowerText(String value) {
        bsPowerText.setText(value);
    }

    //移动站
    public void setMsPowerVisable(int visable) {
        msPowerLayout.setVisibility(visable);
    }

    public void setMsPowerImageResource(int vale) {
        msPowerImageView.setImageResource(vale);
    }

    public void setMsPowerText(String value) {
        msPowerText.setText(value);
    }


    public void setCurrentPowerVisable(int visable) {
        // Same layout onCurrentPowerVisable toggles; no setter exists for its image.
        currentPowerLayout.setVisibility(visable);
    }

    public void setCurrentPowerText(String value) {
        currentPowerText.setText(value);
    }

    public void setBiasVisable(int visable) {
        biasImageView.setVisibility(visable);
    }

    /** Registers on each attach, since onDetachedFromWindow unregisters (a paged view comes back). */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // EventBus throws if a subscriber registers twice, so the check matters when the view is
        // attached again without a detach in between.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Unregistering before super stops handlers from touching views after detach.
        unregisterEventBus();
        super.onDetachedFromWindow();
    }

    @Override
    public void onClick(View v) {
        // Only the back button, title and child title lead to a back action; any other view given
        // this listener is ignored.
        if (!(v.getId() == backImageView.getId() || v.getId() == titleText.getId() || v.getId() == childTitleText.getId())) {
            return;
        }

        if (!this.backEnabled) {
            return;
        }

        // API 33 及以上通过事件返回，否则模拟返回键
        if (Build.VERSION.SDK_INT >= 33) {
            // Nothing goes back here; a subscriber to EventGoBack must perform it.
            EventBus.getDefault().post(new EventGoBack());
        } else {
            // Instrumentation's sync key methods throw when called on the main thread, so the back
            // key press is sent from a new thread.
            Thread thread = new Thread() {
                @Override
                public void run() {
                    try {
                        Instrumentation inst = new Instrumentation();
                        // Sends a back key down and up to the app's focused window and waits for
                        // both.
                        inst.sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);
                    } catch (Exception e) {
                        // A failed injection is only logged; the click then has no effect.
                        L.logError("Exception when onBack");
                    }
                }

            };
            thread.start();
        }
    }
}
