/*
 * Holds one boolean in a public field, returned unchanged by its getter.
 */
package com.meldara.component.eventbus;

public class EventRTKVisable {
    public boolean rtkVisible;

    public boolean getRtkVisible() {
        return rtkVisible;
    }
}
