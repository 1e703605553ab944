/*
 * Holds an int status that the constructor sets to -1; there is no getter.
 */
package com.meldara.component.eventbus;

public class EventDifStatus {
    public int status;

    public EventDifStatus(){
        status = -1;
    }
}
