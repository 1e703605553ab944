package com.melsatra.fmg.response;

import com.melsatra.fmg.response.model.FmgAnalyticsParams;

/**
 * Stand-in: gimbal (Flow) protocol data handed over by the camera driver (a device).
 */
public class FmgGetAnalyticsDataResp {

    public long requestID;
    public FmgAnalyticsParams fmgAnalyticsParams;
}
