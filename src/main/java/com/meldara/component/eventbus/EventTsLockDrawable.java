/*
 * Holds one int in a public field, returned unchanged by its getter.
 */
package com.meldara.component.eventbus;

public class EventTsLockDrawable {
    public int tsLockDrawable;

    public int getTsLockDrawable() {
        return tsLockDrawable;
    }
}
