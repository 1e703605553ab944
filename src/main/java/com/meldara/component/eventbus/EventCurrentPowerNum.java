/*
 * Holds one String in a public field; it is null until assigned.
 */
package com.meldara.component.eventbus;

public class EventCurrentPowerNum {
    public String currentPowerNum;

    public String getCurrentPowerNum() {
        return currentPowerNum;
    }
}
