/*
 * Holds one boolean in a public field, false until a caller sets it.
 */
package com.meldara.component.eventbus;

public class EventRTKSignalRatioVisable {
    public boolean rtkSignalRatioVisible;

    public boolean getRtkSignalRatioVisible() {
        return rtkSignalRatioVisible;
    }
}
