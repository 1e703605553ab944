/*
 * Holds one int in a public field, zero until a caller sets it.
 */
package com.meldara.component.eventbus;

public class EventRTKDrawable {
    public int rtkDrawable;

    public int getRtkDrawable() {
        return rtkDrawable;
    }
}
