/*
 * Holds one boolean in a public field, returned unchanged by its getter.
 */
package com.meldara.component.eventbus;

public class EventIconViewVisable {
    public boolean iconViewVisible;

    public boolean getIconViewVisible() {
        return iconViewVisible;
    }
}
