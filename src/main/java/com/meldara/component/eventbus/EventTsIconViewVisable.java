/*
 * Holds one boolean in a public field, returned unchanged by its getter.
 */
package com.meldara.component.eventbus;

public class EventTsIconViewVisable {
    public boolean tsIconViewVisible;

    public boolean getTsIconViewVisible() {
        return tsIconViewVisible;
    }
}
