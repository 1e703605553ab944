/*
 * Holds one int in a public field, zero until a caller sets it.
 */
package com.meldara.component.eventbus;

public class EventCurrentPowerDrawable {
    public int currentPowerDrawable;

    public int getCurrentPowerDrawable() {
        return currentPowerDrawable;
    }
}
