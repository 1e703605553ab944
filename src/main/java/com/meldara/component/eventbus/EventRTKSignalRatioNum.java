/*
 * Holds one String in a public field; it is null until assigned.
 */
package com.meldara.component.eventbus;

public class EventRTKSignalRatioNum {
    public String rtkSignalRatioNum;

    public String getRtkSignalRatioNum() {
        return rtkSignalRatioNum;
    }
}
