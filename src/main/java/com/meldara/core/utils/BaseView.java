/*
 * View that stores the sizes from its measure specs in public fields before the default measuring
 * runs, so subclasses can read them after measurement.
 */
package com.meldara.core.utils;

import android.content.Context;
import android.view.View;

/**
 *
 * Base Widget View
 */
@SuppressWarnings("unused")
public class BaseView extends View {

    public int measuredWidth, measuredHeight;

    public BaseView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }
}
