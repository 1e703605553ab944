/*
 * Builds five ordinal-indexed lookup tables, for CaptureMode, RecordResolution, CaptureSetting,
 * Exposure and AAARule.Type. Each one turns its listed constants into case numbers from 1 and
 * leaves all others at 0. Only the mode table is allocated at its declaration; the other four are
 * each allocated in the static block just before their own entries, in the order the fields are
 * declared. A constant the enum lacks at run time is skipped through the swallowed
 * NoSuchFieldError, so its slot stays 0.
 */
package com.melsatra.sdkcamera.camera.config;

import com.melsatra.sdkcamera.camera.model.AAARule;
import com.melsatra.sdkcamera.camera.model.CaptureMode;
import com.melsatra.sdkcamera.camera.model.CaptureSetting;
import com.melsatra.sdkcamera.camera.model.Exposure;
import com.melsatra.sdkcamera.camera.model.RecordResolution;

public abstract class SwitchMapLiveSettings {
    public static final int[] $SwitchMap$com$melsatra$sdkcamera$camera$model$CaptureMode = new int[CaptureMode.values().length];
    public static final int[] $SwitchMap$com$melsatra$sdkcamera$camera$model$RecordResolution;
    public static final int[] $SwitchMap$com$melsatra$sdkcamera$camera$model$CaptureSetting;
    public static final int[] $SwitchMap$com$melsatra$sdkcamera$camera$model$Exposure;
    public static final int[] $SwitchMap$com$melsatra$sdkcamera$camera$model$AAARule$Type;

    static {
        try {
            // Only the two live modes are numbered; CAPTURE_NORMAL or any other mode yields 0.
            $SwitchMap$com$melsatra$sdkcamera$camera$model$CaptureMode[CaptureMode.LIVE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsatra$sdkcamera$camera$model$CaptureMode[CaptureMode.LIVE_ANIMATION.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$melsatra$sdkcamera$camera$model$RecordResolution = new int[RecordResolution.values().length];
        try {
            // This table joins both live aspect ratios: the 2:1 resolutions take 1 to 4 and the
            // 16:9 ones take 5 to 8, so CAPTURE_1080P_30FPS_LIVE_16_9 gives 7 here but 3 in
            // SwitchMapLive16x9.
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
        try {
            $SwitchMap$com$melsatra$sdkcamera$camera$model$RecordResolution[RecordResolution.CAPTURE_720P_30FPS_LIVE_16_9.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsatra$sdkcamera$camera$model$RecordResolution[RecordResolution.CAPTURE_960P_30FPS_LIVE_16_9.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsatra$sdkcamera$camera$model$RecordResolution[RecordResolution.CAPTURE_1080P_30FPS_LIVE_16_9.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsatra$sdkcamera$camera$model$RecordResolution[RecordResolution.CAPTURE_1280P_30FPS_LIVE_16_9.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$melsatra$sdkcamera$camera$model$CaptureSetting = new int[CaptureSetting.values().length];
        try {
            // Four capture settings are numbered in listing order, from EXPOSURE at 1 to AEB at 4;
            // every other setting reads 0.
            $SwitchMap$com$melsatra$sdkcamera$camera$model$CaptureSetting[CaptureSetting.EXPOSURE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsatra$sdkcamera$camera$model$CaptureSetting[CaptureSetting.RECORD_RESOLUTION.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsatra$sdkcamera$camera$model$CaptureSetting[CaptureSetting.BURST_CAPTURE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsatra$sdkcamera$camera$model$CaptureSetting[CaptureSetting.AEB.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$melsatra$sdkcamera$camera$model$Exposure = new int[Exposure.values().length];
        try {
            // Only SHUTTER_FIRST and MANUAL get numbers, 1 and 2; any other exposure constant maps
            // to 0.
            $SwitchMap$com$melsatra$sdkcamera$camera$model$Exposure[Exposure.SHUTTER_FIRST.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsatra$sdkcamera$camera$model$Exposure[Exposure.MANUAL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        // Allocated last, after the Exposure entries, and sized to cover every AAARule.Type
        // ordinal.
        $SwitchMap$com$melsatra$sdkcamera$camera$model$AAARule$Type = new int[AAARule.Type.values().length];
        try {
            $SwitchMap$com$melsatra$sdkcamera$camera$model$AAARule$Type[AAARule.Type.OLD.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsatra$sdkcamera$camera$model$AAARule$Type[AAARule.Type.NEW_FROM_RS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsatra$sdkcamera$camera$model$AAARule$Type[AAARule.Type.AUTO_M_APART.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            // NEW_FROM_X3, the rule type that CaptureConfigX3.getAAARuleType returns, maps to 4,
            // after OLD at 1, NEW_FROM_RS at 2 and AUTO_M_APART at 3.
            $SwitchMap$com$melsatra$sdkcamera$camera$model$AAARule$Type[AAARule.Type.NEW_FROM_X3.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
