/*
 * Holds one String in a public field; it is null until assigned.
 */
package com.meldara.component.eventbus;

public class EventSatelliteDate {
    public String satelliteDate;

    public String getSatelliteDate() {
        return satelliteDate;
    }
}
