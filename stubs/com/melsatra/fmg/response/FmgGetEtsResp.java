package com.melsatra.fmg.response;

import com.melsatra.fmg.response.model.FmgModel;

/**
 * Stand-in: gimbal (Flow) protocol data handed over by the camera driver (a device).
 */
public class FmgGetEtsResp {

    public long requestID;
    public FmgModel.PtzTrackSensitivityMode mode;
}
