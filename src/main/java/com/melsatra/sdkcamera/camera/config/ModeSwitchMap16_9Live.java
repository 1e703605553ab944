/*
 * Builds two int tables, one indexed by RecordResolution ordinal and one by CaptureMode ordinal.
 * The four 16:9 live resolutions map to 1..4, and seven capture modes map to 1..7. Every other
 * constant keeps the default 0, so reading table[constant.ordinal()] gives either a case number or
 * 0 for an unlisted constant. Both tables are filled once, during class initialization.
 */
package com.melsatra.sdkcamera.camera.config;

import com.melsatra.sdkcamera.camera.model.CaptureMode;
import com.melsatra.sdkcamera.camera.model.RecordResolution;

/**
 * Ordinal lookup tables for switches over 16:9 live resolutions and capture modes.
 */
public abstract class ModeSwitchMap16_9Live {
    /**
     * Sized by values().length so that every ordinal has a slot. Slots start at 0, and 0 stands
     * for any resolution not assigned below.
     */
    public static final int[] $SwitchMap$com$melsatra$sdkcamera$camera$model$RecordResolution = new int[RecordResolution.values().length];
    /**
     * Left blank here and assigned exactly once in the static block, after the resolution entries
     * are written.
     */
    public static final int[] $SwitchMap$com$melsatra$sdkcamera$camera$model$CaptureMode;

    static {
        // Each store sits in its own try. If the enum present at run time lacks that constant, the
        // NoSuchFieldError affects only this store: its slot stays 0, and the remaining entries
        // and class initialization still complete.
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
        // Must come before the mode stores. The field is a blank final, so it has to be definitely
        // assigned before they index it.
        $SwitchMap$com$melsatra$sdkcamera$camera$model$CaptureMode = new int[CaptureMode.values().length];
        try {
            $SwitchMap$com$melsatra$sdkcamera$camera$model$CaptureMode[CaptureMode.CAPTURE_NORMAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsatra$sdkcamera$camera$model$CaptureMode[CaptureMode.RECORD_NORMAL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsatra$sdkcamera$camera$model$CaptureMode[CaptureMode.LOOPER_RECORDING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsatra$sdkcamera$camera$model$CaptureMode[CaptureMode.SELFIE_RECORD.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsatra$sdkcamera$camera$model$CaptureMode[CaptureMode.LIVE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsatra$sdkcamera$camera$model$CaptureMode[CaptureMode.LIVE_ANIMATION.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsatra$sdkcamera$camera$model$CaptureMode[CaptureMode.TIMELAPSE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
    }
}
