/*
 * A TextView that always reports focus, so its marquee can run, and that turns the marquee on
 * after a delay through a main-thread Handler.
 */
package com.meldara.component.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueePostDelayTextView extends TextView {
    public Handler handler;

    @Override
    public boolean isFocused() {
        // TextView only runs a marquee for a focused or selected view, so reporting focus lets it
        // scroll without real focus.
        return true;
    }

    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {

        // Loss of focus is not passed on, so the marquee is not stopped when focus moves
        // elsewhere.
        if (focused) {
            super.onFocusChanged(focused, direction, previouslyFocusedRect);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        if (hasWindowFocus) {
            // Losing window focus is likewise withheld from TextView.
            super.onWindowFocusChanged(hasWindowFocus);
        }
    }

    public void setMarqueePostDelayed(long delayMillis) {
        // Posted to the main looper, so it may be called from any thread. The text stays static
        // until delayMillis has passed.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setSingleLine();
                setEllipsize(TextUtils.TruncateAt.MARQUEE);
                setFocusable(true);
                // -1 makes the marquee repeat without limit.
                setMarqueeRepeatLimit(-1);
                setFocusableInTouchMode(true);
            }
        }, delayMillis);

    }

    protected MarqueePostDelayTextView() {
        super(null);
    }

    public MarqueePostDelayTextView(Context context) {
        this(context, null);
    }

    public MarqueePostDelayTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new Handler(Looper.getMainLooper());
    }
}
