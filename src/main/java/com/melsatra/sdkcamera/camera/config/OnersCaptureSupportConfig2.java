/*
 * Supplies, for each capture mode of one camera type, the settings a user may pick, their
 * defaults, and the preview, live-stream and render parameters the player uses. Most answers are
 * fixed enum lists chosen by a switch on the capture mode. Several read the camera through the
 * inherited baseCamera on every call: the AEB shot count, the FlowState flag, the firmware
 * version, the exposure mode, the current stream and the selected record resolution. Nothing is
 * cached, and some answers depend on others: the shutter list, preview parameters and live
 * parameters all resolve the current record resolution and fall back to getDefaultRecordResolution
 * when none is set. A caller that changes one of these camera settings has to query again to get
 * the lists that match it.
 */
package com.melsatra.sdkcamera.camera.config;

import com.melsatra.graphicpath.render.source.AssetInfo;
import com.melsatra.insta360.basecamera.camera.BaseCamera;
import com.melsatra.insta360.basecamera.camera.CameraType;
import com.melsatra.insta360.basecamera.camera.setting.StreamResolution;
import com.melsatra.sdkcamera.camera.model.AAARule;
import com.melsatra.sdkcamera.camera.model.AEB;
import com.melsatra.sdkcamera.camera.model.CaptureMode;
import com.melsatra.sdkcamera.camera.model.CaptureSetting;
import com.melsatra.sdkcamera.camera.model.EV;
import com.melsatra.sdkcamera.camera.model.EVInterval;
import com.melsatra.sdkcamera.camera.model.Exposure;
import com.melsatra.sdkcamera.camera.model.GammaMode;
import com.melsatra.sdkcamera.camera.model.HdrStatus;
import com.melsatra.sdkcamera.camera.model.ISO;
import com.melsatra.sdkcamera.camera.model.ISOTopLimit;
import com.melsatra.sdkcamera.camera.model.InternalSplicing;
import com.melsatra.sdkcamera.camera.model.Interval;
import com.melsatra.sdkcamera.camera.model.LiveBitrate;
import com.melsatra.sdkcamera.camera.model.PanoExposureMode;
import com.melsatra.sdkcamera.camera.model.RawType;
import com.melsatra.sdkcamera.camera.model.RecordDuration;
import com.melsatra.sdkcamera.camera.model.RecordResolution;
import com.melsatra.sdkcamera.camera.model.Shutter;
import com.melsatra.sdkcamera.camera.model.WB;
import com.melsatra.sdkcamera.camera.preview.PreviewParams;
import com.melsatra.sdkcamera.util.MathUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import app.camera.resolution.RecordResolutionSelector;
import app.exposure.ExposureHelper;
import app.api.VersionComparator;

/**
 * Declares no fields of its own, so all state comes from the camera handle held by the superclass.
 * Because the class is final, calls between methods here, such as getSupportPanoExposureModeList
 * calling getSupportExposureList, always reach the overrides in this class.
 */
public final class OnersCaptureSupportConfig2 extends CaptureSupportConfig {

    /**
     * The camera handle is passed up unchanged; the baseCamera field used below is dereferenced
     * without any null check.
     */
    public OnersCaptureSupportConfig2(BaseCamera baseCamera) {
        super(baseCamera);
    }

    @Override
    public List<CaptureMode> getAllSupportCaptureMode() {
        return super.getAllSupportCaptureMode();
    }

    @Override
    public List<CaptureMode> getSupportPhotoCaptureMode() {
        // List.of returns fixed lists, so a caller that tries to add to or remove from them gets
        // an exception rather than a changed capability set.
        return List.of(CaptureMode.CAPTURE_NORMAL, CaptureMode.HDR_CAPTURE);
    }

    @Override
    public List<CaptureMode> getSupportVideoCaptureMode() {
        return List.of(CaptureMode.RECORD_NORMAL, CaptureMode.TIMELAPSE);
    }

    @Override
    public List<CaptureMode> getSupportLiveCaptureMode() {
        return List.of(CaptureMode.LIVE_ANIMATION);
    }

    @Override
    public List<RecordDuration> getSupportRecordDurationList(CaptureMode captureMode) {
        List<RecordDuration> supportRecordDurationList;
        switch (captureMode) {
            case LOOPER_RECORDING:
                supportRecordDurationList = List.of(RecordDuration.DURATION_1M,
                        RecordDuration.DURATION_3M,
                        RecordDuration.DURATION_5M,
                        RecordDuration.DURATION_10M,
                        RecordDuration.DURATION_15M,
                        RecordDuration.DURATION_20M,
                        RecordDuration.DURATION_25M,
                        RecordDuration.DURATION_30M);
                break;
            default:
                supportRecordDurationList = Collections.emptyList();
                break;
        }
        return supportRecordDurationList;
    }

    @Override
    public RecordDuration getDefaultRecordDuration(CaptureMode captureMode) {
        // Returns DURATION_3M for every mode, including modes whose duration list above is empty;
        // the value is one of the LOOPER_RECORDING choices.
        return RecordDuration.DURATION_3M;
    }

    @Override
    public Interval getDefaultInterval(CaptureMode captureMode) {
        // TIMELAPSE defaults to INTERVAL_2, which is in its list below; every other mode gets
        // INTERVAL_3, which is the first entry of the INTERVAL_SHOOTING list.
        switch (captureMode) {
            case TIMELAPSE:
                return Interval.INTERVAL_2;
            default:
                return Interval.INTERVAL_3;
        }
    }

    @Override
    public List<Interval> getSupportIntervalList(CaptureMode captureMode) {
        List<Interval> supportIntervalList;
        // INTERVAL_SHOOTING and TIMELAPSE have different ranges, and only TIMELAPSE goes below
        // three (INTERVAL_0P5, INTERVAL_1, INTERVAL_2); all other modes get an empty list.
        switch (captureMode) {
            case INTERVAL_SHOOTING:
                supportIntervalList = List.of(Interval.INTERVAL_3,
                        Interval.INTERVAL_5,
                        Interval.INTERVAL_10,
                        Interval.INTERVAL_30,
                        Interval.INTERVAL_60,
                        Interval.INTERVAL_120);
                break;
            case TIMELAPSE:
                supportIntervalList = List.of(Interval.INTERVAL_0P5,
                        Interval.INTERVAL_1,
                        Interval.INTERVAL_2,
                        Interval.INTERVAL_5,
                        Interval.INTERVAL_10,
                        Interval.INTERVAL_30,
                        Interval.INTERVAL_60,
                        Interval.INTERVAL_120);
                break;
            default:
                supportIntervalList = Collections.emptyList();
                break;
        }
        return supportIntervalList;
    }

    @Override
    public List<ISOTopLimit> getSupportISOTopLimitList(CaptureMode captureMode) {
        List<ISOTopLimit> supportISOTopLimitList;
        // Uses the same inherited isExposureModeSupported gate as the ISO and shutter lists, so
        // the three choices appear or disappear together for a mode.
        if (isExposureModeSupported(captureMode)) {
            supportISOTopLimitList = List.of(ISOTopLimit.ISO_TOP_LIMIT_400,
                    ISOTopLimit.ISO_TOP_LIMIT_800,
                    ISOTopLimit.ISO_TOP_LIMIT_1600,
                    ISOTopLimit.ISO_TOP_LIMIT_3200);
        } else {
            supportISOTopLimitList = Collections.emptyList();
        }
        return supportISOTopLimitList;
    }

    @Override
    public ISOTopLimit getDefaultISOTopLimit(CaptureMode captureMode) {
        // Returned for every mode, whatever isExposureModeSupported says.
        return ISOTopLimit.ISO_TOP_LIMIT_AUTO;
    }

    @Override
    public List<AEB> getSupportAEBList(CaptureMode captureMode) {
        // The same four bracket counts for every mode; the count the camera ends up with decides
        // which EV intervals the two methods below offer.
        return List.of(AEB.AEB_3, AEB.AEB_5, AEB.AEB_7, AEB.AEB_9);
    }

    @Override
    public AEB getDefaultAEB(CaptureMode captureMode) {
        return AEB.AEB_3;
    }

    @Override
    public EVInterval getDefaultEVInterval(CaptureMode captureMode) {
        // Reads the camera's current bracket count for this mode's native value and maps it back
        // to the enum; a null mapping is treated as AEB_3.
        AEB aeb = AEB.nativeValueOf(baseCamera.getAEBCaptureNum(captureMode.nativeValue));
        aeb = aeb != null ? aeb : AEB.AEB_3; // 默认设置

        // Each default is taken from the list getSupportEVIntervalList gives for the same count:
        // AEB_3 gives EV_INTERVAL_20, AEB_5 gives EV_INTERVAL_10, and AEB_7, AEB_9 or any other
        // count gives EV_INTERVAL_6, which the AEB_7 and AEB_9 lists both contain.
        if (AEB.AEB_3.equals(aeb)) {
            return EVInterval.EV_INTERVAL_20;
        } else if (AEB.AEB_5.equals(aeb)) {
            return EVInterval.EV_INTERVAL_10;
        }
        return EVInterval.EV_INTERVAL_6;
    }

    @Override
    public List<EVInterval> getSupportEVIntervalList(CaptureMode captureMode) {
        AEB aeb = AEB.nativeValueOf(baseCamera.getAEBCaptureNum(captureMode.nativeValue));
        aeb = aeb != null ? aeb : AEB.AEB_3; // 默认设置

        // More brackets mean fewer allowed steps: 12 intervals for AEB_3, 6 for AEB_5, 4 for AEB_7
        // and 3 for AEB_9. Each list starts at EV_INTERVAL_3 and is cut off at a lower top value.
        List<EVInterval> supportEVIntervalList;
        if (AEB.AEB_3.equals(aeb)) {
            supportEVIntervalList = List.of(EVInterval.EV_INTERVAL_3,
                    EVInterval.EV_INTERVAL_6,
                    EVInterval.EV_INTERVAL_10,
                    EVInterval.EV_INTERVAL_13,
                    EVInterval.EV_INTERVAL_16,
                    EVInterval.EV_INTERVAL_20,
                    EVInterval.EV_INTERVAL_23,
                    EVInterval.EV_INTERVAL_26,
                    EVInterval.EV_INTERVAL_30,
                    EVInterval.EV_INTERVAL_33,
                    EVInterval.EV_INTERVAL_36,
                    EVInterval.EV_INTERVAL_40);
        } else if (AEB.AEB_5.equals(aeb)) {
            supportEVIntervalList = List.of(EVInterval.EV_INTERVAL_3,
                    EVInterval.EV_INTERVAL_6,
                    EVInterval.EV_INTERVAL_10,
                    EVInterval.EV_INTERVAL_13,
                    EVInterval.EV_INTERVAL_16,
                    EVInterval.EV_INTERVAL_20);
        } else if (AEB.AEB_7.equals(aeb)) {
            supportEVIntervalList = List.of(EVInterval.EV_INTERVAL_3,
                    EVInterval.EV_INTERVAL_6,
                    EVInterval.EV_INTERVAL_10,
                    EVInterval.EV_INTERVAL_13);
        } else if (AEB.AEB_9.equals(aeb)) {
            supportEVIntervalList = List.of(EVInterval.EV_INTERVAL_3,
                    EVInterval.EV_INTERVAL_6,
                    EVInterval.EV_INTERVAL_10);
        } else {
            // Reached only for an AEB value other than the four above, which gives no choices.
            supportEVIntervalList = Collections.emptyList();
        }
        return supportEVIntervalList;
    }

    @Override
    public List<WB> getSupportWBList(CaptureMode captureMode) {
        // The same for every mode: WB_AUTO first, then fixed temperatures in ascending order, in
        // 200K steps from 2000K to 4000K and in 500K steps from 4500K to 10000K.
        return List.of(WB.WB_AUTO,
                WB.WB_2000K,
                WB.WB_2200K,
                WB.WB_2400K,
                WB.WB_2600K,
                WB.WB_2800K,
                WB.WB_3000K,
                WB.WB_3200K,
                WB.WB_3400K,
                WB.WB_3600K,
                WB.WB_3800K,
                WB.WB_4000K,
                WB.WB_4500K,
                WB.WB_5000K,
                WB.WB_5500K,
                WB.WB_6000K,
                WB.WB_6500K,
                WB.WB_7000K,
                WB.WB_7500K,
                WB.WB_8000K,
                WB.WB_8500K,
                WB.WB_9000K,
                WB.WB_9500K,
                WB.WB_10000K);
    }

    @Override
    public List<ISO> getSupportISOList(CaptureMode captureMode) {
        List<ISO> supportISOList;
        // When the gate passes, ISO_AUTO comes first and then fixed values from 100 to 3200 in
        // ascending order; otherwise the list is empty.
        if (isExposureModeSupported(captureMode)) {
            supportISOList = List.of(ISO.ISO_AUTO,
                    ISO.ISO_100,
                    ISO.ISO_125,
                    ISO.ISO_160,
                    ISO.ISO_200,
                    ISO.ISO_250,
                    ISO.ISO_320,
                    ISO.ISO_400,
                    ISO.ISO_500,
                    ISO.ISO_640,
                    ISO.ISO_800,
                    ISO.ISO_1000,
                    ISO.ISO_1250,
                    ISO.ISO_1600,
                    ISO.ISO_2000,
                    ISO.ISO_2500,
                    ISO.ISO_3200);
        } else {
            supportISOList = Collections.emptyList();
        }
        return supportISOList;
    }

    @Override
    public List<Shutter> getSupportShutterList(CaptureMode captureMode) {
        // A master list with SHUTTER_AUTO first, then entries from the shortest named exposure to
        // the longest. The burst and video branches filter this list instead of building their
        // own, so their results keep the same order.
        List<Shutter> allSupportShutterList = List.of(Shutter.SHUTTER_AUTO,
                Shutter.SHUTTER_1_8000,
                Shutter.SHUTTER_1_6400,
                Shutter.SHUTTER_1_5000,
                Shutter.SHUTTER_1_4000,
                Shutter.SHUTTER_1_3200,
                Shutter.SHUTTER_1_2500,
                Shutter.SHUTTER_1_2000,
                Shutter.SHUTTER_1_1600,
                Shutter.SHUTTER_1_1250,
                Shutter.SHUTTER_1_1000,
                Shutter.SHUTTER_1_800,
                Shutter.SHUTTER_1_640,
                Shutter.SHUTTER_1_500,
                Shutter.SHUTTER_1_400,
                Shutter.SHUTTER_1_320,
                Shutter.SHUTTER_1_240,
                Shutter.SHUTTER_1_200,
                Shutter.SHUTTER_1_160,
                Shutter.SHUTTER_1_120,
                Shutter.SHUTTER_1_100,
                Shutter.SHUTTER_1_80,
                Shutter.SHUTTER_1_60,
                Shutter.SHUTTER_1_50,
                Shutter.SHUTTER_1_40,
                Shutter.SHUTTER_1_30,
                Shutter.SHUTTER_1_25,
                Shutter.SHUTTER_1_24,
                Shutter.SHUTTER_1_15,
                Shutter.SHUTTER_1_12P5,
                Shutter.SHUTTER_1_10,
                Shutter.SHUTTER_1_8,
                Shutter.SHUTTER_1_6P25,
                Shutter.SHUTTER_1_5,
                Shutter.SHUTTER_1_3,
                Shutter.SHUTTER_1_2P5,
                Shutter.SHUTTER_1_2,
                Shutter.SHUTTER_1_1P67,
                Shutter.SHUTTER_1_1P25,
                Shutter.SHUTTER_1,
                Shutter.SHUTTER_1P3,
                Shutter.SHUTTER_1P6,
                Shutter.SHUTTER_2,
                Shutter.SHUTTER_2P5,
                Shutter.SHUTTER_3,
                Shutter.SHUTTER_3P2,
                Shutter.SHUTTER_4,
                Shutter.SHUTTER_5,
                Shutter.SHUTTER_6,
                Shutter.SHUTTER_7,
                Shutter.SHUTTER_8,
                Shutter.SHUTTER_9,
                Shutter.SHUTTER_10,
                Shutter.SHUTTER_13,
                Shutter.SHUTTER_15,
                Shutter.SHUTTER_20,
                Shutter.SHUTTER_25,
                Shutter.SHUTTER_30,
                Shutter.SHUTTER_40,
                Shutter.SHUTTER_50,
                Shutter.SHUTTER_60,
                Shutter.SHUTTER_80,
                Shutter.SHUTTER_100,
                Shutter.SHUTTER_120);
        List<Shutter> supportShutterList;
        // Still modes get the full list, burst and the video modes get a filtered subset, and any
        // mode not named here, such as HDR_CAPTURE, gets an empty list. Every branch that has a
        // list also needs isExposureModeSupported to pass.
        switch (captureMode) {
            case CAPTURE_NORMAL:
            case STARLAPSE_SHOOTING:
            case INTERVAL_SHOOTING:
                if (isExposureModeSupported(captureMode)) {
                    supportShutterList = allSupportShutterList;
                } else {
                    supportShutterList = Collections.emptyList();
                }
                break;
            case BURST:
                if (isExposureModeSupported(captureMode)) {
                    // Keeps entries whose nativeValue is at most 0.125; for example, a value of
                    // 0.1 stays and 0.2 is dropped. SHUTTER_AUTO stays only if its own nativeValue
                    // passes the same test, because this branch, unlike the video branch, does not
                    // keep it by name.
                    supportShutterList = allSupportShutterList.stream()
                            .filter(shutter -> shutter.nativeValue <= 0.125).collect(Collectors.toList());
                } else {
                    supportShutterList = Collections.emptyList();
                }
                break;
            case RECORD_NORMAL:
            case LOOPER_RECORDING:
            case TIMELAPSE:
            case TIME_SHIFT:
            case SLOW_MOTION:
                // Looks up the resolution currently selected for this mode, passing the inherited
                // supportNewCaptureControlFlow flag. A null result is replaced by the mode's
                // default, which is never null, so fps can always be read.
                RecordResolution recordResolution = new RecordResolutionSelector(baseCamera, supportNewCaptureControlFlow()).getRecordResolution(captureMode);
                if (recordResolution == null) {
                    recordResolution = getDefaultRecordResolution(captureMode);
                }
                int fps = recordResolution.fps;
                if (isExposureModeSupported(captureMode)) {
                    supportShutterList = allSupportShutterList.stream()
                            .filter(shutter -> shutter == Shutter.SHUTTER_AUTO || (1.0 / shutter.nativeValue) >= fps).collect(Collectors.toList());
                } else {
                    supportShutterList = Collections.emptyList();
                }
                break;
            default:
                supportShutterList = Collections.emptyList();
                break;
        }
        return supportShutterList;
    }

    @Override
    public List<Exposure> getSupportExposureList(CaptureMode captureMode) {
        // Builds a new mutable list on each call. HDR_CAPTURE, NIGHT_SCENE, LIVE_ANIMATION and
        // LIVE offer AUTO only; every other mode, including modes not named here, gets four modes.
        // ADAPTIVE is never added.
        List<Exposure> supportExposureList = new ArrayList<>();
        switch (captureMode) {
            case HDR_CAPTURE:
            case NIGHT_SCENE:
            case LIVE_ANIMATION:
            case LIVE:
                supportExposureList.add(Exposure.AUTO);
                break;
            default:
                supportExposureList.add(Exposure.AUTO);
                supportExposureList.add(Exposure.MANUAL);
                supportExposureList.add(Exposure.ISO_FIRST);
                supportExposureList.add(Exposure.SHUTTER_FIRST);
                break;
        }
        return supportExposureList;
    }

    @Override
    public Exposure getDefaultExposure(CaptureMode captureMode) {
        // STARLAPSE_SHOOTING defaults to MANUAL. This is what makes getDefaultISO and
        // getDefaultShutter return fixed manual values for that mode when the camera reports no
        // exposure.
        switch (captureMode) {
            case STARLAPSE_SHOOTING:
                return Exposure.MANUAL;
            default:
                return Exposure.AUTO;
        }
    }

    @Override
    public EV getDefaultEV(CaptureMode captureMode) {
        return EV.EV_0;
    }

    @Override
    public List<EV> getSupportEVList(CaptureMode captureMode) {
        // Seventeen steps from -4 to +4 in 0.5 increments, with EV_0, the default, in the middle;
        // the list is the same for every mode.
        return List.of(EV.EV_MINUS_4,
                EV.EV_MINUS_3P5,
                EV.EV_MINUS_3,
                EV.EV_MINUS_2P5,
                EV.EV_MINUS_2,
                EV.EV_MINUS_1P5,
                EV.EV_MINUS_1,
                EV.EV_MINUS_0P5,
                EV.EV_0,
                EV.EV_0P5,
                EV.EV_1,
                EV.EV_1P5,
                EV.EV_2,
                EV.EV_2P5,
                EV.EV_3,
                EV.EV_3P5,
                EV.EV_4);
    }

    @Override
    public WB getDefaultWB(CaptureMode captureMode) {
        return WB.WB_AUTO;
    }

    @Override
    public ISO getDefaultISO(CaptureMode captureMode) {
        // Uses the exposure the camera currently reports for this mode, or this class's default if
        // none is reported. So STARLAPSE_SHOOTING with nothing reported counts as MANUAL and gets
        // ISO_400, while any other combination gets ISO_AUTO.
        Exposure exposure = ExposureHelper.getExposure(captureMode, baseCamera, captureMode.nativeValue);
        if (exposure == null) {
            exposure = getDefaultExposure(captureMode);
        }
        if (captureMode == CaptureMode.STARLAPSE_SHOOTING && exposure == Exposure.MANUAL) {
            return ISO.ISO_400;
        } else {
            return ISO.ISO_AUTO;
        }
    }

    @Override
    public Shutter getDefaultShutter(CaptureMode captureMode) {
        // Follows the same exposure rule as getDefaultISO. SHUTTER_100 is in the full list that
        // getSupportShutterList gives STARLAPSE_SHOOTING when exposure is supported.
        Exposure exposure = ExposureHelper.getExposure(captureMode, baseCamera, captureMode.nativeValue);
        if (exposure == null) {
            exposure = getDefaultExposure(captureMode);
        }
        if (captureMode == CaptureMode.STARLAPSE_SHOOTING && exposure == Exposure.MANUAL) {
            return Shutter.SHUTTER_100;
        } else {
            return Shutter.SHUTTER_AUTO;
        }
    }

    @Override
    public List<RecordResolution> getSupportRecordResolutionList(CaptureMode captureMode) {
        List<RecordResolution> supportRecordResolutionList;
        // The FlowState flag for this mode is read from the camera once and decides which
        // resolution set normal and looped recording offer.
        boolean flowState = baseCamera.getFlowstateEnable(captureMode.nativeValue);
        switch (captureMode) {
            case RECORD_NORMAL:
            case LOOPER_RECORDING:
                supportRecordResolutionList = new ArrayList<>();
                // With FlowState on there are fifteen entries: three frame sizes, each at 24, 25,
                // 30, 50 and 60 fps, and 5312x2988 is not offered at all.
                if (flowState) {
                    List<RecordResolution> recordResolutions = List.of(
                            RecordResolution.CAPTURE_3840_2160_24FPS,
                            RecordResolution.CAPTURE_3840_2160_25FPS,
                            RecordResolution.CAPTURE_3840_2160_30FPS,
                            RecordResolution.CAPTURE_3840_2160_50FPS,
                            RecordResolution.CAPTURE_3840_2160_60FPS,
                            RecordResolution.CAPTURE_2720_1530_24FPS,
                            RecordResolution.CAPTURE_2720_1530_25FPS,
                            RecordResolution.CAPTURE_2720_1530_30FPS,
                            RecordResolution.CAPTURE_2720_1530_50FPS,
                            RecordResolution.CAPTURE_2720_1530_60FPS,
                            RecordResolution.CAPTURE_1920_1080_24FPS,
                            RecordResolution.CAPTURE_1920_1080_25FPS,
                            RecordResolution.CAPTURE_1920_1080_30FPS,
                            RecordResolution.CAPTURE_1920_1080_50FPS,
                            RecordResolution.CAPTURE_1920_1080_60FPS);
                    supportRecordResolutionList.addAll(recordResolutions);
                } else {
                    // With FlowState off, 5312x2988 is offered only at 24, 25 and 30 fps. The
                    // 3840x2160 set at five frame rates is added only when VersionComparator ranks
                    // the camera's firmware string at or above "1.6.29".
                    supportRecordResolutionList.addAll(List.of(RecordResolution.CAPTURE_5312_2988_24FPS, RecordResolution.CAPTURE_5312_2988_25FPS, RecordResolution.CAPTURE_5312_2988_30FPS));
                    if (new VersionComparator().compare(baseCamera.getFWVersion(), "1.6.29") >= 0) {
                        supportRecordResolutionList.addAll(List.of(RecordResolution.CAPTURE_3840_2160_24FPS, RecordResolution.CAPTURE_3840_2160_25FPS, RecordResolution.CAPTURE_3840_2160_30FPS, RecordResolution.CAPTURE_3840_2160_50FPS, RecordResolution.CAPTURE_3840_2160_60FPS));
                    }
                }
                // Sorting with RecordResolutionComparator fixes the order of the result, so the
                // order in which entries were added above has no effect. This branch returns a
                // mutable ArrayList; the other branches return List.of lists.
                supportRecordResolutionList.sort(new RecordResolution.RecordResolutionComparator());
                break;
            case LIVE_ANIMATION:
                supportRecordResolutionList = List.of(RecordResolution.CAPTURE_720P_30FPS_LIVE_16_9, RecordResolution.CAPTURE_960P_30FPS_LIVE_16_9, RecordResolution.CAPTURE_1080P_30FPS_LIVE_16_9, RecordResolution.CAPTURE_1280P_30FPS_LIVE_16_9);
                break;
            default:
                // Every other mode gets a one-entry list holding its default, so a mode such as
                // TIME_SHIFT shows exactly one resolution, and that entry changes with firmware.
                supportRecordResolutionList = List.of(getDefaultRecordResolution(captureMode));
                break;
        }
        return supportRecordResolutionList;
    }

    @Override
    public RecordResolution getDefaultRecordResolution(CaptureMode captureMode) {
        // Each default matches its mode's list: with FlowState on, 3840x2160 at 30 fps is in the
        // FlowState set; with it off, 5312x2988 at 30 fps is in the base set. Every branch returns
        // a constant, so callers that fall back here never get null.
        switch (captureMode) {
            case RECORD_NORMAL:
            case LOOPER_RECORDING:
                if (baseCamera.getFlowstateEnable(captureMode.nativeValue)) {
                    return RecordResolution.CAPTURE_3840_2160_30FPS;
                }
                return RecordResolution.CAPTURE_5312_2988_30FPS;
            case SLOW_MOTION:
                return RecordResolution.CAPTURE_1920_1080_120FPS;
            case TIME_SHIFT:
                // Uses the same "1.6.29" firmware threshold that adds 3840x2160 to the normal
                // recording list, but here it moves TIME_SHIFT up from 3840x2160 to 5312x2988.
                if (new VersionComparator().compare(baseCamera.getFWVersion(), "1.6.29") >= 0) {
                    return RecordResolution.CAPTURE_5312_2988_30FPS;
                }
                return RecordResolution.CAPTURE_3840_2160_30FPS;
            case TIMELAPSE:
                return RecordResolution.CAPTURE_5312_2988_30FPS;
            case LIVE_ANIMATION:
                return RecordResolution.CAPTURE_1280P_30FPS_LIVE_16_9;
            default:
                return RecordResolution.CAPTURE_3840_2160_30FPS;
        }
    }

    @Override
    public List getSupportPhotoResolutionList(CaptureMode captureMode) {
        return super.getSupportPhotoResolutionList(captureMode);
    }

    @Override
    public List<RawType> getSupportRawTypeList(CaptureMode captureMode) {
        // PURESHOT is offered only in CAPTURE_NORMAL; every other mode, video modes included,
        // lists OFF and DNG.
        List<RawType> supportRawTypeList;
        switch (captureMode) {
            case CAPTURE_NORMAL:
                supportRawTypeList = List.of(RawType.OFF, RawType.DNG, RawType.PURESHOT);
                break;
            default:
                supportRawTypeList = List.of(RawType.OFF, RawType.DNG);
                break;
        }
        return supportRawTypeList;
    }

    @Override
    public RawType getDefaultRawType(CaptureMode captureMode) {
        return RawType.OFF;
    }

    @Override
    public List<LiveBitrate> getSupportLiveBitrateList(CaptureMode captureMode) {
        // The same four bitrates for every mode; the default below, BITRATE8, is the last of them.
        return List.of(LiveBitrate.BITRATE2, LiveBitrate.BITRATE4, LiveBitrate.BITRATE6, LiveBitrate.BITRATE8);
    }

    @Override
    public LiveBitrate getDefaultLiveBitrate(CaptureMode captureMode) {
        return LiveBitrate.BITRATE8;
    }

    @Override
    public List getSupportShutterModeList(CaptureMode captureMode) {
        // No shutter modes are offered for any capture mode.
        return Collections.emptyList();
    }

    @Override
    public List<GammaMode> getSupportGammaModeList(CaptureMode captureMode) {
        return List.of(GammaMode.STAND, GammaMode.VIVID, GammaMode.LOG);
    }

    @Override
    public GammaMode getDefaultGammaMode(CaptureMode captureMode) {
        // Video modes default to VIVID, except HDR_RECORD, which, like every non-video mode, gets
        // STAND; CaptureMode.isVideoMode decides which modes count as video.
        if (captureMode.isVideoMode()) {
            if(captureMode!=CaptureMode.HDR_RECORD){
               return GammaMode.VIVID;
            }
        }
        return GammaMode.STAND;
    }

    @Override
    public HdrStatus getDefaultHdrStatus(CaptureMode captureMode) {
        return super.getDefaultHdrStatus(captureMode);
    }

    @Override
    public int getPreviewFitMode(CaptureMode captureMode, boolean isPlaying) {
        if (isPlaying) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public int getPreviewGyroType(CaptureMode captureMode, boolean isPlaying) {
        return 18;
    }

    @Override
    public AssetInfo getConvertAssetInfo(CaptureMode captureMode, boolean isMuxer) {
        // Creates a new AssetInfo on each call. The format flags, lens values and camera name are
        // fixed; the media offset and the selfie flag are read from the camera at call time.
        AssetInfo assetInfo = new AssetInfo();
        assetInfo.isInsFormat = true;
        assetInfo.isVideo = true;
        assetInfo.offset = baseCamera.getMediaOffset();
        assetInfo.isSelfie = baseCamera.isSelfie();
        assetInfo.captureCameraName = CameraType.ONERS.type;

        // The crop window is filled in only when the camera reports a current first stream;
        // otherwise the four crop fields keep whatever value AssetInfo starts with.
        StreamResolution curFirstStreamResolution = baseCamera.getCurFirstStreamResolution();
        if (curFirstStreamResolution != null) {
            Integer srcSize[] = new Integer[2];
            // The source window is 5312x3542 for every stream; only the destination size below
            // changes.
            srcSize[0] = 5312;
            srcSize[1] = 3542;
            assetInfo.cropWindowSrcWidth = srcSize[0];
            assetInfo.cropWindowSrcHeight = srcSize[1];

            Integer dstSize[] = new Integer[2];
            // STREAM_1152_768_30FPS, the stream getPreviewParams falls back to, is checked first
            // and gets 5376x3552. Without this check it would reach the 3:2 branch, because 768*3
            // = 2304 = 2*1152.
            if (curFirstStreamResolution == StreamResolution.STREAM_1152_768_30FPS) {
                dstSize[0] = 5376;
                dstSize[1] = 3552;
            } else if (curFirstStreamResolution.getHeight() * 3 != 2 * curFirstStreamResolution.getWidth()) {
                int[] resolution = new int[]{curFirstStreamResolution.getWidth(), curFirstStreamResolution.getHeight()};
                int[] ratio_235_100 = new int[]{235, 100};
                // Passes MathUtils.getRatioNearest a single candidate ratio of 235:100; a non-null
                // result selects the 5472x2328 window.
                if (MathUtils.getRatioNearest(resolution, List.of(ratio_235_100)) != null) {
                    dstSize[0] = 5472;
                    dstSize[1] = 2328;
                } else {
                    // Streams at 24, 25 or 30 fps get 5312x2988 and any other rate gets 3840x2160.
                    // This matches the record lists, which offer 5312x2988 only at those three
                    // rates.
                    if (List.of(24, 25, 30).contains(curFirstStreamResolution.getFps())) {
                        dstSize[0] = 5312;
                        dstSize[1] = 2988;
                    } else {
                        dstSize[0] = 3840;
                        dstSize[1] = 2160;
                    }
                }
            } else {
                dstSize[0] = 5312;
                dstSize[1] = 3552;
            }
            assetInfo.cropWindowDstWidth = dstSize[0];
            assetInfo.cropWindowDstHeight = dstSize[1];
        }

        // Fixed lens metadata, set whether or not a stream was reported.
        assetInfo.isFisheye3dFormat = true;
        assetInfo.cameraLensCount = 1;
        assetInfo.cameraLensType = 35;
        return assetInfo;
    }

    @Override
    public PreviewParams getPreviewParams(CaptureMode captureMode, boolean isLiveStreaming, boolean useExternalPreview, boolean isForLivePluginPreview) {
        // Resolves the record resolution with the same lookup and fallback as
        // getSupportShutterList. The StreamResolution mapping from its native value may give null,
        // and each branch below replaces a null with its own default.
        RecordResolution recordResolution = new RecordResolutionSelector(baseCamera, supportNewCaptureControlFlow()).getRecordResolution(captureMode);
        if (recordResolution == null) {
            recordResolution = getDefaultRecordResolution(captureMode);
        }
        StreamResolution streamResolution = StreamResolution.getFromCameraValue(recordResolution.nativeValue);
        // The flags are checked in order: isLiveStreaming wins over useExternalPreview, which wins
        // over isForLivePluginPreview. The second stream is STREAM_424_240_15FPS in every branch,
        // and the trailing int is 1 only for external preview.
        if (isLiveStreaming) {
            if (streamResolution == null) {
                streamResolution = StreamResolution.STREAM_1920_1080_30FPS;
            }
            return new PreviewParams(streamResolution, StreamResolution.STREAM_424_240_15FPS, 0);
        } else if (useExternalPreview) {
            if (streamResolution == null) {
                streamResolution = StreamResolution.STREAM_5312_2988_30FPS;
            }
            return new PreviewParams(streamResolution, StreamResolution.STREAM_424_240_15FPS, 1);
        } else {
            if (isForLivePluginPreview) {
                // Plugin preview ignores the record resolution and always asks for 1760x990.
                streamResolution = StreamResolution.STREAM_1760_990_30FPS;
                return new PreviewParams(streamResolution, StreamResolution.STREAM_424_240_15FPS, 0);
            }
        }
        // Used when none of the three flags is set: the 1152x768 stream that getConvertAssetInfo
        // handles as its own case.
        return new PreviewParams(StreamResolution.STREAM_1152_768_30FPS, StreamResolution.STREAM_424_240_15FPS, 0);
    }

    @Override
    public LiveStream.LiveStreamParams getLiveParams(CaptureMode captureMode, int bitrate, int fps) {
        // The fallback guarantees a non-null resolution, so the enum switch below cannot fail on
        // null.
        RecordResolution recordResolution = new RecordResolutionSelector(baseCamera, supportNewCaptureControlFlow()).getRecordResolution(captureMode);
        if (recordResolution == null) {
            recordResolution = getDefaultRecordResolution(captureMode);
        }
        // The four live-only resolutions map to explicit encode sizes: 720P to 1600x960, 960P and
        // 1080P both to 1920x1080, and 1280P to 2720x1530. There is no default case, so any other
        // resolution, such as CAPTURE_3840_2160_30FPS, falls through and uses its own width and
        // height. Bitrate and fps are passed through unchanged.
        switch (recordResolution) {
            case CAPTURE_720P_30FPS_LIVE_16_9:
                return new LiveStream.LiveStreamParams(1600, 960, bitrate, fps);
            case CAPTURE_960P_30FPS_LIVE_16_9:
            case CAPTURE_1080P_30FPS_LIVE_16_9:
                return new LiveStream.LiveStreamParams(1920, 1080, bitrate, fps);
            case CAPTURE_1280P_30FPS_LIVE_16_9:
                return new LiveStream.LiveStreamParams(2720, 1530, bitrate, fps);
        }
        return new LiveStream.LiveStreamParams(recordResolution.width, recordResolution.height, bitrate, fps);
    }

    @Override
    public boolean isFishEyeEdgePaddingOn() {
        return false;
    }

    @Override
    public int getPreviewStabType(CaptureMode captureMode, boolean isPlaying) {
        // The same stabilization type for every mode, whether playing or not.
        return 4;
    }

    @Override
    public int getPreviewFileType(CaptureMode captureMode, boolean isPlaying) {
        // Like getRenderModelType below, this gives one code during playback and another during
        // live preview; the capture mode plays no part.
        if (isPlaying) {
            return 0;
        } else {
            return 4;
        }
    }

    @Override
    public int getPreviewStitchType(CaptureMode captureMode, boolean isPlaying) {
        return 0;
    }

    @Override
    public int getRenderModelType(CaptureMode captureMode, boolean isPlaying) {
        if (isPlaying) {
            return 20;
        } else {
            return 4;
        }
    }

    @Override
    public boolean isGestureEnable(CaptureMode captureMode) {
        return false;
    }

    @Override
    public boolean isStabilizeEnabled(boolean isPlaying) {
        // Stabilization is on only while not playing, the exact inverse of isPlaying.
        return !isPlaying;
    }

    @Override
    public List<PanoExposureMode> getSupportPanoExposureModeList(CaptureMode captureMode) {
        // getSupportExposureList in this class never adds ADAPTIVE, so this check never passes as
        // the code stands, and every mode gets an empty list; OFF and ON would appear only if
        // ADAPTIVE were added there.
        if (getSupportExposureList(captureMode).contains(Exposure.ADAPTIVE)) {
            return List.of(PanoExposureMode.OFF, PanoExposureMode.ON);
        }
        return Collections.emptyList();
    }

    @Override
    public List<InternalSplicing> getSupportInternalSplicingList(CaptureMode captureMode) {
        return super.getSupportInternalSplicingList(captureMode);
    }

    @Override
    public InternalSplicing getDefaultInternalSplicing(CaptureMode captureMode) {
        return super.getDefaultInternalSplicing(captureMode);
    }

    @Override
    public List getSupportILogStatusList(CaptureMode captureMode) {
        return super.getSupportILogStatusList(captureMode);
    }

    @Override
    public boolean useFullscreenPlayerScreenRatio(CaptureMode captureMode) {
        return false;
    }

    @Override
    public List<CaptureSetting> getSupportCaptureSettings(CaptureMode captureMode) {
        // Builds a new mutable list on each call, and the order of the add calls is the order
        // callers receive. Modes not named here, such as LIVE, get an empty list.
        List<CaptureSetting> captureSettings = new ArrayList<>();
        switch (captureMode) {
            case CAPTURE_NORMAL:
            case STARLAPSE_SHOOTING:
            case BURST:
                captureSettings.add(CaptureSetting.EXPOSURE);
                captureSettings.add(CaptureSetting.ISO);
                captureSettings.add(CaptureSetting.ISO_TOP_LIMIT);
                captureSettings.add(CaptureSetting.SHUTTER);
                captureSettings.add(CaptureSetting.EV);
                captureSettings.add(CaptureSetting.WB);
                captureSettings.add(CaptureSetting.RAW_TYPE);
                break;
            // HDR_CAPTURE offers AEB and EV_INTERVAL instead of ISO and shutter. This fits its
            // AUTO-only exposure list and the empty shutter list getSupportShutterList gives it.
            case HDR_CAPTURE:
                captureSettings.add(CaptureSetting.EXPOSURE);
                captureSettings.add(CaptureSetting.AEB);
                captureSettings.add(CaptureSetting.EV_INTERVAL);
                captureSettings.add(CaptureSetting.WB);
                captureSettings.add(CaptureSetting.RAW_TYPE);
                break;
            case INTERVAL_SHOOTING:
                captureSettings.add(CaptureSetting.INTERVAL);
                captureSettings.add(CaptureSetting.EXPOSURE);
                captureSettings.add(CaptureSetting.ISO);
                captureSettings.add(CaptureSetting.ISO_TOP_LIMIT);
                captureSettings.add(CaptureSetting.SHUTTER);
                captureSettings.add(CaptureSetting.EV);
                captureSettings.add(CaptureSetting.WB);
                captureSettings.add(CaptureSetting.RAW_TYPE);
                break;
            case NIGHT_SCENE:
                captureSettings.add(CaptureSetting.EXPOSURE);
                captureSettings.add(CaptureSetting.WB);
                captureSettings.add(CaptureSetting.RAW_TYPE);
                break;
            // Video modes list RECORD_RESOLUTION and GAMMA_MODE; TIMELAPSE adds INTERVAL, whose
            // list above is non-empty for it.
            case RECORD_NORMAL:
            case LOOPER_RECORDING:
                captureSettings.add(CaptureSetting.RECORD_RESOLUTION);
                captureSettings.add(CaptureSetting.RECORD_DURATION);
                captureSettings.add(CaptureSetting.EXPOSURE);
                captureSettings.add(CaptureSetting.ISO);
                captureSettings.add(CaptureSetting.ISO_TOP_LIMIT);
                captureSettings.add(CaptureSetting.SHUTTER);
                captureSettings.add(CaptureSetting.EV);
                captureSettings.add(CaptureSetting.WB);
                captureSettings.add(CaptureSetting.GAMMA_MODE);
                break;
            case TIMELAPSE:
                captureSettings.add(CaptureSetting.RECORD_RESOLUTION);
                captureSettings.add(CaptureSetting.INTERVAL);
                captureSettings.add(CaptureSetting.EXPOSURE);
                captureSettings.add(CaptureSetting.ISO);
                captureSettings.add(CaptureSetting.ISO_TOP_LIMIT);
                captureSettings.add(CaptureSetting.SHUTTER);
                captureSettings.add(CaptureSetting.EV);
                captureSettings.add(CaptureSetting.WB);
                captureSettings.add(CaptureSetting.GAMMA_MODE);
                break;
            case TIME_SHIFT:
            case SLOW_MOTION:
                captureSettings.add(CaptureSetting.RECORD_RESOLUTION);
                captureSettings.add(CaptureSetting.EXPOSURE);
                captureSettings.add(CaptureSetting.ISO);
                captureSettings.add(CaptureSetting.ISO_TOP_LIMIT);
                captureSettings.add(CaptureSetting.SHUTTER);
                captureSettings.add(CaptureSetting.EV);
                captureSettings.add(CaptureSetting.WB);
                captureSettings.add(CaptureSetting.GAMMA_MODE);
                break;
            // LIVE_ANIMATION offers bitrate, resolution, EV and WB but no EXPOSURE entry, in line
            // with its AUTO-only exposure list.
            case LIVE_ANIMATION:
                captureSettings.add(CaptureSetting.LIVE_BITRATE);
                captureSettings.add(CaptureSetting.RECORD_RESOLUTION);
                captureSettings.add(CaptureSetting.EV);
                captureSettings.add(CaptureSetting.WB);
                break;
            default:
                break;
        }
        return captureSettings;
    }

    @Override
    public AAARule.Type getAAARuleType() {
        // The same rule type for every mode; it does not depend on any camera state.
        return AAARule.Type.NEW_FROM_RS;
    }
}
