/*
 * Holds one boolean in a public field, false until a caller sets it.
 */
package com.meldara.component.eventbus;

public class EventBiasVisable {
    public boolean biasVisible;

    public boolean getBiasVisible() {
        return biasVisible;
    }
}
