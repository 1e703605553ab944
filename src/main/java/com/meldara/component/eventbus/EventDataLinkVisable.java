/*
 * Holds one boolean in a public field, false until a caller sets it.
 */
package com.meldara.component.eventbus;

public class EventDataLinkVisable {
    public boolean dataLinkVisible;

    public boolean getDataLinkVisible() {
        return dataLinkVisible;
    }
}
