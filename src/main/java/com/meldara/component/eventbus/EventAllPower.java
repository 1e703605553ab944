/*
 * Holds one boolean in a public field, returned unchanged by its getter.
 */
package com.meldara.component.eventbus;

public class EventAllPower {
    public boolean allPower;

    public boolean getAllPower() {
        return allPower;
    }
}
