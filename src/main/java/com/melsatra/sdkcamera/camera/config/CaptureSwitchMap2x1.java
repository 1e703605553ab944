/*
 * Holds two static lookup tables, indexed by ordinal(), that turn the 2:1 live resolutions and
 * nine capture modes into case numbers. Any constant that is not listed, including every 16:9
 * resolution, reads as 0. Both tables are filled once, in the static initializer, when the class
 * is first used.
 */
package com.melsatra.sdkcamera.camera.config;

import com.melsatra.sdkcamera.camera.model.CaptureMode;
import com.melsatra.sdkcamera.camera.model.RecordResolution;

/**
 * Switch lookup tables for the 2:1 live resolutions and the capture modes.
 */
public abstract class CaptureSwitchMap2x1 {
    /**
     * Covers every RecordResolution constant, but only the four 2:1 live resolutions are given 1
     * to 4.
     */
    public static final int[] $SwitchMap$com$melsatra$sdkcamera$camera$model$RecordResolution = new int[RecordResolution.values().length];
    public static final int[] $SwitchMap$com$melsatra$sdkcamera$camera$model$CaptureMode;

    static {
        // Each store has its own try block. A constant absent at run time raises NoSuchFieldError,
        // which is ignored, so that slot stays 0 and the later entries are still set.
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
        // Assigned outside any try block so that this final field is set exactly once on every
        // path through the static block.
        $SwitchMap$com$melsatra$sdkcamera$camera$model$CaptureMode = new int[CaptureMode.values().length];
        try {
            $SwitchMap$com$melsatra$sdkcamera$camera$model$CaptureMode[CaptureMode.CAPTURE_NORMAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            // HDR_CAPTURE is case 2 here but case 4 in the 16:9 table, because each table numbers
            // its modes in its own statement order.
            $SwitchMap$com$melsatra$sdkcamera$camera$model$CaptureMode[CaptureMode.HDR_CAPTURE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsatra$sdkcamera$camera$model$CaptureMode[CaptureMode.INTERVAL_SHOOTING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsatra$sdkcamera$camera$model$CaptureMode[CaptureMode.RECORD_NORMAL.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            // BULLETTIME and HDR_RECORD appear only in this table. In the 16:9 table they keep 0.
            $SwitchMap$com$melsatra$sdkcamera$camera$model$CaptureMode[CaptureMode.BULLETTIME.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsatra$sdkcamera$camera$model$CaptureMode[CaptureMode.TIMELAPSE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsatra$sdkcamera$camera$model$CaptureMode[CaptureMode.HDR_RECORD.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsatra$sdkcamera$camera$model$CaptureMode[CaptureMode.LIVE.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsatra$sdkcamera$camera$model$CaptureMode[CaptureMode.LIVE_ANIMATION.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
    }
}
