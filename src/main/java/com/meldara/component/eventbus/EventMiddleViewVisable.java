/*
 * Holds one boolean in a public field, false until a caller sets it.
 */
package com.meldara.component.eventbus;

public class EventMiddleViewVisable {
    public boolean middleViewVisible;

    public boolean getMiddleViewVisible() {
        return middleViewVisible;
    }
}
