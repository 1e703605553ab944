/*
 * Lists the capture settings the camera code can address, and isAAAParams marks twelve of them as
 * one group.
 */
package com.melsatra.sdkcamera.camera.model;

import app.util.ImmutableLists;

/**
 * 所有支持的拍摄设置
 */
public enum CaptureSetting {

    EXPOSURE,
    EV,
    EV_INTERVAL,
    SHUTTER,
    SHUTTER_MODE,
    ISO,
    ISO_TOP_LIMIT,
    RECORD_RESOLUTION,
    PHOTO_RESOLUTION,
    // AWB
    WB,
    AEB,

    INTERVAL,
    GAMMA_MODE,
    RAW_TYPE,
    RECORD_DURATION,
    DARK_EIS_ENABLE,
    PANO_EXPOSURE_MODE,
    BURST_CAPTURE,
    INTERNAL_SPLICING,
    HDR_STATUS,
    PHOTO_HDR_TYPE,
    LIVE_BITRATE,
    I_LOG;

    public boolean isAAAParams() {
        // Builds the membership list on each call; the AEB named here is this enum's constant, not
        // the AEB class.
        return ImmutableLists.immutableListOf(new CaptureSetting[]{EXPOSURE, SHUTTER, SHUTTER_MODE, ISO, ISO_TOP_LIMIT,
                EV, EV_INTERVAL, WB, AEB, DARK_EIS_ENABLE, PANO_EXPOSURE_MODE, I_LOG}).contains(this);
    }

}
