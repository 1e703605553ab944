/*
 * Holds one int in a public field, returned unchanged by its getter.
 */
package com.meldara.component.eventbus;

public class EventDataLinkDrawable {
    public int dataLinkDrawable;

    public int getDataLinkDrawable() {
        return dataLinkDrawable;
    }
}
