/*
 * Holds one int in a public field, returned unchanged by its getter.
 */
package com.meldara.component.eventbus;

public class EventRTKSignalNumColor {
    public int rtkSignalNumColor;

    public int getRtkSignalNumColor() {
        return rtkSignalNumColor;
    }
}
