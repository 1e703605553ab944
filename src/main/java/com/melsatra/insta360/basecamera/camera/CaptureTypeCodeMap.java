/*
 * Maps each listed capture type to a fixed integer code. The table is filled once in the
 * constructor and then read like any HashMap, so get returns null for a capture type that has no
 * entry.
 */
package com.melsatra.insta360.basecamera.camera;

import com.melsatra.insta360.basecamera.camera.BaseCamera.CaptureType;

import java.util.HashMap;

public final class CaptureTypeCodeMap extends HashMap<CaptureType, Integer> {

    /**
     * Holds 25 entries with no repeated key and no repeated code, so a reverse lookup by code
     * finds at most one type. Unlike CaptureTypeToModeMap, this table also has IDLE,
     * SELFIE_RECORD, PURE_RECORD, DASH_CAM and PTZ_RECORD.
     */
    public CaptureTypeCodeMap() {
        put(CaptureType.IDLE, 0);
        put(CaptureType.NORMAL_CAPTURE, 4);
        put(CaptureType.HDR_CAPTURE, 5);
        put(CaptureType.NIGHT_SCENE, 14);
        put(CaptureType.INTERVAL_SHOOTING, 3);
        put(CaptureType.BURST, 10);
        put(CaptureType.NORMAL_PANO_CAPTURE, 15);
        put(CaptureType.HDR_PANO_CAPTURE, 16);
        put(CaptureType.STARLAPSE_SHOOTING, 19);
        put(CaptureType.NORMAL_RECORD, 1);
        put(CaptureType.SUPER_RECORD, 17);
        put(CaptureType.HDR_RECORD, 9);
        put(CaptureType.INTERVAL_RECORD, 12);
        put(CaptureType.BULLET_TIME, 7);
        put(CaptureType.TIMELAPSE, 2);
        put(CaptureType.STATIC_TIMELAPSE, 11);
        put(CaptureType.TIME_SHIFT, 13);
        put(CaptureType.LOOPER_RECORDING, 18);
        put(CaptureType.FPV_RECORD, 20);
        put(CaptureType.MOVIE_RECORD, 21);
        put(CaptureType.SLOW_MOTION, 22);
        put(CaptureType.SELFIE_RECORD,23);
        put(CaptureType.PURE_RECORD, 24);
        put(CaptureType.DASH_CAM, 29);
        put(CaptureType.PTZ_RECORD, 30);
    }
}
