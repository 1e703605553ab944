/*
 * Holds one boolean in a public field, false until a caller sets it.
 */
package com.meldara.component.eventbus;

public class EventLinerCenter {
    public boolean linerCenter;

    public boolean getLinerCenter() {
        return linerCenter;
    }
}
