/*
 * Holds two static lookup tables that turn RecordResolution and CaptureMode constants into small
 * case numbers, indexed by each constant's ordinal(). A caller reads table[value.ordinal()] and
 * branches on the number it gets. Constants that are not listed keep the array default of 0, so
 * they fall to a default branch. Both tables are filled once, in the static initializer, when the
 * class is first used, and no shown code writes to them afterwards.
 */
package com.melsatra.sdkcamera.camera.config;

import com.melsatra.sdkcamera.camera.model.CaptureMode;
import com.melsatra.sdkcamera.camera.model.RecordResolution;

/**
 * Switch lookup tables for the 16:9 live resolutions and the capture modes.
 */
public abstract class CaptureSwitchMap16x9 {
    /**
     * Sized to the full RecordResolution enum, so any ordinal is a valid index. Only the four 16:9
     * live resolutions get nonzero numbers, 1 to 4.
     */
    public static final int[] $SwitchMap$com$melsatra$sdkcamera$camera$model$RecordResolution = new int[RecordResolution.values().length];
    /**
     * Declared blank and assigned in the static block once the resolution table is filled. It
     * numbers thirteen capture modes from 1 to 13.
     */
    public static final int[] $SwitchMap$com$melsatra$sdkcamera$camera$model$CaptureMode;

    static {
        // Each store has its own try block. If a constant is missing from the enum at run time,
        // the NoSuchFieldError is swallowed, that slot stays 0, and the later entries are still
        // filled.
        try {
            // For example, if this constant's ordinal were 5, slot 5 would hold 1, and a lookup
            // for this resolution would give case 1.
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
        // Because the field is final, it must be assigned exactly once on every path. Creating it
        // here, outside any try, guarantees that.
        $SwitchMap$com$melsatra$sdkcamera$camera$model$CaptureMode = new int[CaptureMode.values().length];
        try {
            // Numbers follow the order of these statements, not the enum's ordinals, so
            // CAPTURE_NORMAL is case 1 wherever it sits in CaptureMode.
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
            $SwitchMap$com$melsatra$sdkcamera$camera$model$CaptureMode[CaptureMode.TIME_SHIFT.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsatra$sdkcamera$camera$model$CaptureMode[CaptureMode.SLOW_MOTION.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsatra$sdkcamera$camera$model$CaptureMode[CaptureMode.LIVE_ANIMATION.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            // LIVE is case 13 here but case 8 in CaptureSwitchMap2x1, so numbers from the two
            // tables cannot be used interchangeably.
            $SwitchMap$com$melsatra$sdkcamera$camera$model$CaptureMode[CaptureMode.LIVE.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
    }
}
