package com.melsatra.onecamera.cameraresponse;

/**
 * Stand-in: the camera driver's answer with the camera's sensor mode.
 */
public class MultiVideoModeResp extends AsyncReqResult {

    public int mode;
}
