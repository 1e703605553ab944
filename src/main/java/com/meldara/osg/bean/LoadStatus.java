/*
 * Int load states: negative values for broken, cancelled or failed, 0 to 3 for loading and drawing
 * progress, and 4 as a separate out-of-earth state.
 */
package com.meldara.osg.bean;

public @interface LoadStatus {
    int STATUS_BROKEN = -3;
    int STATUS_CANCEL = -2;
    int STATUS_FAIL =-1;
    int STATUS_LOADING =0;
    int STATUS_LOADING_FINISH=1;
    int STATUS_DRAWING=2;
    int STATUS_DRAWING_FINISH=3;
    int STATUS_OUT_EARTH =4;
}
