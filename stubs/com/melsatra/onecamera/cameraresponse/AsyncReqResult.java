package com.melsatra.onecamera.cameraresponse;

/**
 * Stand-in: the camera driver's answer to an asynchronous request, matched by its request id.
 */
public class AsyncReqResult {

    public long requestID;
}
