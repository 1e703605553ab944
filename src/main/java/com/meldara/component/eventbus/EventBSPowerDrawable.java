/*
 * Holds one int in a public field, returned unchanged by its getter.
 */
package com.meldara.component.eventbus;

public class EventBSPowerDrawable {
    public int bsPowerDrawable;

    public int getBsPowerDrawable() {
        return bsPowerDrawable;
    }
}
