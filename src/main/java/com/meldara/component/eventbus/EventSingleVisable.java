/*
 * Holds one boolean in a public field, false until a caller sets it.
 */
package com.meldara.component.eventbus;

public class EventSingleVisable {
    public boolean singleVisible;

    public boolean getSingleVisible() {
        return singleVisible;
    }
}
