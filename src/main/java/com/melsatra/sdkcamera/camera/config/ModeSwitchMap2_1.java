/*
 * Builds two ordinal-indexed int tables for 2:1 live settings. The four 2:1 live resolutions map
 * to 1..4, and twelve capture modes, covering photo, video and live, map to 1..12. Unlisted
 * constants read 0. The numbers belong to this table alone: RECORD_NORMAL is 7 here but 2 in the
 * 16:9 table, so a lookup must pair this class's array with this class's numbering.
 */
package com.melsatra.sdkcamera.camera.config;

import com.melsatra.sdkcamera.camera.model.CaptureMode;
import com.melsatra.sdkcamera.camera.model.RecordResolution;

/**
 * Ordinal lookup tables for switches over 2:1 live resolutions and capture modes.
 */
public abstract class ModeSwitchMap2_1 {
    /**
     * Has one int slot per RecordResolution ordinal. A 16:9 live resolution, for example, stays 0
     * here because only the 2:1 constants are written.
     */
    public static final int[] $SwitchMap$com$melsatra$sdkcamera$camera$model$RecordResolution = new int[RecordResolution.values().length];
    public static final int[] $SwitchMap$com$melsatra$sdkcamera$camera$model$CaptureMode;

    static {
        // Each store is wrapped separately. A constant absent from the run-time enum then throws
        // NoSuchFieldError only for its own entry, which stays 0, while the other entries are
        // still set.
        try {
            $SwitchMap$com$melsatra$sdkcamera$camera$model$RecordResolution[RecordResolution.CAPTURE_720P_30FPS_LIVE_2_1.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsatra$sdkcamera$camera$model$RecordResolution[RecordResolution.CAPTURE_960P_30FPS_LIVE_2_1.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsatra$sdkcamera$camera$model$RecordResolution[RecordResolution.CAPTURE_1080P_30FPS_LIVE_2_1.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsatra$sdkcamera$camera$model$RecordResolution[RecordResolution.CAPTURE_1280P_30FPS_LIVE_2_1.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        // Assigned before any mode store, because the blank final must be definitely assigned
        // before the stores below index it.
        $SwitchMap$com$melsatra$sdkcamera$camera$model$CaptureMode = new int[CaptureMode.values().length];
        try {
            $SwitchMap$com$melsatra$sdkcamera$camera$model$CaptureMode[CaptureMode.CAPTURE_NORMAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            // For example, the HDR_CAPTURE ordinal indexes the slot set to 2 here. A mode not
            // listed in this table, such as SELFIE_RECORD, reads 0.
            $SwitchMap$com$melsatra$sdkcamera$camera$model$CaptureMode[CaptureMode.HDR_CAPTURE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsatra$sdkcamera$camera$model$CaptureMode[CaptureMode.STARLAPSE_SHOOTING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsatra$sdkcamera$camera$model$CaptureMode[CaptureMode.BURST.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsatra$sdkcamera$camera$model$CaptureMode[CaptureMode.NIGHT_SCENE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsatra$sdkcamera$camera$model$CaptureMode[CaptureMode.INTERVAL_SHOOTING.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsatra$sdkcamera$camera$model$CaptureMode[CaptureMode.RECORD_NORMAL.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsatra$sdkcamera$camera$model$CaptureMode[CaptureMode.LOOPER_RECORDING.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsatra$sdkcamera$camera$model$CaptureMode[CaptureMode.TIMELAPSE.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsatra$sdkcamera$camera$model$CaptureMode[CaptureMode.TIME_SHIFT.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsatra$sdkcamera$camera$model$CaptureMode[CaptureMode.LIVE.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsatra$sdkcamera$camera$model$CaptureMode[CaptureMode.LIVE_ANIMATION.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
    }
}
