/*
 * Holds one boolean in a public field, false until a caller sets it.
 */
package com.meldara.component.eventbus;

public class EventSignalVisable {
    public boolean signalVisible;

    public boolean getSignalVisible() {
        return signalVisible;
    }
}
