/*
 * Bundles a name with a visibility flag, a text color and a text size; visible starts false, color
 * red, and name stays null until assigned.
 */
package com.meldara.component.eventbus;

import android.graphics.Color;

import androidx.annotation.ColorInt;
import androidx.annotation.Size;

import com.meldara.component.R;

public class EventSingleName {
    public boolean visible;
    public String name;
    @ColorInt
    public int color = Color.RED;
    /**
     * Holds a dimension resource id rather than a size in pixels, so readers must resolve it
     * through resources.
     */
    @Size
    public int textSize = R.dimen.sp_9;

    public EventSingleName(){
        visible = false;
    }

    public boolean isVisible() {
        return visible;
    }

    public String getName() {
        return name;
    }

    @ColorInt
    public int getColor() {
        return color;
    }

    @Size
    public int getTextSize() {
        return textSize;
    }
}
