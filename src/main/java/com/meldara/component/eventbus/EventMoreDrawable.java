/*
 * Holds one int in a public field, returned unchanged by its getter.
 */
package com.meldara.component.eventbus;

public class EventMoreDrawable {
    public int moreDrawable;

    public int getMoreDrawable() {
        return moreDrawable;
    }
}
