/*
 * Holds one int in a public field, zero until a caller sets it.
 */
package com.meldara.component.eventbus;

public class EventMSPowerDrawable {
    public int msPowerDrawable;

    public int getMsPowerDrawable() {
        return msPowerDrawable;
    }
}
