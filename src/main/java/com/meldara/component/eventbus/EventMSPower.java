/*
 * Holds one boolean in a public field, returned unchanged by its getter.
 */
package com.meldara.component.eventbus;

public class EventMSPower {
    public boolean msPower;

    public boolean getMsPower() {
        return msPower;
    }
}
