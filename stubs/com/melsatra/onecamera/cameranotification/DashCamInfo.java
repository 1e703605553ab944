package com.melsatra.onecamera.cameranotification;

/**
 * Stand-in: the camera's dash-cam and disk space figures.
 */
public class DashCamInfo {

    public long dashCamFileSpace;
    public long dashCamLoopSpace;
    public long diskTotalSpace;
    public long diskFreeSize;

    public long getDashCamFileSpace() {
        return dashCamFileSpace;
    }

    public long getDashCamLoopSpace() {
        return dashCamLoopSpace;
    }

    public long getDiskTotalSpace() {
        return diskTotalSpace;
    }

    public long getDiskFreeSize() {
        return diskFreeSize;
    }
}
