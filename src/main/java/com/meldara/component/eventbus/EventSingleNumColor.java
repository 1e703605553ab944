/*
 * Holds one int in a public field, returned unchanged by its getter.
 */
package com.meldara.component.eventbus;

public class EventSingleNumColor {
    public int singleNumColor;

    public int getSingleNumColor() {
        return singleNumColor;
    }
}
