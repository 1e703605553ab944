/*
 * Holds one String in a public field, returned unchanged by its getter.
 */
package com.meldara.component.eventbus;

public class EventSatellitePdop {
    public String satellitePdop;

    public String getSatellitePdop() {
        return satellitePdop;
    }
}
