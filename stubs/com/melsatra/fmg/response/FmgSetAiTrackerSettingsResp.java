package com.melsatra.fmg.response;

/**
 * Stand-in: gimbal (Flow) protocol data handed over by the camera driver (a device).
 */
public class FmgSetAiTrackerSettingsResp {

    public long requestID;
}
