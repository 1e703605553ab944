/*
 * Holds one int in a public field, zero until a caller sets it.
 */
package com.meldara.component.eventbus;

public class EventTsBiasDrawable {
    public int tsBiasDrawable;

    public int getTsBiasDrawable() {
        return tsBiasDrawable;
    }
}
