package com.melsatra.fmg.response;

import com.melsatra.fmg.response.model.FmgResetSettingsParams;

/**
 * Stand-in: gimbal (Flow) protocol data handed over by the camera driver (a device).
 */
public class FmgSetResetSettingsResp {

    public long requestID;
    public FmgResetSettingsParams resetSettingsParams;
}
