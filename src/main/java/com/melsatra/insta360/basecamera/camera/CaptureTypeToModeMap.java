/*
 * Maps capture types to a second set of integer values, built once in the constructor and read as
 * a plain HashMap. Any type without an entry, IDLE included, yields null from get.
 */
package com.melsatra.insta360.basecamera.camera;

import com.melsatra.insta360.basecamera.camera.BaseCamera.CaptureType;

import java.util.HashMap;

public final class CaptureTypeToModeMap extends HashMap<CaptureType, Integer> {

    /**
     * Holds 20 entries, each with its own value, so no two capture types share a mode. Its values
     * differ from CaptureTypeCodeMap's for most types.
     */
    public CaptureTypeToModeMap() {
        put(CaptureType.NORMAL_CAPTURE, 6);
        put(CaptureType.HDR_CAPTURE, 8);
        put(CaptureType.NIGHT_SCENE, 13);
        put(CaptureType.INTERVAL_SHOOTING, 3);
        put(CaptureType.BURST, 5);
        put(CaptureType.NORMAL_PANO_CAPTURE, 14);
        put(CaptureType.HDR_PANO_CAPTURE, 15);
        put(CaptureType.STARLAPSE_SHOOTING, 18);
        put(CaptureType.NORMAL_RECORD, 7);
        put(CaptureType.SUPER_RECORD, 16);
        put(CaptureType.HDR_RECORD, 9);
        put(CaptureType.INTERVAL_RECORD, 10);
        put(CaptureType.BULLET_TIME, 4);
        put(CaptureType.TIMELAPSE, 2);
        put(CaptureType.STATIC_TIMELAPSE, 11);
        put(CaptureType.TIME_SHIFT, 12);
        put(CaptureType.LOOPER_RECORDING, 17);
        put(CaptureType.FPV_RECORD, 19);
        put(CaptureType.MOVIE_RECORD, 20);
        put(CaptureType.SLOW_MOTION, 21);
    }
}
