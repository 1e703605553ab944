/*
 * Event object carrying a single integer code, set directly or through the constructor.
 */
package com.meldara.core.event;

public class EventGoBack {
    public int code;

    public EventGoBack() {
    }

    public EventGoBack(int code) {
        this.code = code;
    }
}
