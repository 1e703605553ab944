/*
 * Holds one String in a public field; it is null until assigned.
 */
package com.meldara.component.eventbus;

public class EventSingleNum {
    public String singleNum;

    public String getSingleNum() {
        return singleNum;
    }
}
