/*
 * Holds one String in a public field; it is null until assigned.
 */
package com.meldara.component.eventbus;

public class EventBSPowerNum {
    public String bsPowerNum;

    public String getBsPowerNum() {
        return bsPowerNum;
    }
}
