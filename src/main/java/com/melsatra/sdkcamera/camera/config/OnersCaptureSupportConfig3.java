/*
 * Answers, for each capture mode, which settings one camera type offers, which values each setting
 * may take and which value it starts at, and also sets up file conversion, live streaming and
 * preview parameters. Most lists are fixed, but several read live state from baseCamera on every
 * call. The flowstate flag and firmware version shape the record resolutions, and the AEB frame
 * count shapes the EV intervals. The current exposure picks the ISO and shutter defaults, and the
 * selected record resolution, read through RecordResolutionSelector, drives the video shutter
 * filter, the live stream size and the preview streams. Some answers build on others here, such as
 * the pano exposure list checking getSupportExposureList, and the class keeps no fields of its
 * own, so calls may come in any order.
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import app.camera.resolution.RecordResolutionSelector;
import app.exposure.ExposureHelper;
import app.api.VersionComparator;

/**
 * Every override is final, and several only delegate to CaptureSupportConfig, which fixes the
 * inherited behaviour for this camera.
 */
public final class OnersCaptureSupportConfig3 extends CaptureSupportConfig {

    /**
     * The camera handed to the superclass is reached later as baseCamera, which every
     * device-dependent answer below queries afresh.
     */
    public OnersCaptureSupportConfig3(BaseCamera camera) {
        super(camera);
    }

    @Override
    public final List<CaptureMode> getAllSupportCaptureMode() {
        return super.getAllSupportCaptureMode();
    }

    @Override
    public final List<CaptureMode> getSupportPhotoCaptureMode() {
        return List.of(CaptureMode.CAPTURE_NORMAL, CaptureMode.HDR_CAPTURE);
    }

    @Override
    public final List<CaptureMode> getSupportVideoCaptureMode() {
        return List.of(CaptureMode.RECORD_NORMAL, CaptureMode.TIMELAPSE);
    }

    @Override
    public final List<CaptureMode> getSupportLiveCaptureMode() {
        return List.of(CaptureMode.LIVE_ANIMATION);
    }

    @Override
    public final List<Interval> getSupportIntervalList(CaptureMode captureMode) {
        // Modes other than TIMELAPSE and INTERVAL_SHOOTING fall out of the switch to an empty
        // list; INTERVAL_SHOOTING starts at INTERVAL_3 and lacks the three shortest steps that
        // TIMELAPSE offers.
        switch (captureMode) {
            case TIMELAPSE:
                return List.of(Interval.INTERVAL_0P5, Interval.INTERVAL_1,
                        Interval.INTERVAL_2, Interval.INTERVAL_5,
                        Interval.INTERVAL_10, Interval.INTERVAL_30,
                        Interval.INTERVAL_60, Interval.INTERVAL_120);
            case INTERVAL_SHOOTING:
                return List.of(Interval.INTERVAL_3, Interval.INTERVAL_5,
                        Interval.INTERVAL_10, Interval.INTERVAL_30,
                        Interval.INTERVAL_60, Interval.INTERVAL_120);
        }

        return Collections.emptyList();
    }

    @Override
    public final List<RecordResolution> getSupportRecordResolutionList(CaptureMode captureMode) {
        // The flowstate flag is read from the camera for every mode before the switch, although
        // only RECORD_NORMAL and LOOPER_RECORDING use it.
        boolean flowstateEnable = baseCamera.getFlowstateEnable(captureMode.nativeValue);
        switch (captureMode) {
            case HDR_RECORD:
                return List.of(RecordResolution.CAPTURE_3840_2160_24FPS,
                        RecordResolution.CAPTURE_3840_2160_25FPS,
                        RecordResolution.CAPTURE_3840_2160_30FPS);
            case RECORD_NORMAL:
            case LOOPER_RECORDING:
                // A mutable ArrayList is needed because the result is sorted in place at the end,
                // which an immutable List.of result would not allow.
                List<RecordResolution> resolutions = new ArrayList<>();
                // With flowstate on, 3840x2160, 2720x1530 and 1920x1080 are each offered at 24,
                // 25, 30, 50 and 60 fps, fifteen entries in all, with no 4000x3000.
                if (flowstateEnable) {
                    List<RecordResolution> supportList = List.of(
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
                            RecordResolution.CAPTURE_1920_1080_60FPS
                    );
                    resolutions.addAll(supportList);
                }
                else {
                    // With flowstate off, only 24 to 30 fps are offered, at 3840x2160 and
                    // 4000x3000, six entries before the firmware check.
                    resolutions.addAll(List.of(RecordResolution.CAPTURE_3840_2160_24FPS,
                            RecordResolution.CAPTURE_3840_2160_25FPS,
                            RecordResolution.CAPTURE_3840_2160_30FPS,

                            RecordResolution.CAPTURE_4000_3000_24FPS,
                            RecordResolution.CAPTURE_4000_3000_25FPS,
                            RecordResolution.CAPTURE_4000_3000_30FPS));

                    // 1.6.29
                    if (0 <= new VersionComparator().compare(baseCamera.getFWVersion(), "1.6.29")) {
                        // By the usual comparator contract a result of zero or more means firmware
                        // equal to or newer than the given version, which adds 4K at 50 and 60 fps
                        // for eight entries in total; older firmware keeps six.
                        List<RecordResolution> supportList = List.of(
                                RecordResolution.CAPTURE_3840_2160_50FPS,
                                RecordResolution.CAPTURE_3840_2160_60FPS);
                        resolutions.addAll(supportList);
                    }
                }
                // Sorting puts the firmware-dependent additions into the comparator's order
                // instead of leaving them at the end of the list.
                resolutions.sort(new RecordResolution.RecordResolutionComparator());
                return resolutions;
            case LIVE_ANIMATION:
                List<RecordResolution> liveResolutions = List.of(
                        RecordResolution.CAPTURE_720P_30FPS_LIVE_16_9,
                        RecordResolution.CAPTURE_960P_30FPS_LIVE_16_9,
                        RecordResolution.CAPTURE_1080P_30FPS_LIVE_16_9,
                        RecordResolution.CAPTURE_1280P_30FPS_LIVE_16_9);
                return liveResolutions;
            case SLOW_MOTION:
                return List.of(RecordResolution.CAPTURE_2720_1530_100FPS,
                        RecordResolution.CAPTURE_1920_1080_120FPS,
                        RecordResolution.CAPTURE_1920_1080_200FPS);
            default:
                // Modes without their own list get a one-element list holding their default, so
                // this method never returns an empty list.
                return List.of(getDefaultRecordResolution(captureMode));
        }
    }

    @Override
    public final RecordResolution getDefaultRecordResolution(CaptureMode captureMode) {
        // The SLOW_MOTION and LIVE_ANIMATION defaults are the last entries of their lists above.
        // Every other mode, HDR_RECORD included, defaults to 3840x2160 at 30 fps, which appears in
        // both the flowstate and non-flowstate lists.
        switch (captureMode) {
            case SLOW_MOTION:
                return RecordResolution.CAPTURE_1920_1080_200FPS;
            case LIVE_ANIMATION:
                return RecordResolution.CAPTURE_1280P_30FPS_LIVE_16_9;
            default:
                return RecordResolution.CAPTURE_3840_2160_30FPS;
        }
    }

    @Override
    public final List<RecordDuration> getSupportRecordDurationList(CaptureMode captureMode) {
        // Only LOOPER_RECORDING has durations; every other mode gets an empty list.
        switch (captureMode) {
            case LOOPER_RECORDING:
                return List.of(RecordDuration.DURATION_1M, RecordDuration.DURATION_3M,
                        RecordDuration.DURATION_5M, RecordDuration.DURATION_10M,
                        RecordDuration.DURATION_15M, RecordDuration.DURATION_20M,
                        RecordDuration.DURATION_25M, RecordDuration.DURATION_30M);
        }

        return Collections.emptyList();
    }

    @Override
    public final RecordDuration getDefaultRecordDuration(CaptureMode captureMode) {
        // The same three-minute default is returned for every mode, including those whose duration
        // list is empty.
        return RecordDuration.DURATION_3M;
    }

    @Override
    public final List<RawType> getSupportRawTypeList(CaptureMode captureMode) {
        // PURESHOT is offered only for CAPTURE_NORMAL; every other mode, video modes included,
        // gets OFF and DNG.
        switch (captureMode) {
            case CAPTURE_NORMAL:
                return List.of(RawType.OFF, RawType.DNG, RawType.PURESHOT);
        }

        return List.of(RawType.OFF, RawType.DNG);
    }

    @Override
    public final RawType getDefaultRawType(CaptureMode captureMode) {
        return RawType.OFF;
    }

    @Override
    public final List getSupportPhotoResolutionList(CaptureMode captureMode) {
        return super.getSupportPhotoResolutionList(captureMode);
    }

    @Override
    public final List<GammaMode> getSupportGammaModeList(CaptureMode captureMode) {
        return List.of(GammaMode.STAND, GammaMode.VIVID, GammaMode.LOG);
    }

    @Override
    public final GammaMode getDefaultGammaMode(CaptureMode captureMode) {
        // Photo modes and HDR_RECORD default to STAND, and other video modes default to VIVID; for
        // example RECORD_NORMAL gives VIVID and HDR_RECORD gives STAND.
        if (captureMode.isVideoMode() && captureMode != CaptureMode.HDR_RECORD) {
            return GammaMode.VIVID;
        }
        return GammaMode.STAND;
    }

    @Override
    public final List getSupportILogStatusList(CaptureMode captureMode) {
        return super.getSupportILogStatusList(captureMode);
    }

    @Override
    public final List<InternalSplicing> getSupportInternalSplicingList(CaptureMode captureMode) {
        return super.getSupportInternalSplicingList(captureMode);
    }

    @Override
    public final InternalSplicing getDefaultInternalSplicing(CaptureMode captureMode) {
        return super.getDefaultInternalSplicing(captureMode);
    }

    @Override
    public final HdrStatus getDefaultHdrStatus(CaptureMode captureMode) {
        return super.getDefaultHdrStatus(captureMode);
    }

    @Override
    public final List<EV> getSupportEVList(CaptureMode captureMode) {
        // Seventeen values from EV_MINUS_4 through EV_4 with EV_0 in the middle, the same for
        // every mode.
        return List.of(EV.EV_MINUS_4, EV.EV_MINUS_3P5, EV.EV_MINUS_3, EV.EV_MINUS_2P5,
                EV.EV_MINUS_2, EV.EV_MINUS_1P5, EV.EV_MINUS_1, EV.EV_MINUS_0P5, EV.EV_0, EV.EV_0P5, EV.EV_1, EV.EV_1P5,
                EV.EV_2, EV.EV_2P5, EV.EV_3, EV.EV_3P5, EV.EV_4);
    }

    @Override
    public final EV getDefaultEV(CaptureMode captureMode) {
        return EV.EV_0;
    }

    @Override
    public final List<EVInterval> getSupportEVIntervalList(CaptureMode captureMode) {
        // The frame count is read from the camera for this mode, and if nativeValueOf finds no AEB
        // for it, AEB_3 is assumed, which gives the longest list.
        AEB aeb = AEB.nativeValueOf(baseCamera.getAEBCaptureNum(captureMode.nativeValue));
        if (aeb == null) {
            aeb = AEB.AEB_3;
        }

        // More bracketed frames give fewer interval choices: 3 frames get twelve, 5 get six, 7 get
        // four and 9 get three, and each shorter list is a prefix of the 3-frame list.
        if (AEB.AEB_3.equals(aeb)) {
            return List.of(EVInterval.EV_INTERVAL_3, EVInterval.EV_INTERVAL_6,
                    EVInterval.EV_INTERVAL_10, EVInterval.EV_INTERVAL_13, EVInterval.EV_INTERVAL_16, EVInterval.EV_INTERVAL_20,
                    EVInterval.EV_INTERVAL_23, EVInterval.EV_INTERVAL_26, EVInterval.EV_INTERVAL_30, EVInterval.EV_INTERVAL_33,
                    EVInterval.EV_INTERVAL_36, EVInterval.EV_INTERVAL_40);
        } else if (AEB.AEB_5.equals(aeb)) {
            return List.of(EVInterval.EV_INTERVAL_3, EVInterval.EV_INTERVAL_6,
                    EVInterval.EV_INTERVAL_10, EVInterval.EV_INTERVAL_13, EVInterval.EV_INTERVAL_16, EVInterval.EV_INTERVAL_20);
        } else if (AEB.AEB_7.equals(aeb)) {
            return List.of(EVInterval.EV_INTERVAL_3, EVInterval.EV_INTERVAL_6,
                    EVInterval.EV_INTERVAL_10, EVInterval.EV_INTERVAL_13);
        } else if (AEB.AEB_9.equals(aeb)) {
            return List.of(EVInterval.EV_INTERVAL_3, EVInterval.EV_INTERVAL_6,
                    EVInterval.EV_INTERVAL_10);
        }

        // Reached only if nativeValueOf returns an AEB outside the four handled, since a null has
        // already been replaced.
        return Collections.emptyList();
    }

    @Override
    public final EVInterval getDefaultEVInterval(CaptureMode captureMode) {
        // Uses the same AEB lookup and fallback as getSupportEVIntervalList, so for the four
        // handled counts the default lies in that list: EV_INTERVAL_20 for 3 frames,
        // EV_INTERVAL_10 for 5, and EV_INTERVAL_6 for 7 or 9.
        AEB aeb = AEB.nativeValueOf(baseCamera.getAEBCaptureNum(captureMode.nativeValue));
        if (aeb == null) {
            aeb = AEB.AEB_3;
        }

        if (AEB.AEB_3.equals(aeb)) {
            return EVInterval.EV_INTERVAL_20;
        } else if (AEB.AEB_5.equals(aeb)) {
            return EVInterval.EV_INTERVAL_10;
        }

        return EVInterval.EV_INTERVAL_6;
    }

    @Override
    public final List<AEB> getSupportAEBList(CaptureMode captureMode) {
        // The same four choices apply to every mode, and the AEB_3 default matches the fallback
        // used when the camera reports no known count.
        return List.of(AEB.AEB_3, AEB.AEB_5, AEB.AEB_7, AEB.AEB_9);
    }

    @Override
    public final AEB getDefaultAEB(CaptureMode captureMode) {
        return AEB.AEB_3;
    }

    @Override
    public final List<Exposure> getSupportExposureList(CaptureMode captureMode) {
        // A new list is built on each call. The two HDR modes, NIGHT_SCENE and LIVE_ANIMATION are
        // limited to AUTO, and every other mode gets AUTO, MANUAL, ISO_FIRST and SHUTTER_FIRST.
        List<Exposure> resultList = new ArrayList<>();
        switch (captureMode) {
            case HDR_CAPTURE:
            case NIGHT_SCENE:
            case HDR_RECORD:
            case LIVE_ANIMATION:
                resultList.add(Exposure.AUTO);
                break;
            default:
                resultList.add(Exposure.AUTO);
                resultList.add(Exposure.MANUAL);
                resultList.add(Exposure.ISO_FIRST);
                resultList.add(Exposure.SHUTTER_FIRST);
                break;
        }
        return resultList;
    }

    @Override
    public final Exposure getDefaultExposure(CaptureMode captureMode) {
        // Only STARLAPSE_SHOOTING starts in MANUAL, and this default also backs the ISO and
        // shutter defaults when the camera reports no exposure.
        switch (captureMode) {
            case STARLAPSE_SHOOTING:
                return Exposure.MANUAL;
            default:
                break;
        }
        return Exposure.AUTO;
    }

    @Override
    public final List<ISO> getSupportISOList(CaptureMode captureMode) {
        // The inherited isExposureModeSupported gates the whole list; when it is false the mode
        // has no ISO choice at all, not even ISO_AUTO.
        if (isExposureModeSupported(captureMode)) {
            return List.of(ISO.ISO_AUTO, ISO.ISO_100, ISO.ISO_125, ISO.ISO_160, ISO.ISO_200, ISO.ISO_250,
                    ISO.ISO_320, ISO.ISO_400, ISO.ISO_500, ISO.ISO_640, ISO.ISO_800, ISO.ISO_1000, ISO.ISO_1250,
                    ISO.ISO_1600, ISO.ISO_2000, ISO.ISO_2500, ISO.ISO_3200);
        } else {
            return Collections.emptyList();
        }
    }

    @Override
    public final ISO getDefaultISO(CaptureMode captureMode) {
        // Takes the exposure currently set on the camera for this mode, or the mode default if
        // none comes back, so STARLAPSE_SHOOTING with nothing set still counts as MANUAL.
        Exposure exposure = ExposureHelper.getExposure(captureMode, baseCamera, captureMode.nativeValue);
        if (exposure == null) {
            exposure = getDefaultExposure(captureMode);
        }

        // Only STARLAPSE_SHOOTING in MANUAL gets the fixed ISO_400; STARLAPSE_SHOOTING in AUTO, or
        // RECORD_NORMAL in MANUAL, both get ISO_AUTO.
        if (captureMode == CaptureMode.STARLAPSE_SHOOTING && exposure == Exposure.MANUAL) {
            return ISO.ISO_400;
        } else {
            return ISO.ISO_AUTO;
        }
    }

    @Override
    public final List<ISOTopLimit> getSupportISOTopLimitList(CaptureMode captureMode) {
        // Uses the same exposure-support gate as getSupportISOList.
        if (isExposureModeSupported(captureMode)) {
            return List.of(ISOTopLimit.ISO_TOP_LIMIT_400, ISOTopLimit.ISO_TOP_LIMIT_800,
                    ISOTopLimit.ISO_TOP_LIMIT_1600, ISOTopLimit.ISO_TOP_LIMIT_3200);
        } else {
            return Collections.emptyList();
        }
    }

    @Override
    public final ISOTopLimit getDefaultISOTopLimit(CaptureMode captureMode) {
        return ISOTopLimit.ISO_TOP_LIMIT_AUTO;
    }

    @Override
    public final List<Shutter> getSupportShutterList(CaptureMode captureMode) {
        // The full set is SHUTTER_AUTO followed by SHUTTER_1_8000 through SHUTTER_120 in the order
        // written, and each mode below returns it whole, returns a filtered copy or returns
        // nothing.
        List<Shutter> resultList = List.of(Shutter.SHUTTER_AUTO,
                Shutter.SHUTTER_1_8000, Shutter.SHUTTER_1_6400, Shutter.SHUTTER_1_5000, Shutter.SHUTTER_1_4000, Shutter.SHUTTER_1_3200,
                Shutter.SHUTTER_1_2500, Shutter.SHUTTER_1_2000, Shutter.SHUTTER_1_1600, Shutter.SHUTTER_1_1250, Shutter.SHUTTER_1_1000,
                Shutter.SHUTTER_1_800, Shutter.SHUTTER_1_640, Shutter.SHUTTER_1_500, Shutter.SHUTTER_1_400, Shutter.SHUTTER_1_320,
                Shutter.SHUTTER_1_240, Shutter.SHUTTER_1_200, Shutter.SHUTTER_1_160, Shutter.SHUTTER_1_120, Shutter.SHUTTER_1_100,
                Shutter.SHUTTER_1_80, Shutter.SHUTTER_1_60, Shutter.SHUTTER_1_50, Shutter.SHUTTER_1_40, Shutter.SHUTTER_1_30,
                Shutter.SHUTTER_1_25, Shutter.SHUTTER_1_24, Shutter.SHUTTER_1_15, Shutter.SHUTTER_1_12P5, Shutter.SHUTTER_1_10,
                Shutter.SHUTTER_1_8, Shutter.SHUTTER_1_6P25, Shutter.SHUTTER_1_5, Shutter.SHUTTER_1_3, Shutter.SHUTTER_1_2P5,
                Shutter.SHUTTER_1_2, Shutter.SHUTTER_1_1P67, Shutter.SHUTTER_1_1P25, Shutter.SHUTTER_1, Shutter.SHUTTER_1P3,
                Shutter.SHUTTER_1P6, Shutter.SHUTTER_2, Shutter.SHUTTER_2P5, Shutter.SHUTTER_3, Shutter.SHUTTER_3P2,
                Shutter.SHUTTER_4, Shutter.SHUTTER_5, Shutter.SHUTTER_6, Shutter.SHUTTER_7,
                Shutter.SHUTTER_8, Shutter.SHUTTER_9, Shutter.SHUTTER_10, Shutter.SHUTTER_13,
                Shutter.SHUTTER_15, Shutter.SHUTTER_20, Shutter.SHUTTER_25, Shutter.SHUTTER_30,
                Shutter.SHUTTER_40, Shutter.SHUTTER_50, Shutter.SHUTTER_60, Shutter.SHUTTER_80,
                Shutter.SHUTTER_100, Shutter.SHUTTER_120);
        // CAPTURE_NORMAL, STARLAPSE_SHOOTING and INTERVAL_SHOOTING get the full list. Any mode not
        // named in this switch, and any named mode whose exposure control is unsupported, breaks
        // out to the empty list at the end.
        switch (captureMode) {
            case CAPTURE_NORMAL:
            case STARLAPSE_SHOOTING:
            case INTERVAL_SHOOTING:
                if (isExposureModeSupported(captureMode)) {
                    return resultList;
                }
                break;
            case BURST:
                if (isExposureModeSupported(captureMode)) {
                    // Burst keeps only the entries whose nativeValue is at most 0.125, in their
                    // original order.
                    return resultList.stream().filter(shutter -> shutter.nativeValue <= 0.125).collect(Collectors.toList());
                }
                break;
            case RECORD_NORMAL:
            case LOOPER_RECORDING:
            case TIMELAPSE:
            case TIME_SHIFT:
            case SLOW_MOTION:
                // In video modes a shutter may not be slower than one frame at the recording fps
                RecordResolution resolution = new RecordResolutionSelector(baseCamera, supportNewCaptureControlFlow()).getRecordResolution(captureMode);
                if (resolution == null) {
                    resolution = getDefaultRecordResolution(captureMode);
                }

                int fps = resolution.fps;
                if (isExposureModeSupported(captureMode)) {
                    // A shutter stays when 1 divided by its nativeValue reaches the fps. At 30
                    // fps, a nativeValue of 0.02 gives 50 and stays, while 0.04 gives 25 and is
                    // dropped, and SHUTTER_AUTO is kept by identity, so its nativeValue is never
                    // tested.
                    return resultList.stream().filter(shutter ->
                            shutter == Shutter.SHUTTER_AUTO ||
                                    (1.0 / shutter.nativeValue) >= fps).collect(Collectors.toList());
                }
                break;
        }

        return Collections.emptyList();
    }

    @Override
    public final Shutter getDefaultShutter(CaptureMode captureMode) {
        // Mirrors getDefaultISO by using the current exposure or else the mode default; only
        // STARLAPSE_SHOOTING in MANUAL gets the fixed SHUTTER_100, and every other case gets
        // SHUTTER_AUTO.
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
    public final List getSupportShutterModeList(CaptureMode captureMode) {
        // No shutter modes are offered for any capture mode.
        return Collections.emptyList();
    }

    @Override
    public final List<WB> getSupportWBList(CaptureMode captureMode) {
        // WB_AUTO plus fixed color temperatures from 2000K to 10000K, the same for every mode.
        return List.of(WB.WB_AUTO, WB.WB_2000K, WB.WB_2200K, WB.WB_2400K, WB.WB_2600K,
                WB.WB_2800K, WB.WB_3000K, WB.WB_3200K, WB.WB_3400K, WB.WB_3600K, WB.WB_3800K, WB.WB_4000K, WB.WB_4500K,
                WB.WB_5000K, WB.WB_5500K, WB.WB_6000K, WB.WB_6500K, WB.WB_7000K, WB.WB_7500K, WB.WB_8000K, WB.WB_8500K,
                WB.WB_9000K, WB.WB_9500K, WB.WB_10000K);
    }

    @Override
    public final WB getDefaultWB(CaptureMode captureMode) {
        return WB.WB_AUTO;
    }

    @Override
    public final List<LiveBitrate> getSupportLiveBitrateList(CaptureMode captureMode) {
        return List.of(LiveBitrate.BITRATE2, LiveBitrate.BITRATE4, LiveBitrate.BITRATE6, LiveBitrate.BITRATE8);
    }

    @Override
    public final LiveBitrate getDefaultLiveBitrate(CaptureMode captureMode) {
        // The default is the last of the four bitrates listed above, for every mode.
        return LiveBitrate.BITRATE8;
    }

    @Override
    public final List<PanoExposureMode> getSupportPanoExposureModeList(CaptureMode captureMode) {
        // Depends on ADAPTIVE being in getSupportExposureList, which in this class adds only AUTO,
        // MANUAL, ISO_FIRST and SHUTTER_FIRST, so the OFF/ON pair is returned only if that list
        // changes.
        if (getSupportExposureList(captureMode).contains(Exposure.ADAPTIVE)) {
            return List.of(PanoExposureMode.OFF, PanoExposureMode.ON);
        }

        return Collections.emptyList();
    }

    @Override
    public final List<CaptureSetting> getSupportCaptureSettings(CaptureMode captureMode) {
        // A fresh list is built on each call, and its entries, in the order added, are the
        // settings this mode exposes; modes in the default branch, such as HDR_RECORD, get an
        // empty list.
        List<CaptureSetting> list = new ArrayList<>();

        switch (captureMode) {
            case CAPTURE_NORMAL:
            case STARLAPSE_SHOOTING:
            case BURST:
                // These photo modes get the full manual exposure set plus RAW_TYPE. HDR_CAPTURE
                // below swaps ISO, shutter and EV for AEB and EV_INTERVAL, in line with its
                // AUTO-only exposure list.
                list.add(CaptureSetting.EXPOSURE);
                list.add(CaptureSetting.ISO);
                list.add(CaptureSetting.ISO_TOP_LIMIT);
                list.add(CaptureSetting.SHUTTER);
                list.add(CaptureSetting.EV);
                list.add(CaptureSetting.WB);
                list.add(CaptureSetting.RAW_TYPE);
                break;
            case HDR_CAPTURE:
                list.add(CaptureSetting.EXPOSURE);
                list.add(CaptureSetting.AEB);
                list.add(CaptureSetting.EV_INTERVAL);
                list.add(CaptureSetting.WB);
                list.add(CaptureSetting.RAW_TYPE);
                break;
            case NIGHT_SCENE:
                list.add(CaptureSetting.EXPOSURE);
                list.add(CaptureSetting.WB);
                list.add(CaptureSetting.RAW_TYPE);
                break;
            case INTERVAL_SHOOTING:
                list.add(CaptureSetting.INTERVAL);
                list.add(CaptureSetting.EXPOSURE);
                list.add(CaptureSetting.ISO);
                list.add(CaptureSetting.ISO_TOP_LIMIT);
                list.add(CaptureSetting.SHUTTER);
                list.add(CaptureSetting.EV);
                list.add(CaptureSetting.WB);
                list.add(CaptureSetting.RAW_TYPE);
                break;
            case RECORD_NORMAL:
            case LOOPER_RECORDING:
                // Recording modes start with RECORD_RESOLUTION and carry GAMMA_MODE instead of
                // RAW_TYPE; TIME_SHIFT and SLOW_MOTION below use the same list without
                // RECORD_DURATION.
                list.add(CaptureSetting.RECORD_RESOLUTION);
                list.add(CaptureSetting.RECORD_DURATION);
                list.add(CaptureSetting.EXPOSURE);
                list.add(CaptureSetting.ISO);
                list.add(CaptureSetting.ISO_TOP_LIMIT);
                list.add(CaptureSetting.SHUTTER);
                list.add(CaptureSetting.EV);
                list.add(CaptureSetting.WB);
                list.add(CaptureSetting.GAMMA_MODE);
                break;
            case TIME_SHIFT:
            case SLOW_MOTION:
                list.add(CaptureSetting.RECORD_RESOLUTION);
                list.add(CaptureSetting.EXPOSURE);
                list.add(CaptureSetting.ISO);
                list.add(CaptureSetting.ISO_TOP_LIMIT);
                list.add(CaptureSetting.SHUTTER);
                list.add(CaptureSetting.EV);
                list.add(CaptureSetting.WB);
                list.add(CaptureSetting.GAMMA_MODE);
                break;
            case LIVE_ANIMATION:
                // Live lists no exposure, ISO or shutter settings, in line with its AUTO-only
                // exposure list.
                list.add(CaptureSetting.LIVE_BITRATE);
                list.add(CaptureSetting.RECORD_RESOLUTION);
                list.add(CaptureSetting.EV);
                list.add(CaptureSetting.WB);
                break;
            case TIMELAPSE:
                // TIMELAPSE puts INTERVAL after RECORD_RESOLUTION, matching the interval list
                // offered for it.
                list.add(CaptureSetting.RECORD_RESOLUTION);
                list.add(CaptureSetting.INTERVAL);
                list.add(CaptureSetting.EXPOSURE);
                list.add(CaptureSetting.ISO);
                list.add(CaptureSetting.ISO_TOP_LIMIT);
                list.add(CaptureSetting.SHUTTER);
                list.add(CaptureSetting.EV);
                list.add(CaptureSetting.WB);
                list.add(CaptureSetting.GAMMA_MODE);
                break;
            default:
                break;
        }

        return list;
    }

    @Override
    public final AssetInfo getConvertAssetInfo(CaptureMode captureMode, boolean videoFile) {
        // The fields are set the same way whether videoFile is true or false, and the lens count,
        // lens type and fisheye 3D flag are fixed for this camera.
        AssetInfo assetInfo = new AssetInfo();
        assetInfo.isInsFormat = true;
        assetInfo.isVideo = true;
        assetInfo.offset = baseCamera.getMediaOffset();
        assetInfo.isSelfie = baseCamera.isSelfie();
        assetInfo.captureCameraName = CameraType.ONERS.type;

        // 获取首路拍摄分辨率
        StreamResolution streamResolution = baseCamera.getCurFirstStreamResolution();
        // With no first stream resolution, the four crop fields keep whatever values a new
        // AssetInfo starts with.
        if (streamResolution != null) {
            // 输入画幅
            assetInfo.cropWindowSrcWidth = 4056;
            assetInfo.cropWindowSrcHeight = 3040;
            // 输出画幅
            int cropWindowDstWidth;
            int cropWindowDstHeight;
            // The 1280x960 30 fps stream is tested first because it is 4:3 (1280 x 3 = 3840 = 960
            // x 4) and would otherwise land in the 4000x3000 branch; it gets 4028x3040 instead.
            if (streamResolution == StreamResolution.STREAM_1280_960_30FPS) {
                cropWindowDstWidth = 4028;
                cropWindowDstHeight = 3040;
            } else if (streamResolution.getWidth() * 3 == streamResolution.getHeight() * 4
                    || List.of(24, 25, 30).contains(streamResolution.getFps())) {
                // Any 4:3 stream, or any stream at 24, 25 or 30 fps whatever its shape, maps to
                // 4000x3000. For example, 3840x2160 at 30 fps fails the ratio test (11520 against
                // 8640) but passes on fps.
                cropWindowDstWidth = 4000;
                cropWindowDstHeight = 3000;
            } else if (streamResolution.getFps() == 100) {
                // Streams at 100 fps that matched no earlier branch get 3136x1764.
                cropWindowDstWidth = 3136;
                cropWindowDstHeight = 1764;
            } else {
                // Remaining streams, such as 16:9 at 50 or 60 fps, get 3840x2160.
                cropWindowDstWidth = 3840;
                cropWindowDstHeight = 2160;
            }
            assetInfo.cropWindowDstWidth = cropWindowDstWidth;
            assetInfo.cropWindowDstHeight = cropWindowDstHeight;
        }
        assetInfo.isFisheye3dFormat = true;
        assetInfo.cameraLensCount = 1;
        assetInfo.cameraLensType = 34;
        return assetInfo;
    }

    @Override
    public final LiveStream.LiveStreamParams getLiveParams(CaptureMode captureMode, int fps, int bitrate) {
        // Uses the same resolution lookup and fallback as the shutter filter, so LIVE_ANIMATION
        // with nothing selected falls back to its 1280P default.
        RecordResolution resolution = new RecordResolutionSelector(baseCamera, supportNewCaptureControlFlow()).getRecordResolution(captureMode);
        if (resolution == null) {
            resolution = getDefaultRecordResolution(captureMode);
        }

        // The live entries map to stream sizes: 720P to 1600x960, 960P and 1080P both to
        // 1920x1080, and 1280P to 2720x1530. Any other resolution streams at its own width and
        // height, and fps and bitrate pass through unchanged in every case.
        switch (resolution) {
            case CAPTURE_720P_30FPS_LIVE_16_9:
                return new LiveStream.LiveStreamParams(1600, 960, fps, bitrate);
            case CAPTURE_960P_30FPS_LIVE_16_9:
            case CAPTURE_1080P_30FPS_LIVE_16_9:
                return new LiveStream.LiveStreamParams(1920, 1080, fps, bitrate);
            case CAPTURE_1280P_30FPS_LIVE_16_9:
                return new LiveStream.LiveStreamParams(2720, 1530, fps, bitrate);
            default:
                return new LiveStream.LiveStreamParams(resolution.width, resolution.height, fps, bitrate);
        }
    }

    @Override
    public final int getPreviewFitMode(CaptureMode captureMode, boolean isVr) {
        // The preview values returned from here to getPreviewStabType are fixed codes that vary at
        // most with isVr, and each of them ignores captureMode.
        return isVr ? 2 : 1;
    }

    @Override
    public final int getPreviewStitchType(CaptureMode captureMode, boolean isVr) {
        return 0;
    }

    @Override
    public final int getPreviewGyroType(CaptureMode captureMode, boolean isVr) {
        return 18;
    }

    @Override
    public final int getRenderModelType(CaptureMode captureMode, boolean isVr) {
        return isVr ? 20 : 4;
    }

    @Override
    public final int getPreviewFileType(CaptureMode captureMode, boolean isVr) {
        return isVr ? 0 : 4;
    }

    @Override
    public final int getPreviewStabType(CaptureMode captureMode, boolean isVr) {
        return 4;
    }

    @Override
    public final PreviewParams getPreviewParams(CaptureMode captureMode, boolean isVr, boolean hdr, boolean isMainPreview) {
        // The preview follows the resolution currently selected for recording, or the mode default
        // if none is selected.
        RecordResolutionSelector helper = new RecordResolutionSelector(baseCamera, supportNewCaptureControlFlow());
        RecordResolution resolution = helper.getRecordResolution(captureMode);
        if (resolution == null) {
            resolution = getDefaultRecordResolution(captureMode);
        }

        // 首路分辨率: 编码分辨率对应的直播分辨率
        StreamResolution mainPreviewResolution = StreamResolution.getFromCameraValue(resolution.nativeValue);

        // 次路分辨率: 固定为424*240
        StreamResolution previewResolution = StreamResolution.STREAM_424_240_15FPS;
        // isVr is tested before hdr, so a VR preview with hdr set still gets 0 as the third
        // PreviewParams argument. When the record resolution has no matching stream, VR falls back
        // to 1920x1080 at 30 fps.
        if (isVr) {
            mainPreviewResolution = mainPreviewResolution == null ? StreamResolution.STREAM_1920_1080_30FPS : mainPreviewResolution;
            return new PreviewParams(mainPreviewResolution, previewResolution, 0);
        } else if (hdr) {
            // HDR falls back to 3840x2160 at 30 fps and is the only path that passes 1 as the
            // third argument.
            mainPreviewResolution = mainPreviewResolution == null ? StreamResolution.STREAM_3840_2160_30FPS : mainPreviewResolution;
            return new PreviewParams(mainPreviewResolution, previewResolution, 1);
        } else if (isMainPreview) {
            // Outside VR and HDR the record-derived stream is not used: the main preview runs at
            // 1600x900 and any other at 1280x960, both at 30 fps, with the 424x240 secondary
            // stream in every case.
            return new PreviewParams(StreamResolution.STREAM_1600_900_30FPS, previewResolution, 0);
        } else {
            return new PreviewParams(StreamResolution.STREAM_1280_960_30FPS, previewResolution, 0);
        }
    }

    @Override
    public final boolean isGestureEnable(CaptureMode captureMode) {
        return false;
    }

    @Override
    public final boolean useFullscreenPlayerScreenRatio(CaptureMode captureMode) {
        return false;
    }

    @Override
    public final boolean isStabilizeEnabled(boolean isFisheye) {
        // Stabilization is on only when the view is not fisheye.
        return !isFisheye;
    }

    @Override
    public final boolean isFishEyeEdgePaddingOn() {
        return false;
    }

    @Override
    public final AAARule.Type getAAARuleType() {
        // The same rule type is returned regardless of capture mode or camera state.
        return AAARule.Type.NEW_FROM_RS;
    }
}
