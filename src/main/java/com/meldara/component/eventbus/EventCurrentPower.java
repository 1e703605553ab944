/*
 * Holds one boolean in a public field, returned unchanged by its getter.
 */
package com.meldara.component.eventbus;

public class EventCurrentPower {
    public boolean currentPower;

    public boolean getCurrentPower() {
        return currentPower;
    }
}
