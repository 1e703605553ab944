/*
 * Holds one String in a public field; it is null until assigned.
 */
package com.meldara.component.eventbus;

public class EventMSPowerNum {
    public String msPowerNum;

    public String getMsPowerNum() {
        return msPowerNum;
    }
}
