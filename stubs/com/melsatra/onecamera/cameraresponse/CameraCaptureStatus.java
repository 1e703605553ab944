package com.melsatra.onecamera.cameraresponse;

/**
 * Stand-in: the capture state the camera pushes as a capture runs: the state and sub-state (in
 * the order of BaseCamera.CaptureStatus and CaptureSubStatus), the capture's protocol code, the
 * frames it has taken, and when it ends the files it made or its error code.
 */
public class CameraCaptureStatus {

    public int state;
    public int subState;
    public int captureType;
    public String[] fileUris;
    public int errorCode;
    public int captureCount;

    public CameraCaptureStatus(int state, int subState, int captureType) {
        this.state = state;
        this.subState = subState;
        this.captureType = captureType;
    }
}
