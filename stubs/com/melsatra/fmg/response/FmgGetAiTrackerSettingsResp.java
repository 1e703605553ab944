package com.melsatra.fmg.response;

import com.melsatra.fmg.response.model.FmgAiTrackerSettingsParams;

/**
 * Stand-in: gimbal (Flow) protocol data handed over by the camera driver (a device).
 */
public class FmgGetAiTrackerSettingsResp {

    public long requestID;
    public FmgAiTrackerSettingsParams aiTrackerSettingsParams;
}
