package com.melsatra.fmg.response;

import com.melsatra.fmg.response.model.FmgSettingsParams;

/**
 * Stand-in: gimbal (Flow) protocol data handed over by the camera driver (a device).
 */
public class FmgGetSettingsResp {

    public long requestID;
    public FmgSettingsParams settingsParams;
}
