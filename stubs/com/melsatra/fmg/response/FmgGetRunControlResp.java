package com.melsatra.fmg.response;

/**
 * Stand-in: gimbal (Flow) protocol data handed over by the camera driver (a device).
 */
public class FmgGetRunControlResp {

    public long requestID;
    /** The angles, or the speeds, asked for. */
    public float yaw;
    public float pitch;
    public float roll;
}
