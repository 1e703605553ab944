/*
 * A ListView whose rows and a header row share a part that scrolls sideways together. Once
 * setListHead supplies headRow, touches go both to the list and to a GestureDetector. That
 * detector's HVListViewScrollListener reads and changes this view's public state through the
 * static accessors: scrollOffset, headRow, the arrows and footerLayout. The scroll limit is the
 * measured row width minus the visible right edge. checkAllText's click listener toggles check-all
 * through checkAllManager and swaps checkedIcon and uncheckedIcon.
 */
package com.meldara.component.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meldara.component.R;

public class HVListView extends ListView {

    public int fixedColWidth = 0;//固定列的宽度
    public boolean measureFromChild = false;
    public int rowWidth = 0;//记录总宽度
    public RelativeLayout headerLayout;
    public ViewGroup headRow;
    public ImageView nextArrow;
    public ImageView prevArrow;
    public LinearLayout footerLayout;

    public GestureDetector gestureDetector;
    public int scrollOffset = 0;//向左滚动的偏移
    public boolean movable;
    public boolean checkAllEnabled;
    public TextView checkAllText;
    public Drawable checkedIcon;
    public Drawable uncheckedIcon;
    public CheckAllManager checkAllManager;// 全选管理器，管理是否已全选，以及执行全选和全不选的操作

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        // Without a header row nothing scrolls sideways, so the list alone handles the event. With
        // one, the list still handles it first (vertical scroll, item clicks), but its result is
        // dropped and the detector's result is returned instead.
        if (headRow != null) {
            super.dispatchTouchEvent(event);
            return gestureDetector.onTouchEvent(event);
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Requires setListHead to have run first; headRow is null until then.
     */
    public int getHeadScrollX() {
        return headRow.getScrollX();
    }

    /**
     * 递归测量视图的宽度（含左右外边距），隐藏(GONE)的视图不计入
     *
     * @param child 要测量的视图
     * @return 行宽度
     */
    public final int measureRowWidth(final View child) {
        int childWidth = 0;//单个子元素(ViewGroup和View)宽度
        // A ViewGroup counts only as the sum of its children, so its own padding and margins are
        // left out, and a GONE group counts 0 whatever its children are.
        if (child instanceof ViewGroup) {
            if (child.getVisibility() == View.GONE) {
                return 0;
            }
            ViewGroup viewGroup = (ViewGroup) child;
            int childCount = viewGroup.getChildCount();

            for (int i = childCount - 1; i >= 0; i--) {
                View subView = viewGroup.getChildAt(i);
                childWidth += measureRowWidth(subView);
            }
            return childWidth;
        } else {
            if (child.getVisibility() == View.GONE) {
                return 0;
            }

            // 首先尝试用getWidth获取宽度
            childWidth = child.getWidth();

            // 如果宽度为0，则从LayoutParam中获取宽度
            if (childWidth == 0) {
                // Before the first layout pass getWidth is 0, so the declared width is used
                // instead; e.g. params width 120 gives 120 even though the view is not yet laid
                // out.
                childWidth = child.getLayoutParams().width;
            }

            // The leaf's layout params must be MarginLayoutParams or this cast throws. Example:
            // width 100 with margins 8 and 4 gives 112.
            int paddingWidth = ((MarginLayoutParams) child.getLayoutParams()).leftMargin + ((MarginLayoutParams) child.getLayoutParams()).rightMargin;
            return childWidth + paddingWidth;
        }

    }

    /**
     * fixedColWidth is added to a header-row measurement, and it is also the threshold at or below
     * which rowWidth counts as not yet measured.
     */
    public void setFixedColWidth(int fixedColWidth) {
        this.fixedColWidth = fixedColWidth;
    }

    private int getRowWidth() {
        // A measurement above fixedColWidth is cached and never redone; one at or below it is
        // tried again on the next call.
        if (rowWidth <= fixedColWidth)//说明还没测试过全部长度
        {
            // By default the first visible row is measured whole. With measureFromChild set, or
            // when the list has no child yet, headRow is measured and fixedColWidth added:
            // fixedColWidth 200 and header children totalling 600 give 800. If neither applies,
            // rowWidth keeps its old value, 0 at first.
            if (!this.measureFromChild && getChildAt(0) != null) {
                rowWidth = measureRowWidth(getChildAt(0));
            } else if (headRow != null) {
                rowWidth = measureRowWidth(headRow);
                rowWidth += fixedColWidth;
            }
        }
        return rowWidth;
    }

    /**
     * The arrows are built once and reused, but every call adds them to the given layout.
     */
    public void setListHead(RelativeLayout headerLayout) {
        this.headerLayout = headerLayout;
        if (nextArrow == null) {
            nextArrow = new ImageView(getContext());
            nextArrow.setImageResource(R.drawable.bg_next);
            nextArrow.setBackgroundResource(R.color.transparent);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // -1 is the value of RelativeLayout.TRUE, which switches the rule on.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
            nextArrow.setLayoutParams(layoutParams);
        }
        nextArrow.setVisibility(View.VISIBLE);
        this.headerLayout.addView(nextArrow);

        if (prevArrow == null) {
            prevArrow = new ImageView(getContext());
            prevArrow.setImageResource(R.drawable.bg_prev);
            prevArrow.setBackgroundResource(R.color.transparent);
            RelativeLayout.LayoutParams layoutParamsPrev = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParamsPrev.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
            layoutParamsPrev.addRule(RelativeLayout.CENTER_VERTICAL, -1);
            prevArrow.setLayoutParams(layoutParamsPrev);
        }
        // The next arrow stays visible only if setMovable(true) ran before this call. The previous
        // arrow always starts hidden, since the header starts unscrolled.
        if (!movable)
            nextArrow.setVisibility(View.GONE);
        prevArrow.setVisibility(View.GONE);

        this.headerLayout.addView(prevArrow);
        // The arrows were appended at the end, so index 0 is still the layout's own first child.
        headRow = (ViewGroup) headerLayout.getChildAt(0);


    }

    /**
     * Example: row width 800 and a visible right edge of 480 allow 320 pixels of scrolling. A
     * result of 0 or less makes the scroll listener ignore the drag.
     */
    private int getMaxScrollWidth() {
        Rect rect = new Rect();
        this.getLocalVisibleRect(rect);
        return getRowWidth() - rect.right;

    }

    /**
     * isBusy true makes clicks on checkAllText be ignored; isAllChecked decides whether a click
     * unchecks or checks all.
     */
    public interface CheckAllManager {
        void uncheckAll();

        void checkAll();

        boolean isAllChecked();

        boolean isBusy();

    }

    /**
     * Read by the scroll listener on every drag and by setListHead when choosing the next arrow's
     * visibility.
     */
    public void setMovable(boolean movable) {
        this.movable = movable;
    }

    protected HVListView() {
        super(null);
    }

    public HVListView(Context context) {
        this(context, null);
    }

    /**
     * Builds the gesture detector that scrolls the header and rows sideways, and checkAllText, whose
     * click checks or unchecks all through checkAllManager; the caller places it in its header.
     */
    public HVListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The listeners receive this view through their listView field, not a constructor
        // argument, and reach its state only via the static accessors below.
        HVListViewScrollListener scrollListener = new HVListViewScrollListener();
        scrollListener.listView = this;
        gestureDetector = new GestureDetector(context, scrollListener);
        HVListViewCheckAllListener checkAllListener = new HVListViewCheckAllListener();
        checkAllListener.listView = this;
        checkAllText = new TextView(context);
        checkAllText.setOnClickListener(checkAllListener);
    }

    public static boolean isMovable(HVListView context){
        return context.movable;
    }
    public static ViewGroup getHeadRow(HVListView context){
        return context.headRow;
    }
    public static int getMaxScroll(HVListView context){
        return context.getMaxScrollWidth();
    }

    public static int getScrollOffset( HVListView context){
        return context.scrollOffset;
    }

    /**
     * value may be negative; returns the new offset.
     */
    public static int addScrollOffset( HVListView context,int value){
        return context.scrollOffset+=value;
    }
    public static ImageView getPrevArrow(HVListView context){
        return context.prevArrow;
    }
    public static ImageView getNextArrow(HVListView context){
        return context.nextArrow;
    }
    public static LinearLayout getFooterLayout(HVListView context){
        return context.footerLayout;
    }
    public static boolean isMeasureFromChild(HVListView context){
        return context.measureFromChild;
    }

    public static boolean isCheckAllEnabled(HVListView context){
        return context.checkAllEnabled;
    }

    public static CheckAllManager getCheckAllManager(HVListView context){
        return context.checkAllManager;
    }

    public static TextView getCheckAllText(HVListView context) {
        return context.checkAllText;
    }

    public static Drawable getCheckedIcon(HVListView context) {
        return context.checkedIcon;
    }

    public static Drawable getUncheckedIcon(HVListView context) {
        return context.uncheckedIcon;
    }
}
