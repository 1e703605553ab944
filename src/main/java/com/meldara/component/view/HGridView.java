/*
 * Replaces the parent's height spec with a very large AT_MOST one, so the grid measures to the
 * height of all its rows.
 */
package com.meldara.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 以最大 AT_MOST 高度测量、展开全部内容的GridView
 *
 */
public class HGridView extends GridView {

    @Override
    public void onMeasure(final int widthMeasureSpec,
                             final int heightMeasureSpec) {
        // Shifting right by 2 keeps the size within the bits MeasureSpec leaves beside its mode
        // bits.
        final int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    protected HGridView() {
        super(null);
    }

    public HGridView(Context context) {
        super(context);
    }

    public HGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
