/*
 * Holds one boolean in a public field, false until a caller sets it.
 */
package com.meldara.component.eventbus;

public class EventSatelliteVisable {
    public boolean satelliteVisible;

    public boolean getSatelliteVisible() {
        return satelliteVisible;
    }
}
