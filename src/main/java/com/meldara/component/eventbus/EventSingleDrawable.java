/*
 * Holds one int in a public field, zero until a caller sets it.
 */
package com.meldara.component.eventbus;

public class EventSingleDrawable {
    public int singleDrawable;

    public int getSingleDrawable() {
        return singleDrawable;
    }
}
