/*
 * A mutable holder with public fields. InstaCameraManager.setInterval reads one from the camera,
 * changes only mIntervalMs and writes it back.
 */
package com.melsatra.insta360.basecamera.camera.setting;

/**
 * Timelapse settings of one timelapse mode: the shot interval and the record duration.
 */
public class TimelapseParams {

    public int mIntervalMs;
    public int mDurationS;
}
