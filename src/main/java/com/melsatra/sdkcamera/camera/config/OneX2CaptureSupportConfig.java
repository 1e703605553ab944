/*
 * Answers, for one camera model, which capture options the user may pick in each capture mode and
 * which one starts selected, and builds the live-stream, conversion and preview parameters that
 * match. Most options are fixed tables keyed by mode. Some depend on live camera state read
 * through the inherited baseCamera: the firmware version, the current bracket count, the current
 * exposure program and the selected record resolution. The methods that need a record resolution
 * ask a RecordResolutionSelector first and fall back to getDefaultRecordResolution when it returns
 * null. Every default is expected to be a member of the list that the matching getSupport method
 * returns for the same mode and state.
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
import com.melsatra.sdkcamera.camera.model.ISO;
import com.melsatra.sdkcamera.camera.model.ISOTopLimit;
import com.melsatra.sdkcamera.camera.model.Interval;
import com.melsatra.sdkcamera.camera.model.RawType;
import com.melsatra.sdkcamera.camera.model.RecordDuration;
import com.melsatra.sdkcamera.camera.model.RecordResolution;
import com.melsatra.sdkcamera.camera.model.Shutter;
import com.melsatra.sdkcamera.camera.model.WB;
import com.melsatra.sdkcamera.camera.preview.PreviewParams;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import app.util.ImmutableLists;
import app.camera.resolution.RecordResolutionSelector;
import app.exposure.ExposureHelper;
import app.api.VersionComparator;

/**
 * Stateless apart from the camera handle kept by the superclass, so each call reads fresh camera
 * state and nothing is cached between calls.
 */
public final class OneX2CaptureSupportConfig extends CaptureSupportConfig {

    public OneX2CaptureSupportConfig(BaseCamera baseCamera) {
        super(baseCamera);
    }

    @Override
    public AAARule.Type getAAARuleType() {
        return AAARule.Type.OLD;
    }

    @Override
    public RecordResolution getDefaultRecordResolution(CaptureMode mode) {
        // Each default here appears in the list getSupportRecordResolutionList gives for the same
        // mode, for example 3008x1504 at 100 fps for BULLETTIME. Other code also falls back to
        // this value when the selector has no resolution.
        switch (mode) {
            case HDR_RECORD:
                return RecordResolution.CAPTURE_5760_2880_25FPS;
            case BULLETTIME:
                return RecordResolution.CAPTURE_3008_1504_100FPS;
            case LIVE:
                return RecordResolution.CAPTURE_1280P_30FPS_LIVE_2_1;
            default:
                return RecordResolution.CAPTURE_5760_2880_30FPS;
        }
    }

    @Override
    public List<RecordResolution> getSupportRecordResolutionList(CaptureMode mode) {
        // Modes without a case drop out of the switch and get a single 5760x2880 30 fps entry
        // rather than an empty list, so callers always have at least one choice.
        switch (mode) {
            case RECORD_NORMAL:
            case LOOPER_RECORDING:
                return ImmutableLists.immutableListOf(RecordResolution.CAPTURE_5760_2880_30FPS, RecordResolution.CAPTURE_5760_2880_25FPS,
                        RecordResolution.CAPTURE_5760_2880_24FPS, RecordResolution.CAPTURE_3840_1920_30FPS,
                        RecordResolution.CAPTURE_3840_1920_50FPS, RecordResolution.CAPTURE_3008_1504_100FPS);
            case TIME_SHIFT:
                return ImmutableLists.immutableListOf(RecordResolution.CAPTURE_5760_2880_30FPS, RecordResolution.CAPTURE_5760_2880_25FPS,
                        RecordResolution.CAPTURE_5760_2880_24FPS);
            case BULLETTIME:
                return ImmutableLists.immutableListOf(RecordResolution.CAPTURE_3008_1504_100FPS);
            case HDR_RECORD:
                return ImmutableLists.immutableListOf(RecordResolution.CAPTURE_5760_2880_25FPS, RecordResolution.CAPTURE_5760_2880_24FPS);
            case LIVE:
                return ImmutableLists.immutableListOf(RecordResolution.CAPTURE_720P_30FPS_LIVE_2_1, RecordResolution.CAPTURE_960P_30FPS_LIVE_2_1,
                        RecordResolution.CAPTURE_1080P_30FPS_LIVE_2_1, RecordResolution.CAPTURE_1280P_30FPS_LIVE_2_1);
        }
        return ImmutableLists.immutableListOf(RecordResolution.CAPTURE_5760_2880_30FPS);
    }

    @Override
    public List<Interval> getSupportIntervalList(CaptureMode mode) {
        // Only the two timed modes offer intervals; any other mode gets an empty list, which
        // leaves no interval choice.
        switch (mode) {
            case INTERVAL_SHOOTING:
                    return ImmutableLists.immutableListOf(Interval.INTERVAL_3, Interval.INTERVAL_5, Interval.INTERVAL_10, Interval.INTERVAL_30, Interval.INTERVAL_60, Interval.INTERVAL_120);
            case TIMELAPSE:
                // The comparator returns zero or more when the reported firmware is 1.0.9 or
                // newer. getDefaultInterval repeats the same test so that its default stays inside
                // the list built here.
                int firmwareCode = new VersionComparator().compare(baseCamera.getFWVersion(), "1.0.9");
                if (firmwareCode >= 0) {
                    // Firmware 1.0.9 and later offers a 4s interval instead of 5s
                    return ImmutableLists.immutableListOf(Interval.INTERVAL_0P5, Interval.INTERVAL_1, Interval.INTERVAL_2, Interval.INTERVAL_4,
                            Interval.INTERVAL_10, Interval.INTERVAL_30, Interval.INTERVAL_60, Interval.INTERVAL_120);
                } else {
                    return ImmutableLists.immutableListOf(Interval.INTERVAL_0P5, Interval.INTERVAL_1, Interval.INTERVAL_2, Interval.INTERVAL_5,
                            Interval.INTERVAL_10, Interval.INTERVAL_30, Interval.INTERVAL_60, Interval.INTERVAL_120);
                }
        }
        return Collections.emptyList();
    }

    @Override
    public Interval getDefaultInterval(CaptureMode mode) {
        // INTERVAL_3 is the default for every mode except TIMELAPSE and is the first entry of the
        // INTERVAL_SHOOTING list.
        Interval defInterval = Interval.INTERVAL_3;

        switch (mode) {
            case TIMELAPSE:
                int firmwareCode = new VersionComparator().compare(baseCamera.getFWVersion(), "1.0.9");
                if (firmwareCode >= 0) {
                    // Matches the firmware split in getSupportIntervalList: newer firmware
                    // defaults to 4 seconds, older to 5 seconds, and each value is present only in
                    // its own branch's list.
                    defInterval = Interval.INTERVAL_4;
                } else {
                    defInterval = Interval.INTERVAL_5;
                }
                break;
        }

        return defInterval;
    }

    @Override
    public List<RecordDuration> getSupportRecordDurationList(CaptureMode mode) {
        // Only looper recording has a duration choice, yet getDefaultRecordDuration returns 3
        // minutes for every mode, so callers should check this list before using that default.
        switch (mode) {
            case LOOPER_RECORDING:
                return ImmutableLists.immutableListOf(RecordDuration.DURATION_1M, RecordDuration.DURATION_3M, RecordDuration.DURATION_5M,
                        RecordDuration.DURATION_10M, RecordDuration.DURATION_15M, RecordDuration.DURATION_20M,
                        RecordDuration.DURATION_25M, RecordDuration.DURATION_30M);
        }
        return Collections.emptyList();
    }

    @Override
    public RecordDuration getDefaultRecordDuration(CaptureMode mode) {
        return RecordDuration.DURATION_3M;
    }

    @Override
    public List<AEB> getSupportAEBList(CaptureMode mode) {
        // The same four bracket counts are offered in every mode. The bracket count the camera
        // reports, not this list, decides which EV steps follow.
        return ImmutableLists.immutableListOf(AEB.AEB_3, AEB.AEB_5, AEB.AEB_7, AEB.AEB_9);
    }

    @Override
    public AEB getDefaultAEB(CaptureMode mode) {
        return AEB.AEB_3;
    }

    @Override
    public List<EVInterval> getSupportEVIntervalList(CaptureMode mode) {
        // The camera's current bracket count for this mode is mapped back to an AEB value. When
        // that count maps to nothing, the list for three shots is used.
        AEB realAEB = AEB.nativeValueOf(baseCamera.getAEBCaptureNum(mode.nativeValue));
        if (realAEB == null) {
            realAEB = AEB.AEB_3;
        }
        // The wider the bracket, the fewer step sizes are allowed: 12 entries for 3 shots, 6 for
        // 5, 4 for 7 and 3 for 9. This caps the total spread between the darkest and brightest
        // frame.
        if (AEB.AEB_3.equals(realAEB)) {
            return ImmutableLists.immutableListOf(new EVInterval[]{EVInterval.EV_INTERVAL_3, EVInterval.EV_INTERVAL_6, EVInterval.EV_INTERVAL_10,
                    EVInterval.EV_INTERVAL_13, EVInterval.EV_INTERVAL_16, EVInterval.EV_INTERVAL_20,
                    EVInterval.EV_INTERVAL_23, EVInterval.EV_INTERVAL_26, EVInterval.EV_INTERVAL_30,
                    EVInterval.EV_INTERVAL_33, EVInterval.EV_INTERVAL_36, EVInterval.EV_INTERVAL_40});

        } else if (AEB.AEB_5.equals(realAEB)) {
            return ImmutableLists.immutableListOf(EVInterval.EV_INTERVAL_3, EVInterval.EV_INTERVAL_6, EVInterval.EV_INTERVAL_10,
                    EVInterval.EV_INTERVAL_13, EVInterval.EV_INTERVAL_16, EVInterval.EV_INTERVAL_20);

        } else if (AEB.AEB_7.equals(realAEB)) {
            return ImmutableLists.immutableListOf(EVInterval.EV_INTERVAL_3, EVInterval.EV_INTERVAL_6, EVInterval.EV_INTERVAL_10,
                    EVInterval.EV_INTERVAL_13);

        } else if (AEB.AEB_9.equals(realAEB)) {
            return ImmutableLists.immutableListOf(EVInterval.EV_INTERVAL_3, EVInterval.EV_INTERVAL_6, EVInterval.EV_INTERVAL_10);
        }
        // Reached only when realAEB is a value outside the four handled counts, since null has
        // already been replaced.
        return Collections.emptyList();
    }

    @Override
    public EVInterval getDefaultEVInterval(CaptureMode mode) {
        // Looks up the bracket count the same way as getSupportEVIntervalList, so the default is
        // chosen from the same list.
        AEB realAEB = AEB.nativeValueOf(baseCamera.getAEBCaptureNum(mode.nativeValue));
        if (realAEB == null) {
            realAEB = AEB.AEB_3;
        }
        // Each default lies inside that count's list: EV_INTERVAL_20 for 3 shots, EV_INTERVAL_10
        // for 5, and EV_INTERVAL_6 for 7, for 9 and for any other value.
        if (AEB.AEB_3.equals(realAEB)) {
            return EVInterval.EV_INTERVAL_20;
        } else if (AEB.AEB_5.equals(realAEB)) {
            return EVInterval.EV_INTERVAL_10;
        }
        return EVInterval.EV_INTERVAL_6;
    }

    @Override
    public List<ISOTopLimit> getSupportISOTopLimitList(CaptureMode mode) {
        // An empty list means no ISO ceiling is offered in any mode, and the default stays at
        // auto.
        return Collections.emptyList();
    }

    @Override
    public ISOTopLimit getDefaultISOTopLimit(CaptureMode mode) {
        return ISOTopLimit.ISO_TOP_LIMIT_AUTO;
    }

    @Override
    public List<EV> getSupportEVList(CaptureMode mode) {
        // Seventeen exposure compensation steps from -4 to +4 in half steps, the same in every
        // mode, with EV_0 as the centre and the default.
        return ImmutableLists.immutableListOf(new EV[]{EV.EV_MINUS_4, EV.EV_MINUS_3P5, EV.EV_MINUS_3, EV.EV_MINUS_2P5,
                EV.EV_MINUS_2, EV.EV_MINUS_1P5, EV.EV_MINUS_1, EV.EV_MINUS_0P5, EV.EV_0,
                EV.EV_0P5, EV.EV_1, EV.EV_1P5, EV.EV_2, EV.EV_2P5, EV.EV_3, EV.EV_3P5, EV.EV_4});
    }

    @Override
    public EV getDefaultEV(CaptureMode mode) {
        return EV.EV_0;
    }

    @Override
    public List<GammaMode> getSupportGammaModeList(CaptureMode mode) {
        return ImmutableLists.immutableListOf(GammaMode.STAND, GammaMode.VIVID, GammaMode.LOG);
    }

    @Override
    public GammaMode getDefaultGammaMode(CaptureMode mode) {
        return GammaMode.STAND;
    }

    @Override
    public List<Exposure> getSupportExposureList(CaptureMode mode) {
        // Cases are CaptureMode ordinals
        switch (mode.ordinal()) {
            case 0:
            case 3:
            case 4:
            case 8:
                return ImmutableLists.immutableListOf(Exposure.AUTO, Exposure.MANUAL, Exposure.ISO_FIRST, Exposure.SHUTTER_FIRST, Exposure.ADAPTIVE);
            case 6:
            case 10:
            case 11:
                return ImmutableLists.immutableListOf(Exposure.AUTO, Exposure.MANUAL, Exposure.SHUTTER_FIRST, Exposure.ADAPTIVE);
            case 7:
                return ImmutableLists.immutableListOf(Exposure.AUTO, Exposure.MANUAL, Exposure.ISO_FIRST, Exposure.SHUTTER_FIRST);
            case 12:
                return ImmutableLists.immutableListOf(Exposure.AUTO);
        }
        return Collections.emptyList();
    }

    @Override
    public Exposure getDefaultExposure(CaptureMode mode) {
        return Exposure.AUTO;
    }

    @Override
    public List<ISO> getSupportISOList(CaptureMode mode) {
        return ImmutableLists.immutableListOf(ISO.ISO_100, ISO.ISO_200, ISO.ISO_400, ISO.ISO_800, ISO.ISO_1600, ISO.ISO_3200);
    }

    @Override
    public ISO getDefaultISO(CaptureMode mode) {
        return ISO.ISO_800;
    }

    @Override
    public List<Shutter> getSupportShutterList(CaptureMode mode) {
        // The exposure program currently set on the camera for this mode decides whether a shutter
        // list is offered at all. When none is reported, auto is assumed, and auto yields no
        // shutter choices in every mode below.
        Exposure exposure = ExposureHelper.getExposure(mode, baseCamera, mode.nativeValue);
        if (exposure == null) {
            exposure = Exposure.AUTO;
        }

        // A new mutable copy of every Shutter constant, which the stream filters below narrow down
        // for each mode.
        List<Shutter> supportList = Arrays.stream(Shutter.values()).collect(Collectors.toList());

        switch (mode) {
            case CAPTURE_NORMAL:
            case HDR_CAPTURE:
            case INTERVAL_SHOOTING:
                if (exposure == Exposure.SHUTTER_FIRST) {
                    // Under shutter priority in photo modes, only entries whose nativeValue is at
                    // most 1 are offered, while manual exposure gets the full set. Any other
                    // program returns an empty list, leaving no shutter setting to show.
                    return supportList.stream().filter(item -> item.nativeValue <= 1).collect(Collectors.toList());
                } else if (exposure == Exposure.MANUAL) {
                    return supportList;
                }
                return Collections.emptyList();
            case BURST:
                // Burst limits the shutter to nativeValue at most 0.125, and it does so regardless
                // of the exposure program.
                return supportList.stream().filter(item -> item.nativeValue <= (double) 1 / 8).collect(Collectors.toList());
            case RECORD_NORMAL:
            case TIME_SHIFT:
            case BULLETTIME:
            case LOOPER_RECORDING:
            case TIMELAPSE:
                if (exposure == Exposure.SHUTTER_FIRST || exposure == Exposure.MANUAL) {
                    // The frame rate of the selected record resolution, or of the mode default if
                    // none is selected, sets the upper limit on shutter duration.
                    RecordResolution recordResolution = new RecordResolutionSelector(baseCamera, supportNewCaptureControlFlow()).getRecordResolution(mode);
                    if (recordResolution == null) {
                        recordResolution = getDefaultRecordResolution(mode);
                    }
                    int fps = recordResolution.fps;
                    // 保证录像时的 fps 最高为实际选择的帧率
                    return supportList.stream().filter(item -> ((double) 1 / item.nativeValue >= fps)).collect(Collectors.toList());
                }
                return Collections.emptyList();
        }

        return Collections.emptyList();
    }

    @Override
    public Shutter getDefaultShutter(CaptureMode mode) {
        switch (mode) {
            case BULLETTIME:
                return Shutter.SHUTTER_1_100;
        }
        // 1/30 suits the 30 fps and lower video defaults. Photo modes under auto exposure get an
        // empty shutter list, so there this default is not offered as a choice.
        return Shutter.SHUTTER_1_30;
    }

    @Override
    public List<WB> getSupportWBList(CaptureMode mode) {
        return ImmutableLists.immutableListOf(WB.WB_AUTO, WB.WB_2700K, WB.WB_4000K, WB.WB_5000K, WB.WB_6500K, WB.WB_7500K);
    }

    @Override
    public WB getDefaultWB(CaptureMode mode) {
        return WB.WB_AUTO;
    }

    @Override
    public List<RawType> getSupportRawTypeList(CaptureMode mode) {
        // Unlike the other lists this one comes from Arrays.asList: it is fixed in size but its
        // elements can be replaced. The same two values are offered in every mode.
        return Arrays.asList(RawType.OFF, RawType.DNG);
    }

    @Override
    public RawType getDefaultRawType(CaptureMode mode) {
        return RawType.OFF;
    }

    @Override
    public List<CaptureSetting> getSupportCaptureSettings(CaptureMode mode) {
        // Gives the settings the UI shows for each mode, in display order. Modes without a case
        // get an empty list, meaning nothing is adjustable there.
        switch (mode) {
            case CAPTURE_NORMAL:
                return ImmutableLists.immutableListOf(CaptureSetting.EXPOSURE, CaptureSetting.ISO, CaptureSetting.SHUTTER,
                        CaptureSetting.EV, CaptureSetting.WB);
            case INTERVAL_SHOOTING:
                return ImmutableLists.immutableListOf(CaptureSetting.INTERVAL, CaptureSetting.EXPOSURE, CaptureSetting.EV,
                        CaptureSetting.ISO, CaptureSetting.SHUTTER, CaptureSetting.WB, CaptureSetting.RAW_TYPE);
            case LOOPER_RECORDING:
                return ImmutableLists.immutableListOf(CaptureSetting.RECORD_RESOLUTION, CaptureSetting.RECORD_DURATION,
                        CaptureSetting.EXPOSURE, CaptureSetting.EV, CaptureSetting.ISO, CaptureSetting.SHUTTER,
                        CaptureSetting.WB, CaptureSetting.GAMMA_MODE);
            case BURST:
                return ImmutableLists.immutableListOf(CaptureSetting.EXPOSURE, CaptureSetting.ISO, CaptureSetting.SHUTTER,
                        CaptureSetting.EV, CaptureSetting.WB, CaptureSetting.RAW_TYPE);
            case NIGHT_SCENE:
                // Night scene exposes only white balance and raw output, so its exposure is not
                // user-adjustable.
                return ImmutableLists.immutableListOf(CaptureSetting.WB, CaptureSetting.RAW_TYPE);
            case HDR_CAPTURE:
                // HDR photo exchanges the exposure, ISO, shutter and EV controls for the bracket
                // count and the EV step, and those two drive getSupportEVIntervalList.
                return ImmutableLists.immutableListOf(CaptureSetting.AEB, CaptureSetting.EV_INTERVAL, CaptureSetting.WB,
                        CaptureSetting.RAW_TYPE);
            case RECORD_NORMAL:
            case TIME_SHIFT:
            case BULLETTIME:
                return ImmutableLists.immutableListOf(CaptureSetting.RECORD_RESOLUTION, CaptureSetting.EXPOSURE,
                        CaptureSetting.EV, CaptureSetting.ISO, CaptureSetting.SHUTTER, CaptureSetting.WB,
                        CaptureSetting.GAMMA_MODE);
            case TIMELAPSE:
                return ImmutableLists.immutableListOf(CaptureSetting.RECORD_RESOLUTION, CaptureSetting.INTERVAL,
                        CaptureSetting.EXPOSURE, CaptureSetting.EV, CaptureSetting.ISO, CaptureSetting.SHUTTER,
                        CaptureSetting.WB, CaptureSetting.GAMMA_MODE);
            case HDR_RECORD:
                return ImmutableLists.immutableListOf(CaptureSetting.RECORD_RESOLUTION, CaptureSetting.WB);
            case LIVE:
            case LIVE_ANIMATION:
                return ImmutableLists.immutableListOf(CaptureSetting.LIVE_BITRATE, CaptureSetting.RECORD_RESOLUTION,
                        CaptureSetting.EV, CaptureSetting.WB);
        }
        return Collections.emptyList();
    }

    @Override
    public List<CaptureMode> getSupportPhotoCaptureMode() {
        // Only these modes are offered as photo, video and live entry points, even though the
        // tables above also cover modes such as BURST and LOOPER_RECORDING.
        return ImmutableLists.immutableListOf(CaptureMode.CAPTURE_NORMAL, CaptureMode.HDR_CAPTURE);
    }

    @Override
    public List<CaptureMode> getSupportVideoCaptureMode() {
        return ImmutableLists.immutableListOf(CaptureMode.RECORD_NORMAL, CaptureMode.TIMELAPSE);
    }

    @Override
    public List<CaptureMode> getSupportLiveCaptureMode() {
        return ImmutableLists.immutableListOf(CaptureMode.LIVE, CaptureMode.LIVE_ANIMATION);
    }

    @Override
    public LiveStream.LiveStreamParams getLiveParams(CaptureMode mode, int realBitrate, int user) {
        // Resolves the resolution in the same way as getSupportShutterList and getPreviewParams,
        // falling back to the mode default when nothing is selected.
        RecordResolution recordResolution = new RecordResolutionSelector(baseCamera, supportNewCaptureControlFlow()).getRecordResolution(mode);
        if (recordResolution == null) {
            recordResolution = getDefaultRecordResolution(mode);
        }
        // Each live resolution is turned into a 2:1 frame whose width is twice the height named in
        // the constant, for example 1080 becoming 2160x1080. realBitrate and user pass through
        // unchanged.
        switch (recordResolution) {
            case CAPTURE_720P_30FPS_LIVE_2_1:
                return new LiveStream.LiveStreamParams(1440, 720, realBitrate, user);
            case CAPTURE_960P_30FPS_LIVE_2_1:
                return new LiveStream.LiveStreamParams(1920, 960, realBitrate, user);
            case CAPTURE_1080P_30FPS_LIVE_2_1:
                return new LiveStream.LiveStreamParams(2160, 1080, realBitrate, user);
            case CAPTURE_1280P_30FPS_LIVE_2_1:
                return new LiveStream.LiveStreamParams(2560, 1280, realBitrate, user);
        }
        // Any non-live resolution uses the width and height stored on the resolution itself.
        return new LiveStream.LiveStreamParams(recordResolution.width, recordResolution.height, realBitrate, user);
    }

    @Override
    public AssetInfo getConvertAssetInfo(CaptureMode mode, boolean fishEye) {
        // The result is the same for every call apart from the offset and the selfie flag, which
        // are read from the camera at call time. Neither mode nor fishEye changes it.
        AssetInfo assetInfo = new AssetInfo();
        assetInfo.isVideo = true;
        assetInfo.isInsFormat = true;

        assetInfo.offset = baseCamera.getMediaOffset();
        assetInfo.isSelfie = baseCamera.isSelfie();
        assetInfo.captureCameraName = CameraType.ONEX2.type;
        // A 3040 by 3040 source window is cropped to a 2880 by 2880 destination, with two lenses
        // per capture.
        assetInfo.cropWindowSrcWidth = 3040;
        assetInfo.cropWindowSrcHeight = 3040;
        assetInfo.cropWindowDstWidth = 2880;
        assetInfo.cropWindowDstHeight = 2880;
        assetInfo.cameraLensCount = 2;
        assetInfo.cameraLensType = 41;

        return assetInfo;
    }

    @Override
    public int getPreviewStitchType(CaptureMode mode, boolean isLive) {
        // These preview and render values are fixed for this camera and do not depend on mode or
        // on whether the session is live.
        return 0;
    }

    @Override
    public int getPreviewGyroType(CaptureMode mode, boolean isLive) {
        return 26;
    }

    @Override
    public int getPreviewFitMode(CaptureMode mode, boolean isLive) {
        return 0;
    }

    @Override
    public boolean isStabilizeEnabled(boolean isLive) {
        return true;
    }

    @Override
    public int getPreviewFileType(CaptureMode mode, boolean isLive) {
        return 2;
    }

    @Override
    public int getRenderModelType(CaptureMode mode, boolean isLive) {
        return 2;
    }

    @Override
    public boolean isFishEyeEdgePaddingOn() {
        return false;
    }

    @Override
    public int getPreviewStabType(CaptureMode mode, boolean isLive) {
        return 0;
    }

    @Override
    public PreviewParams getPreviewParams(CaptureMode mode, boolean stitch, boolean hdr, boolean looper) {
        // When a resolution is selected on the camera, its native value is looked up as a stream
        // resolution. Only the stitch and HDR previews use that result.
        RecordResolution recordResolution = new RecordResolutionSelector(baseCamera, supportNewCaptureControlFlow()).getRecordResolution(mode);
        if (recordResolution == null) {
            recordResolution = getDefaultRecordResolution(mode);
        }

        StreamResolution realSR = StreamResolution.getFromCameraValue(recordResolution.nativeValue);
        // stitch is checked before hdr, so when both are true the stitch branch wins and the last
        // argument is 0. Each branch has its own fallback when the lookup returns null: 1920x960
        // for stitch and 5760x2880 for HDR.
        if (stitch) {
            if (realSR == null) {
                realSR = StreamResolution.STREAM_1920_960_30FPS;
            }
            return new PreviewParams(realSR, StreamResolution.STREAM_480_240_30FPS, 0);
        } else if (hdr) {
            if (realSR == null) {
                realSR = StreamResolution.STREAM_5760_2880_30FPS;
            }
            return new PreviewParams(realSR, StreamResolution.STREAM_480_240_30FPS, 1);
        }
        // The ordinary preview always streams 1440x720 at 30 fps, whatever record resolution is
        // selected, with the same 480x240 secondary stream as the other two branches.
        return new PreviewParams(StreamResolution.STREAM_1440_720_30FPS, StreamResolution.STREAM_480_240_30FPS, 0);
    }

    @Override
    public boolean useDefaultPlayerConstraint() {
        // The player and gesture flags are true for every mode on this camera.
        return true;
    }

    @Override
    public boolean isGestureEnable(CaptureMode mode) {
        return true;
    }

    @Override
    public boolean useFullscreenPlayerScreenRatio(CaptureMode mode) {
        return true;
    }
}
