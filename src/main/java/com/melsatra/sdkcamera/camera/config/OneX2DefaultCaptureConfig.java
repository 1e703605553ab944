/*
 * Answers capture-option queries for the ONEX2 camera: which photo and video modes exist, which
 * settings each mode exposes, the value lists and defaults for those settings, and the preview,
 * conversion and live-stream parameters. This class declares no fields, and every answer is
 * computed fresh from the arguments and baseCamera, so the methods may be called in any order.
 * Several answers chain together. getPreviewParams, getLiveParams and getSupportShutterList take
 * the record resolution from RecordResolutionSelector and fall back to getDefaultRecordResolution,
 * so changing a default there also changes preview sizes, live sizes and the shutter frame limit.
 * The EV interval list and its default both branch on the camera's current AEB count.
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
import com.melsatra.sdkcamera.camera.model.ShutterMode;
import com.melsatra.sdkcamera.camera.model.WB;
import com.melsatra.sdkcamera.camera.preview.PreviewParams;

import java.util.Arrays;
import java.util.Collections;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import app.util.ImmutableLists;
import app.camera.resolution.RecordResolutionSelector;
import app.exposure.ExposureHelper;

/**
 * Capture options, preview and live-stream parameters for the ONEX2 camera type. Answers that
 * depend on the camera's current state (selfie mode, sensor dimension type, flowstate, AEB count,
 * chosen exposure and resolution) are read from baseCamera on every call, so results can change
 * between calls.
 */
public final class OneX2DefaultCaptureConfig extends CaptureSupportConfig {

    /**
     * The camera given here is the baseCamera that every camera-dependent answer below reads. The
     * superclass receives it, and nothing else is set up.
     */
    public OneX2DefaultCaptureConfig(BaseCamera baseCamera) {
        super(baseCamera);
    }

    @Override
    public AAARule.Type getAAARuleType() {
        return AAARule.Type.OLD;
    }

    @Override
    public List<CaptureMode> getSupportPhotoCaptureMode() {
        // Only two photo modes are listed, yet later methods still answer for INTERVAL_SHOOTING,
        // BURST and BULLETTIME, so callers can ask about modes missing from this list.
        return ImmutableLists.immutableListOf(CaptureMode.CAPTURE_NORMAL, CaptureMode.HDR_CAPTURE);
    }

    @Override
    public List<CaptureMode> getSupportVideoCaptureMode() {
        // HDR_RECORD, LOOPER_RECORDING and TIME_SHIFT have their own cases in later methods but
        // are not listed here; only RECORD_NORMAL and TIMELAPSE are advertised.
        return ImmutableLists.immutableListOf(CaptureMode.RECORD_NORMAL, CaptureMode.TIMELAPSE);
    }

    @Override
    public boolean isRotateScreenRatioEnabled(CaptureMode captureMode) {
        return true;
    }

    @Override
    public int getPreviewFileType(CaptureMode captureMode, boolean isSelfie) {
        // This value and the render model and fit mode values follow only the isSelfie argument.
        // Unlike getPreviewGyroType they never read the camera's selfie state, and captureMode is
        // ignored.
        return isSelfie ? 0 : 3;
    }

    @Override
    public int getRenderModelType(CaptureMode captureMode, boolean isSelfie) {
        return isSelfie ? 20 : 4;
    }

    @Override
    public int getPreviewGyroType(CaptureMode captureMode, boolean isSelfie) {
        // The camera's selfie state decides the value. When the camera is not in selfie mode the
        // result is 26 either way. When it is, 27 is used for a selfie preview and 28 for a
        // non-selfie preview.
        if (isSelfie) {
            return baseCamera.isSelfie() ? 27 : 26;
        }
        return baseCamera.isSelfie() ? 28 : 26;
    }

    @Override
    public int getPreviewFitMode(CaptureMode captureMode, boolean isSelfie) {
        return isSelfie ? 2 : 1;
    }

    @Override
    public int getPreviewStabType(CaptureMode captureMode, boolean isSelfie) {
        return 2;
    }

    @Override
    public AssetInfo getConvertAssetInfo(CaptureMode captureMode, boolean fullFrameMedia) {
        // A new AssetInfo is built on every call and filled from the camera's state at that
        // moment.
        AssetInfo assetInfo = new AssetInfo();
        // The mode only feeds the dimension-type lookup below, so isVideo and the other flags are
        // set the same for photo and video modes.
        assetInfo.isVideo = true;
        assetInfo.isInsFormat = true;
        assetInfo.captureCameraName = CameraType.ONEX2.type;
        assetInfo.offset = baseCamera.getMediaOffset();
        assetInfo.isSelfie = baseCamera.isSelfie();
        // The source crop window is always 3040 square. Only the destination size depends on
        // fullFrameMedia and the sensor dimension type.
        assetInfo.cropWindowSrcWidth = 3040;
        assetInfo.cropWindowSrcHeight = 3040;
        int type = baseCamera.getCameraSingleSensorDimensionType(captureMode.nativeValue);
        // For example, fullFrameMedia false always gives 2880x2880. fullFrameMedia true with
        // dimension type 1 gives 2624 wide by 1472 high from the 3040x3040 source window.
        if (!fullFrameMedia) {
            assetInfo.cropWindowDstHeight = 2880;
            assetInfo.cropWindowDstWidth = 2880;
        } else {
            // Full-frame media swaps the 2624x1472 destination by dimension type: type 0 is 1472
            // wide and 2624 high, type 1 the reverse. Any other type leaves the destination size
            // at AssetInfo's defaults.
            if (type == 0) {
                assetInfo.cropWindowDstHeight = 2624;
                assetInfo.cropWindowDstWidth = 1472;
            } else if (type == 1) {
                assetInfo.cropWindowDstHeight = 1472;
                assetInfo.cropWindowDstWidth = 2624;
            }
        }
        assetInfo.cameraLensCount = 1;
        assetInfo.cameraLensType = 41;
        return assetInfo;
    }

    @Override
    public PreviewParams getPreviewParams(CaptureMode captureMode, boolean isBurstShot, boolean isStandardLive, boolean isPano) {
        // Sensor dimension type 0 selects the landscape variants below (640x360 and 1280x720). Any
        // other value selects the portrait ones.
        int sizeType = baseCamera.getCameraSingleSensorDimensionType(captureMode.nativeValue);
        // A null from the resolver falls back to the per-mode default, so recordResolution is
        // never null past this point.
        RecordResolutionSelector resolver = new RecordResolutionSelector(baseCamera, supportNewCaptureControlFlow());
        RecordResolution recordResolution = resolver.getRecordResolution(captureMode);
        // getDefaultRecordResolution reads the dimension type again, so it matches sizeType only
        // while the camera does not change between the two reads.
        if (recordResolution == null) {
            recordResolution = getDefaultRecordResolution(captureMode);
        }
        // The secondary stream is 368x368 when not panoramic. For panoramic preview it is 640x360
        // for type 0 and 360x640 otherwise.
        StreamResolution secResolution = StreamResolution.STREAM_360_640_30FPS;
        if (!isPano) {
            secResolution = StreamResolution.STREAM_368_368_30FPS;
        } else if (sizeType == 0) {
            secResolution = StreamResolution.STREAM_640_360_30FPS;
        }
        // This can be null when the record resolution has no matching stream. Burst and
        // standard-live each replace null with their own fallback. The other branches do not use
        // mainResolution.
        StreamResolution mainResolution = StreamResolution.getFromCameraValue(recordResolution.nativeValue);
        // Branch order sets priority: isBurstShot beats isStandardLive, which beats isPano. A
        // burst with isPano true still uses the record resolution as its main stream, even though
        // secResolution was already chosen from isPano.
        if (isBurstShot) {
            if (mainResolution == null) {
                mainResolution = StreamResolution.STREAM_1920_1080_30FPS;
            }
            // Burst and standard-live use the recorded resolution as the main stream. Only
            // standard-live passes 1 as the last argument. All other cases pass 0.
            return new PreviewParams(mainResolution, secResolution, 0);
        } else if (isStandardLive) {
            if (mainResolution == null) {
                mainResolution = StreamResolution.STREAM_2560_1440_30FPS;
            }
            // For example, when the record resolution has no matching stream, standard-live uses
            // 2560x1440 for the main stream and passes 1. A burst in the same state would use
            // 1920x1080 and pass 0.
            return new PreviewParams(mainResolution, secResolution, 1);
        } else if (!isPano) {
            return new PreviewParams(StreamResolution.STREAM_1152_1152_30FPS, secResolution, 0);
        } else {
            // Panoramic preview with type 0 uses 1280x720. Every other panoramic type falls
            // through to the portrait 720x1280 return below.
            if (sizeType == 0) {
                return new PreviewParams(StreamResolution.STREAM_1280_720_30FPS, secResolution, 0);
            }
        }
        // Worked example: with no burst, no standard-live, isPano true and sizeType 1, every
        // return above is skipped. The result is a 720x1280 main stream with a 360x640 secondary
        // stream.
        return new PreviewParams(StreamResolution.STREAM_720_1280_30FPS, secResolution, 0);
    }

    @Override
    public LiveStream.LiveStreamParams getLiveParams(CaptureMode captureMode, int bitRate, int fps) {
        RecordResolutionSelector resolver = new RecordResolutionSelector(baseCamera, supportNewCaptureControlFlow());
        RecordResolution recordResolution = resolver.getRecordResolution(captureMode);
        if (recordResolution == null) {
            recordResolution = getDefaultRecordResolution(captureMode);
        }
        // The 2:1 live resolutions are sent with an explicit width of twice the height, e.g. 720
        // -> 1440x720 and 1280 -> 2560x1280. Every other value, including the 16:9 entries offered
        // in the LIVE list, uses the resolution's own width and height.
        switch (recordResolution) {
            case CAPTURE_720P_30FPS_LIVE_2_1:
                // In every branch bitRate becomes LiveStreamParams.first and fps becomes second,
                // matching the order of this method's parameters.
                return new LiveStream.LiveStreamParams(1440, 720, bitRate, fps);
            // The 960, 1080 and 1280 2:1 constants are not in the LIVE list of
            // getSupportRecordResolutionList, which offers those heights as 16:9. These three
            // cases therefore apply only when the selector yields a value outside that list.
            case CAPTURE_960P_30FPS_LIVE_2_1:
                return new LiveStream.LiveStreamParams(1920, 960, bitRate, fps);
            case CAPTURE_1080P_30FPS_LIVE_2_1:
                return new LiveStream.LiveStreamParams(2160, 1080, bitRate, fps);
            case CAPTURE_1280P_30FPS_LIVE_2_1:
                return new LiveStream.LiveStreamParams(2560, 1280, bitRate, fps);
            default:
                // For example, LIVE mode with a null selector answer and sensor type 0 falls back
                // to CAPTURE_2560_1440_30FPS. That is not a 2:1 case, so its own width and height
                // are sent.
                return new LiveStream.LiveStreamParams(recordResolution.width, recordResolution.height, bitRate, fps);
        }
    }

    @Override
    public boolean isGestureEnable(CaptureMode captureMode) {
        return false;
    }

    @Override
    public boolean useFullscreenPlayerScreenRatio(CaptureMode captureMode) {
        return false;
    }

    @Override
    public List<CaptureSetting> getSupportCaptureSettings(CaptureMode captureMode) {
        // Modes without a case here return an empty list, the same as those listed explicitly with
        // empty results.
        switch (captureMode) {
            case CAPTURE_NORMAL:
                return ImmutableLists.immutableListOf(CaptureSetting.EXPOSURE,
                        CaptureSetting.EV,
                        CaptureSetting.ISO,
                        CaptureSetting.SHUTTER,
                        CaptureSetting.WB);
            // Among photo modes only CAPTURE_NORMAL gets settings. INTERVAL_SHOOTING and
            // HDR_CAPTURE get none, even though getSupportIntervalList offers intervals for
            // INTERVAL_SHOOTING and getSupportShutterList answers for both.
            case INTERVAL_SHOOTING:
                return Collections.emptyList();
            case HDR_CAPTURE:
                return Collections.emptyList();
            case RECORD_NORMAL:
            case TIME_SHIFT:
                // TIME_SHIFT shares RECORD_NORMAL's settings here and shares its exposure list
                // too, although getSupportVideoCaptureMode does not list it.
                return ImmutableLists.immutableListOf(CaptureSetting.RECORD_RESOLUTION,
                        CaptureSetting.EXPOSURE,
                        CaptureSetting.EV,
                        CaptureSetting.ISO,
                        CaptureSetting.SHUTTER,
                        CaptureSetting.WB,
                        CaptureSetting.GAMMA_MODE);
            case LOOPER_RECORDING:
                // Only LOOPER_RECORDING adds RECORD_DURATION, matching the only non-empty list
                // from getSupportRecordDurationList.
                return ImmutableLists.immutableListOf(CaptureSetting.RECORD_RESOLUTION,
                        CaptureSetting.RECORD_DURATION,
                        CaptureSetting.EXPOSURE,
                        CaptureSetting.EV,
                        CaptureSetting.ISO,
                        CaptureSetting.SHUTTER,
                        CaptureSetting.WB,
                        CaptureSetting.GAMMA_MODE);
            // HDR_RECORD exposes only resolution and white balance. The exposure, EV, ISO, shutter
            // and gamma settings offered for normal recording are left out.
            case HDR_RECORD:
                return ImmutableLists.immutableListOf(CaptureSetting.RECORD_RESOLUTION,
                        CaptureSetting.WB);
            case TIMELAPSE:
                // Only TIMELAPSE adds INTERVAL; its values come from the TIMELAPSE case of
                // getSupportIntervalList.
                return ImmutableLists.immutableListOf(CaptureSetting.RECORD_RESOLUTION,
                        CaptureSetting.INTERVAL,
                        CaptureSetting.EXPOSURE,
                        CaptureSetting.EV,
                        CaptureSetting.ISO,
                        CaptureSetting.SHUTTER,
                        CaptureSetting.WB,
                        CaptureSetting.GAMMA_MODE);
            case BULLETTIME:
                return Collections.emptyList();
            // LIVE shows no settings here, although getSupportRecordResolutionList returns four
            // resolutions for it.
            case LIVE:
                return Collections.emptyList();
            case BURST:
                return Collections.emptyList();
        }
        return Collections.emptyList();
    }

    @Override
    public List<RecordResolution> getSupportRecordResolutionList(CaptureMode captureMode) {
        // The flowstate flag is read per capture mode. It only affects the RECORD_NORMAL and
        // LOOPER_RECORDING list.
        boolean flowState = baseCamera.getFlowstateEnable(captureMode.nativeValue);
        switch (captureMode) {
            case RECORD_NORMAL:
            case LOOPER_RECORDING:
                // Copying into a new ArrayList gives a list that accepts add, so the optional 120
                // fps entry can be appended. Each call builds its own list.
                List<RecordResolution> resolutions = new ArrayList<>(ImmutableLists.immutableListOf(RecordResolution.CAPTURE_2560_1440_30FPS,
                        RecordResolution.CAPTURE_2560_1440_50FPS,
                        RecordResolution.CAPTURE_1920_1080_30FPS,
                        RecordResolution.CAPTURE_1920_1080_50FPS,
                        RecordResolution.CAPTURE_1440_2560_30FPS,
                        RecordResolution.CAPTURE_1440_2560_50FPS,
                        RecordResolution.CAPTURE_1080_1920_30FPS,
                        RecordResolution.CAPTURE_1080_1920_50FPS));
                // The 1080x1920 120 fps option is offered only while flowstate is disabled for
                // this mode. It is appended after the eight 30 and 50 fps entries.
                if (!flowState) {
                    resolutions.add(RecordResolution.CAPTURE_1080_1920_120FPS);
                }
                // The list has nine entries with flowstate off and eight with it on. The two modes
                // sharing this case may answer differently when their flags differ.
                return resolutions;
            case HDR_RECORD:
                // These are the same four frame sizes as normal recording, with the landscape pair
                // before the portrait pair, each at 24 and 25 fps.
                return ImmutableLists.immutableListOf(RecordResolution.CAPTURE_2560_1440_24FPS,
                        RecordResolution.CAPTURE_2560_1440_25FPS,
                        RecordResolution.CAPTURE_1920_1080_24FPS,
                        RecordResolution.CAPTURE_1920_1080_25FPS,
                        RecordResolution.CAPTURE_1440_2560_24FPS,
                        RecordResolution.CAPTURE_1440_2560_25FPS,
                        RecordResolution.CAPTURE_1080_1920_24FPS,
                        RecordResolution.CAPTURE_1080_1920_25FPS);
            case LIVE:
                // Only the first entry is 2:1; the other three are 16:9. getLiveParams widens the
                // 2:1 entry to twice its height, giving 1440x720.
                return ImmutableLists.immutableListOf(RecordResolution.CAPTURE_720P_30FPS_LIVE_2_1,
                        RecordResolution.CAPTURE_960P_30FPS_LIVE_16_9,
                        RecordResolution.CAPTURE_1080P_30FPS_LIVE_16_9,
                        RecordResolution.CAPTURE_1280P_30FPS_LIVE_16_9);
            // Every mode not named above, including TIMELAPSE and TIME_SHIFT, offers only the two
            // 30 fps 2560x1440 and 1440x2560 entries. This matches what getDefaultRecordResolution
            // returns for those modes.
            default:
                return ImmutableLists.immutableListOf(RecordResolution.CAPTURE_2560_1440_30FPS,
                        RecordResolution.CAPTURE_1440_2560_30FPS);
        }
    }

    @Override
    public RecordResolution getDefaultRecordResolution(CaptureMode captureMode) {
        // In every branch, dimension type 0 selects a landscape 2560x1440 entry and any other
        // value selects the portrait 1440x2560 one. For example, TIME_SHIFT with type 2 gives
        // CAPTURE_1440_2560_30FPS.
        int type = baseCamera.getCameraSingleSensorDimensionType(captureMode.nativeValue);
        // RECORD_NORMAL, TIME_SHIFT, LOOPER_RECORDING and TIMELAPSE return exactly what the
        // fall-through block after the switch would. Only the HDR_RECORD case changes the result.
        switch (captureMode) {
            case RECORD_NORMAL:
                if (type == 0) {
                    return RecordResolution.CAPTURE_2560_1440_30FPS;
                }
                return RecordResolution.CAPTURE_1440_2560_30FPS;
            case TIME_SHIFT:
                if (type == 0) {
                    return RecordResolution.CAPTURE_2560_1440_30FPS;
                }
                return RecordResolution.CAPTURE_1440_2560_30FPS;
            case LOOPER_RECORDING:
                if (type == 0) {
                    return RecordResolution.CAPTURE_2560_1440_30FPS;
                }
                return RecordResolution.CAPTURE_1440_2560_30FPS;
            // HDR_RECORD defaults to 25 fps because its list holds only 24 and 25 fps entries.
            // Every other mode defaults to 30 fps.
            case HDR_RECORD:
                if (type == 0) {
                    return RecordResolution.CAPTURE_2560_1440_25FPS;
                } else {
                    return RecordResolution.CAPTURE_1440_2560_25FPS;
                }
            case TIMELAPSE:
                if (type == 0) {
                    return RecordResolution.CAPTURE_2560_1440_30FPS;
                }
                return RecordResolution.CAPTURE_1440_2560_30FPS;
        }
        // Modes without a case, such as LIVE or BURST, still get a 30 fps default chosen by
        // dimension type, even though LIVE's own list contains no such entry.
        if (type == 0) {
            return RecordResolution.CAPTURE_2560_1440_30FPS;
        }
        return RecordResolution.CAPTURE_1440_2560_30FPS;
    }

    @Override
    public List<Interval> getSupportIntervalList(CaptureMode captureMode) {
        switch (captureMode) {
            case TIMELAPSE:
                // TIMELAPSE offers INTERVAL_1 and INTERVAL_2 but not INTERVAL_3. INTERVAL_SHOOTING
                // offers INTERVAL_3 but neither of those. Both share INTERVAL_5 through
                // INTERVAL_120.
                return ImmutableLists.immutableListOf(Interval.INTERVAL_1,
                        Interval.INTERVAL_2,
                        Interval.INTERVAL_5,
                        Interval.INTERVAL_10,
                        Interval.INTERVAL_30,
                        Interval.INTERVAL_60,
                        Interval.INTERVAL_120);
            case INTERVAL_SHOOTING:
                return ImmutableLists.immutableListOf(Interval.INTERVAL_3,
                        Interval.INTERVAL_5,
                        Interval.INTERVAL_10,
                        Interval.INTERVAL_30,
                        Interval.INTERVAL_60,
                        Interval.INTERVAL_120);
        }
        // Every other mode, including BURST and LIVE, offers no intervals.
        return Collections.emptyList();
    }

    @Override
    public Interval getDefaultInterval(CaptureMode captureMode) {
        // Both defaults are members of their mode's list. Other modes also get INTERVAL_3,
        // although their supported list is empty.
        switch (captureMode) {
            case TIMELAPSE:
                // INTERVAL_5 is the third TIMELAPSE entry, not the shortest one.
                return Interval.INTERVAL_5;
            case INTERVAL_SHOOTING:
                // INTERVAL_SHOOTING has no INTERVAL_1 or INTERVAL_2, so its default is the
                // shortest it supports.
                return Interval.INTERVAL_3;
        }
        return Interval.INTERVAL_3;
    }

    @Override
    public List<RecordDuration> getSupportRecordDurationList(CaptureMode captureMode) {
        switch (captureMode) {
            case LOOPER_RECORDING:
                // The default from getDefaultRecordDuration, DURATION_3M, is the second of these
                // eight entries.
                return ObjectList8.of(RecordDuration.DURATION_1M,
                        RecordDuration.DURATION_3M,
                        RecordDuration.DURATION_5M,
                        RecordDuration.DURATION_10M,
                        RecordDuration.DURATION_15M,
                        RecordDuration.DURATION_20M,
                        RecordDuration.DURATION_25M,
                        RecordDuration.DURATION_30M);
        }
        return Collections.emptyList();
    }

    @Override
    public RecordDuration getDefaultRecordDuration(CaptureMode captureMode) {
        // The same default is returned for every mode, though only LOOPER_RECORDING has a
        // non-empty duration list.
        return RecordDuration.DURATION_3M;
    }

    @Override
    public List<GammaMode> getSupportGammaModeList(CaptureMode captureMode) {
        // The same three modes are returned for every capture mode, although
        // getSupportCaptureSettings offers GAMMA_MODE only for RECORD_NORMAL, TIME_SHIFT,
        // LOOPER_RECORDING and TIMELAPSE. The STAND default is the first entry.
        return ImmutableLists.immutableListOf(GammaMode.STAND,
                GammaMode.VIVID,
                GammaMode.LOG);
    }

    @Override
    public GammaMode getDefaultGammaMode(CaptureMode captureMode) {
        return GammaMode.STAND;
    }

    @Override
    public List<Exposure> getSupportExposureList(CaptureMode captureMode) {
        // Photo and timelapse modes offer ISO_FIRST. The recording modes do not. Modes with no
        // case, including HDR and burst, get an empty list.
        switch (captureMode) {
            case CAPTURE_NORMAL:
            case TIMELAPSE:
                return ImmutableLists.immutableListOf(Exposure.AUTO,
                        Exposure.MANUAL,
                        Exposure.ISO_FIRST,
                        Exposure.SHUTTER_FIRST);
            case RECORD_NORMAL:
            case TIME_SHIFT:
            case LOOPER_RECORDING:
                // getSupportShutterList filters shutters for MANUAL and SHUTTER_FIRST here; AUTO
                // gets no shutter list.
                return ImmutableLists.immutableListOf(Exposure.AUTO, Exposure.MANUAL, Exposure.SHUTTER_FIRST);
        }
        return Collections.emptyList();
    }

    @Override
    public Exposure getDefaultExposure(CaptureMode captureMode) {
        // AUTO is the first entry of both non-empty exposure lists, so the default is always
        // offered wherever any exposure is. Modes with an empty list still receive AUTO.
        return Exposure.AUTO;
    }

    @Override
    public List<Shutter> getSupportShutterList(CaptureMode captureMode) {
        // ExposureHelper is asked with the mode, the camera and the mode's native value. Its
        // answer picks the branch below, except for BURST, which never looks at it.
        Exposure exposure = ExposureHelper.getExposure(captureMode, baseCamera, captureMode.nativeValue);
        if (exposure == null) {
            exposure = Exposure.AUTO;
        }
        // The list has 63 entries. Each filter below keeps this order, since a stream over a List
        // is ordered and filter preserves encounter order.
        List<Shutter> shutters = ImmutableLists.immutableListOf(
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
                Shutter.SHUTTER_1_20,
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
        // With SHUTTER_FIRST or MANUAL, photo modes get a filtered or full list. AUTO and
        // ISO_FIRST break out and return an empty list. A null exposure was already mapped to AUTO
        // above, so it also ends here with an empty list.
        switch (captureMode) {
            case CAPTURE_NORMAL:
            case INTERVAL_SHOOTING:
            // HDR_CAPTURE and INTERVAL_SHOOTING get shutter lists here, although
            // getSupportCaptureSettings offers them no SHUTTER setting and getSupportExposureList
            // gives them no exposures.
            case HDR_CAPTURE:
                if (exposure == Exposure.SHUTTER_FIRST) {
                    // Keeps only entries whose nativeValue is at most 1.0. Every entry up to
                    // SHUTTER_1 passes. SHUTTER_1P3 and longer are dropped.
                    return shutters.stream()
                            .filter(s -> s.nativeValue <= 1.0)
                            .collect(Collectors.toList());
                } else if (exposure == Exposure.MANUAL) {
                    // MANUAL gets this list object itself, with all 63 entries unfiltered. Every
                    // filtered branch returns a new list from Collectors.toList.
                    return shutters;
                }
                break;
            case RECORD_NORMAL:
            case TIME_SHIFT:
            case LOOPER_RECORDING:
            case TIMELAPSE:
            // BULLETTIME is handled with the recording modes here, although it has no exposure
            // list and no settings of its own.
            case BULLETTIME:
                // Same resolution lookup as in getPreviewParams and getLiveParams: the camera's
                // current value first, then this class's per-mode default.
                RecordResolutionSelector resolver = new RecordResolutionSelector(baseCamera, supportNewCaptureControlFlow());
                RecordResolution recordResolution = resolver.getRecordResolution(captureMode);
                if (recordResolution == null) {
                    // BULLETTIME has no case in getDefaultRecordResolution. With a null selector
                    // answer it falls back to CAPTURE_2560_1440_30FPS or CAPTURE_1440_2560_30FPS,
                    // whose fps field then sets the limit.
                    recordResolution = getDefaultRecordResolution(captureMode);
                }
                // The fps is copied into a local because recordResolution is reassigned above, so
                // it is not effectively final and the lambda below cannot capture it.
                int limitFps = recordResolution.fps;
                // Worked example at 30 fps: an entry with nativeValue 1/30 gives 1/(1/30) = 30 >=
                // 30 and is kept. An entry with nativeValue 0.04 gives 25 and is dropped. A 50 fps
                // resolution therefore keeps a shorter range than 30 fps.
                if (exposure == Exposure.MANUAL || exposure == Exposure.SHUTTER_FIRST) {
                    // only shutter times that fit into one frame at the recording frame rate
                    return shutters.stream()
                            .filter(s -> 1.0 / s.nativeValue >= limitFps)
                            .collect(Collectors.toList());
                }
                break;
            // BURST ignores the exposure mode. It keeps entries with nativeValue <= 0.125, so a
            // 1/8 value is the longest that passes.
            case BURST:
                return shutters.stream()
                        .filter(s -> s.nativeValue <= 0.125)
                        .collect(Collectors.toList());
        }
        // Modes with no case here, such as HDR_RECORD and LIVE, always get an empty list whatever
        // the exposure.
        return Collections.emptyList();
    }

    @Override
    public Shutter getDefaultShutter(CaptureMode captureMode) {
        // BULLETTIME defaults to 1/100. Every other mode defaults to 1/30.
        switch (captureMode) {
            case BULLETTIME:
                return Shutter.SHUTTER_1_100;
        }
        return Shutter.SHUTTER_1_30;
    }

    @Override
    public List<ISO> getSupportISOList(CaptureMode captureMode) {
        // The same six ISO values are returned for every mode, and the ISO_800 default is the
        // fourth entry.
        return ImmutableLists.immutableListOf(ISO.ISO_100,
                ISO.ISO_200,
                ISO.ISO_400,
                ISO.ISO_800,
                ISO.ISO_1600,
                ISO.ISO_3200);
    }

    @Override
    public ISO getDefaultISO(CaptureMode captureMode) {
        return ISO.ISO_800;
    }

    @Override
    public List<ShutterMode> getSupportShutterModeList(CaptureMode captureMode) {
        return ImmutableLists.immutableListOf(ShutterMode.AUTO,
                ShutterMode.SPORT);
    }

    @Override
    public List<ISOTopLimit> getSupportISOTopLimitList(CaptureMode captureMode) {
        // ISO_TOP_LIMIT_AUTO is both the first entry and the default from getDefaultISOTopLimit.
        return ImmutableLists.immutableListOf(ISOTopLimit.ISO_TOP_LIMIT_AUTO,
                ISOTopLimit.ISO_TOP_LIMIT_400,
                ISOTopLimit.ISO_TOP_LIMIT_800,
                ISOTopLimit.ISO_TOP_LIMIT_1600,
                ISOTopLimit.ISO_TOP_LIMIT_3200);
    }

    @Override
    public ISOTopLimit getDefaultISOTopLimit(CaptureMode captureMode) {
        return ISOTopLimit.ISO_TOP_LIMIT_AUTO;
    }

    @Override
    public List<WB> getSupportWBList(CaptureMode captureMode) {
        // The same list is returned for every mode. WB_AUTO, the first entry, is also the default
        // below.
        return ImmutableLists.immutableListOf(WB.WB_AUTO,
                WB.WB_2700K,
                WB.WB_4000K,
                WB.WB_5000K,
                WB.WB_6500K,
                WB.WB_7500K);
    }

    @Override
    public WB getDefaultWB(CaptureMode captureMode) {
        return WB.WB_AUTO;
    }

    @Override
    public List<EVInterval> getSupportEVIntervalList(CaptureMode captureMode) {
        // An AEB count that does not map to a known AEB value is treated as AEB_3. This is the
        // same fallback getDefaultEVInterval uses and matches getDefaultAEB.
        AEB aeb = AEB.nativeValueOf(baseCamera.getAEBCaptureNum(captureMode.nativeValue));
        if (aeb == null) {
            aeb = AEB.AEB_3;
        }
        // More bracketed frames give fewer interval choices: AEB_3 offers 12, AEB_5 offers 6,
        // AEB_7 offers 4 and AEB_9 offers 3. Each tail is dropped from the top, so smaller
        // intervals stay available.
        if (AEB.AEB_3.equals(aeb)) {
            return ImmutableLists.immutableListOf(
                    EVInterval.EV_INTERVAL_3,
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
            return ImmutableLists.immutableListOf(EVInterval.EV_INTERVAL_3,
                    EVInterval.EV_INTERVAL_6,
                    EVInterval.EV_INTERVAL_10,
                    EVInterval.EV_INTERVAL_13,
                    EVInterval.EV_INTERVAL_16,
                    EVInterval.EV_INTERVAL_20);
        } else if (AEB.AEB_7.equals(aeb)) {
            return ImmutableLists.immutableListOf(EVInterval.EV_INTERVAL_3,
                    EVInterval.EV_INTERVAL_6,
                    EVInterval.EV_INTERVAL_10,
                    EVInterval.EV_INTERVAL_13);
        } else if (AEB.AEB_9.equals(aeb)) {
            return ImmutableLists.immutableListOf(EVInterval.EV_INTERVAL_3,
                    EVInterval.EV_INTERVAL_6,
                    EVInterval.EV_INTERVAL_10);
        }
        // Reached only for an AEB constant outside these four, since null was already mapped to
        // AEB_3.
        return Collections.emptyList();
    }

    @Override
    public EVInterval getDefaultEVInterval(CaptureMode captureMode) {
        // The AEB count is read again here rather than shared with getSupportEVIntervalList. The
        // list and this default agree only while the camera's count stays the same between the two
        // calls.
        AEB aeb = AEB.nativeValueOf(baseCamera.getAEBCaptureNum(captureMode.nativeValue));
        if (aeb == null) {
            aeb = AEB.AEB_3;
        }
        // Each default lies inside its AEB's list: 20 for AEB_3 and 10 for AEB_5. AEB_7 and AEB_9
        // both fall to 6, which both of their lists contain.
        if (AEB.AEB_3.equals(aeb)) {
            return EVInterval.EV_INTERVAL_20;
        } else if (AEB.AEB_5.equals(aeb)) {
            return EVInterval.EV_INTERVAL_10;
        } else {
            // Any AEB other than AEB_3 and AEB_5 lands here, not just AEB_7 and AEB_9.
            return EVInterval.EV_INTERVAL_6;
        }
    }

    @Override
    public List<EV> getSupportEVList(CaptureMode captureMode) {
        // The list has 17 entries with EV_0 in the middle and eight on each side. It is the same
        // for every mode, and the EV_0 default is that middle entry.
        return ImmutableLists.immutableListOf(EV.EV_MINUS_4,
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
    public EV getDefaultEV(CaptureMode captureMode) {
        return EV.EV_0;
    }

    @Override
    public List<AEB> getSupportAEBList(CaptureMode captureMode) {
        // These are exactly the four AEB values that getSupportEVIntervalList and
        // getDefaultEVInterval branch on.
        return ObjectListOf4Fixed.listOf(AEB.AEB_3,
                AEB.AEB_5,
                AEB.AEB_7,
                AEB.AEB_9);
    }

    @Override
    public AEB getDefaultAEB(CaptureMode captureMode) {
        return AEB.AEB_3;
    }

    @Override
    public List<RawType> getSupportRawTypeList(CaptureMode captureMode) {
        // Arrays.asList gives a fixed-size list, so callers cannot add or remove entries.
        return Arrays.asList(RawType.OFF, RawType.DNG);
    }

    @Override
    public RawType getDefaultRawType(CaptureMode captureMode) {
        return RawType.OFF;
    }
}
