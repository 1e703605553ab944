/*
 * Builds the same two ordinal-indexed tables as ModeSwitchMap2_1, with the four 2:1 live
 * resolutions numbered 1..4 and thirteen capture modes numbered 1..13. Compared with that class,
 * it adds HDR_RECORD and BULLETTIME and drops NIGHT_SCENE. The modes are numbered in a different
 * order, so INTERVAL_SHOOTING is 3 here but 6 in ModeSwitchMap2_1, and values from the two classes
 * cannot be mixed. Unlisted constants read 0.
 */
package com.melsatra.sdkcamera.camera.config;

import com.melsatra.sdkcamera.camera.model.CaptureMode;
import com.melsatra.sdkcamera.camera.model.RecordResolution;

/**
 * Ordinal lookup tables for switches over 2:1 live resolutions and capture modes.
 */
public abstract class ModeSwitchMap2_1Extended {
    /**
     * The resolution entries match ModeSwitchMap2_1. Because slots are sized by values().length,
     * new enum constants enlarge the table and read 0 until they are listed.
     */
    public static final int[] $SwitchMap$com$melsatra$sdkcamera$camera$model$RecordResolution = new int[RecordResolution.values().length];
    public static final int[] $SwitchMap$com$melsatra$sdkcamera$camera$model$CaptureMode;

    static {
        // Each store has its own try. A constant missing from the run-time enum raises
        // NoSuchFieldError for that store only, so its slot stays 0 while later stores and class
        // initialization carry on.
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
        // Assigned after the resolution entries and before any mode store, since the blank final
        // must be definitely assigned before it is indexed.
        $SwitchMap$com$melsatra$sdkcamera$camera$model$CaptureMode = new int[CaptureMode.values().length];
        try {
            $SwitchMap$com$melsatra$sdkcamera$camera$model$CaptureMode[CaptureMode.CAPTURE_NORMAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsatra$sdkcamera$camera$model$CaptureMode[CaptureMode.HDR_CAPTURE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsatra$sdkcamera$camera$model$CaptureMode[CaptureMode.INTERVAL_SHOOTING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsatra$sdkcamera$camera$model$CaptureMode[CaptureMode.BURST.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsatra$sdkcamera$camera$model$CaptureMode[CaptureMode.STARLAPSE_SHOOTING.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsatra$sdkcamera$camera$model$CaptureMode[CaptureMode.RECORD_NORMAL.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsatra$sdkcamera$camera$model$CaptureMode[CaptureMode.LOOPER_RECORDING.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsatra$sdkcamera$camera$model$CaptureMode[CaptureMode.TIME_SHIFT.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsatra$sdkcamera$camera$model$CaptureMode[CaptureMode.TIMELAPSE.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            // For example, HDR_RECORD gets 10 here. NIGHT_SCENE is never stored, so it stays 0 in
            // this table even though it is 5 in ModeSwitchMap2_1.
            $SwitchMap$com$melsatra$sdkcamera$camera$model$CaptureMode[CaptureMode.HDR_RECORD.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsatra$sdkcamera$camera$model$CaptureMode[CaptureMode.BULLETTIME.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsatra$sdkcamera$camera$model$CaptureMode[CaptureMode.LIVE.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsatra$sdkcamera$camera$model$CaptureMode[CaptureMode.LIVE_ANIMATION.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
    }
}
