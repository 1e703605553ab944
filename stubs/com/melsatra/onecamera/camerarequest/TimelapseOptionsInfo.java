package com.melsatra.onecamera.camerarequest;

import com.melsatra.onecamera.cameraresponse.AsyncReqResult;

/**
 * Stand-in: the timelapse options of one timelapse mode, as the camera driver hands them over and
 * takes them: the shot interval (ms) and the record duration (s).
 */
public class TimelapseOptionsInfo extends AsyncReqResult {

    public int mode;
    public int lapseTimeMs;
    public int durationS;

    public TimelapseOptionsInfo(int mode, int lapseTimeMs, int durationS) {
        this.mode = mode;
        this.lapseTimeMs = lapseTimeMs;
        this.durationS = durationS;
    }
}
