package com.melsatra.onecamera.cameraresponse;

/**
 * Stand-in: the camera driver's answer naming one of the camera's own files: its uri on the
 * camera's HTTP server and its version.
 */
public class CameraFileInfo extends AsyncReqResult {

    public String uri;
    public int version;

    public CameraFileInfo(String uri, int version) {
        this.uri = uri;
        this.version = version;
    }
}
