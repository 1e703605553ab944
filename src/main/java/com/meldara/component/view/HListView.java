/*
 * Replaces the parent's height spec with a very large AT_MOST one, so the list measures to the
 * height of every item.
 */
package com.meldara.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 以最大 AT_MOST 高度测量、展开全部内容的ListView
 *
 */
public class HListView extends ListView {

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // The shift keeps the size within the bits MeasureSpec leaves beside its mode bits.
        final int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    protected HListView() {
        super(null);
    }

    public HListView(Context context) {
        super(context);
    }

    public HListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
