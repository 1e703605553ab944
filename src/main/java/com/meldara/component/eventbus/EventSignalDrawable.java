/*
 * Holds one int in a public field, returned unchanged by its getter.
 */
package com.meldara.component.eventbus;

public class EventSignalDrawable {
    public int signalDrawable;

    public int getSignalDrawable() {
        return signalDrawable;
    }
}
