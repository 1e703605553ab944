/*
 * Holds one boolean in a public field, false until a caller sets it.
 */
package com.meldara.component.eventbus;

public class EventTsSwitchBtnVisable {
    public boolean tsSwitchBtnVisible;

    public boolean getTsSwitchBtnVisible() {
        return tsSwitchBtnVisible;
    }
}
