package com.melsatra.onecamera.cameranotification;

/**
 * Stand-in: camera protocol data type handed over by the camera driver (a device): the camera's
 * photo and video sub modes.
 */
public class NotifyCameraSubMode {

    public int photoSubmode;
    public int videoSubmode;

    public int getPhotoSubmode() {
        return photoSubmode;
    }

    public int getVideoSubmode() {
        return videoSubmode;
    }
}
