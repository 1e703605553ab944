/*
 * Builds static lookup tables, indexed by enum ordinal, that turn selected RecordResolution and
 * CaptureMode constants into small case numbers counting up from 1. Every constant not listed
 * keeps the default 0. The resolution table covers only the four 16:9 live resolutions, numbered
 * from 720P up, and the mode table covers thirteen capture modes. Both arrays are filled once,
 * when the class is first initialized.
 */
package com.melsatra.sdkcamera.camera.config;

import com.melsatra.sdkcamera.camera.model.CaptureMode;
import com.melsatra.sdkcamera.camera.model.RecordResolution;

public abstract class SwitchMapLive16x9 {
    /**
     * Sized by values().length so every ordinal of the enum has a slot;
     * CAPTURE_1080P_30FPS_LIVE_16_9, for example, maps to 3.
     */
    public static final int[] $SwitchMap$com$melsatra$sdkcamera$camera$model$RecordResolution = new int[RecordResolution.values().length];
    public static final int[] $SwitchMap$com$melsatra$sdkcamera$camera$model$CaptureMode;

    static {
        // Each assignment sits in its own try. If the RecordResolution in use at run time lacks
        // this constant, the NoSuchFieldError is dropped, that slot stays 0, and the remaining
        // entries are still filled.
        try {
            $SwitchMap$com$melsatra$sdkcamera$camera$model$RecordResolution[RecordResolution.CAPTURE_720P_30FPS_LIVE_16_9.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsatra$sdkcamera$camera$model$RecordResolution[RecordResolution.CAPTURE_960P_30FPS_LIVE_16_9.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsatra$sdkcamera$camera$model$RecordResolution[RecordResolution.CAPTURE_1080P_30FPS_LIVE_16_9.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsatra$sdkcamera$camera$model$RecordResolution[RecordResolution.CAPTURE_1280P_30FPS_LIVE_16_9.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        // The mode table is allocated here rather than at its declaration, but still before any of
        // its entries is written, which the assignments below depend on.
        $SwitchMap$com$melsatra$sdkcamera$camera$model$CaptureMode = new int[CaptureMode.values().length];
        try {
            $SwitchMap$com$melsatra$sdkcamera$camera$model$CaptureMode[CaptureMode.CAPTURE_NORMAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsatra$sdkcamera$camera$model$CaptureMode[CaptureMode.STARLAPSE_SHOOTING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsatra$sdkcamera$camera$model$CaptureMode[CaptureMode.BURST.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsatra$sdkcamera$camera$model$CaptureMode[CaptureMode.HDR_CAPTURE.ordinal()] = 4;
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
            // Case numbers are private to each class: TIME_SHIFT is 10 here, 7 in
            // SwitchMapLive2x1Capture and 3 in SwitchMapLive2x1Modes.
            $SwitchMap$com$melsatra$sdkcamera$camera$model$CaptureMode[CaptureMode.TIME_SHIFT.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsatra$sdkcamera$camera$model$CaptureMode[CaptureMode.SLOW_MOTION.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsatra$sdkcamera$camera$model$CaptureMode[CaptureMode.LIVE_ANIMATION.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            // HDR_RECORD closes the list at 13; modes such as LIVE or BULLETTIME are absent and
            // read back as 0.
            $SwitchMap$com$melsatra$sdkcamera$camera$model$CaptureMode[CaptureMode.HDR_RECORD.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
    }
}
