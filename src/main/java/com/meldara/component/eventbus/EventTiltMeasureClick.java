/*
 * Holds one flag that the constructor sets to true; there is no getter.
 */
package com.meldara.component.eventbus;

public class EventTiltMeasureClick {
    public boolean tiltMeasureEnabled;

    public EventTiltMeasureClick(){
        tiltMeasureEnabled = true;
    }

}
