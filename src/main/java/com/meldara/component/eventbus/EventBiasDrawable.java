/*
 * Holds one int in a public field, returned unchanged by its getter.
 */
package com.meldara.component.eventbus;

public class EventBiasDrawable {
    public int biasDrawable;

    public int getBiasDrawable() {
        return biasDrawable;
    }
}
