/*
 * Holds one int in a public field, zero until a caller sets it.
 */
package com.meldara.component.eventbus;

public class EventSatelliteDrawable {
    public int satelliteDrawable;

    public int getSatelliteDrawable() {
        return satelliteDrawable;
    }
}
