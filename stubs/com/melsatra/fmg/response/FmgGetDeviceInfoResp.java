package com.melsatra.fmg.response;

/**
 * Stand-in: gimbal (Flow) protocol data handed over by the camera driver (a device).
 */
public class FmgGetDeviceInfoResp {

    public long requestID;
    public String cameraType;
    public String serial;
    public String fwVersion;
}
