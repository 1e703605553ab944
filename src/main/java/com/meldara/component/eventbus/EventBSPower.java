/*
 * Holds one boolean in a public field; its getter returns it unchanged.
 */
package com.meldara.component.eventbus;

public class EventBSPower {
    public boolean bsPower;

    public boolean getBsPower() {
        return bsPower;
    }
}
