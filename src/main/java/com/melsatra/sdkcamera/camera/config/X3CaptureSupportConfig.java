/*
 * Supplies the per-mode capture capabilities and defaults for one camera model by overriding
 * CaptureSupportConfig: which modes, resolutions, exposure, ISO, white balance, EV, shutter, raw
 * and interval options are offered, plus preview, live-stream and conversion parameters. Most
 * answers are fixed lists or constants chosen by CaptureMode, while some read live state from the
 * inherited baseCamera: firmware version, selfie state, current stream, AEB count, photo
 * resolution and the flowstate flag. Methods that depend on the recording resolution build a
 * RecordResolutionSelector and fall back to getDefaultRecordResolution when it yields null. That
 * default is never null for any mode, which keeps getPreviewParams, getLiveParams and
 * getSupportShutterList from dereferencing null. List getters return a new ArrayList per call,
 * except branches returning Collections.emptyList(), which throws UnsupportedOperationException if
 * a caller tries to modify it.
 */
package com.melsatra.sdkcamera.camera.config;

import com.melsatra.graphicpath.render.source.AssetInfo;
import com.melsatra.insta360.basecamera.camera.BaseCamera;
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
import com.melsatra.sdkcamera.camera.model.PhotoResolution;
import com.melsatra.sdkcamera.camera.model.RawType;
import com.melsatra.sdkcamera.camera.model.RecordDuration;
import com.melsatra.sdkcamera.camera.model.RecordResolution;
import com.melsatra.sdkcamera.camera.model.Shutter;
import com.melsatra.sdkcamera.camera.model.WB;
import com.melsatra.sdkcamera.camera.preview.PreviewParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import app.camera.resolution.RecordResolutionSelector;
import app.api.VersionComparator;

/**
 * Capture support configuration for X3 cameras.
 */

public final class X3CaptureSupportConfig extends CaptureSupportConfig {


    /**
     * Only forwards the camera; baseCamera, read by most methods below, is inherited rather than
     * declared here.
     */
    public X3CaptureSupportConfig(BaseCamera camera) {
        super(camera);
    }

    @Override
    public final boolean isGestureEnable(CaptureMode captureMode) {
        return false;
    }

    @Override
    public final boolean useFullscreenPlayerScreenRatio(CaptureMode captureMode){
        return false;
    }

    @Override
    public final boolean isRotateScreenRatioEnabled(CaptureMode captureMode){
        // Screen-ratio rotation is enabled for every mode except SELFIE_RECORD.
        return captureMode != CaptureMode.SELFIE_RECORD;
    }

    /**
     * SELFIE_RECORD takes precedence over isParallax and yields 5 either way; other modes choose
     * between the parallax and non-parallax codes. The next two methods follow the same
     * selfie-first, then-parallax pattern.
     */
    @Override
    public final int getPreviewFileType(CaptureMode captureMode, boolean isParallax) {
        return captureMode == CaptureMode.SELFIE_RECORD ? 5 :
                (isParallax ? 0 : 3);
    }

    @Override
    public final int getRenderModelType(CaptureMode captureMode, boolean isParallax) {
        return captureMode == CaptureMode.SELFIE_RECORD ? 2 :
                (isParallax ? 20 : 4);
    }

    @Override
    public final int getPreviewFitMode(CaptureMode captureMode, boolean isParallax) {
        return captureMode == CaptureMode.SELFIE_RECORD ? 0 :
                (isParallax ? 2 : 1);
    }

    /**
     * Stabilisation type, and stitch type in the next method, ignore both arguments and return 2
     * for every mode.
     */
    @Override
    public final int getPreviewStabType(CaptureMode captureMode, boolean isParallax) {
        return 2;
    }

    @Override
    public final int getPreviewStitchType(CaptureMode captureMode, boolean isParallax) {
        return 2;
    }

    /**
     * SELFIE_RECORD always yields 145; other modes yield 147 only while the camera itself reports
     * selfie state, so the result can change between calls without the mode changing.
     */
    @Override
    public final int getPreviewGyroType(CaptureMode captureMode, boolean isParallax) {
        return captureMode == CaptureMode.SELFIE_RECORD ? 145 :
                ((baseCamera.isSelfie()) ? 147 : 145);
    }

    /**
     * Builds conversion metadata from the mode plus the camera's current state; the crop window
     * depends on the first stream's resolution at the moment of the call.
     */
    @Override
    public final AssetInfo getConvertAssetInfo(CaptureMode captureMode, boolean saveOrig) {
        AssetInfo assetInfo = new AssetInfo();
        // The chained assignment sets both flags true for every mode, photo modes included.
        assetInfo.isVideo = assetInfo.isInsFormat = true;
        assetInfo.captureCameraName = baseCamera.getCameraType();
        assetInfo.offset = baseCamera.getMediaOffset();
        assetInfo.isSelfie = baseCamera.isSelfie();
        assetInfo.isX3Selfie = captureMode == CaptureMode.SELFIE_RECORD;

        StreamResolution currentResolution = baseCamera.getCurFirstStreamResolution();
        // With no current stream resolution, none of the crop fields are assigned and they keep
        // whatever AssetInfo starts with.
        if (currentResolution != null) {
            assetInfo.cropWindowSrcWidth = 2976 * 2;   // 5952
            assetInfo.cropWindowSrcHeight = 2976 * 2;  // 5952
            // Matches 3584x2400 in either orientation and always writes the landscape destination
            // size 3584x2400 with a vertical offset of 1600 inside the 5952 square source.
            if ((currentResolution.getWidth() == 2400 && currentResolution.getHeight() == 3584)
                    || (currentResolution.getWidth() == 3584 && currentResolution.getHeight() == 2400)) {
                assetInfo.cropWindowDstWidth = 3584;
                assetInfo.cropWindowDstHeight = 2400;
                assetInfo.cropOffsetX = 0;
                assetInfo.cropOffsetY = 1600;
            } else if ((currentResolution.getWidth() == 2880 && currentResolution.getHeight() == 1440)
                    || (currentResolution.getWidth() == 1440) && (currentResolution.getHeight() == 2880)
                    || currentResolution == StreamResolution.STREAM_2880_720_30FPS) {
                // Reached for 2880x1440 in either orientation or the exact STREAM_2880_720_30FPS
                // constant; because && binds tighter than ||, the 1440 and 2880 checks form one
                // test. The destination is 5760x2880 at vertical offset 1360.
                assetInfo.cropWindowDstWidth = 5760;
                assetInfo.cropWindowDstHeight = 2880;
                assetInfo.cropOffsetX = 0;
                assetInfo.cropOffsetY = 1360;
            } else {
                // Any other stream uses the whole 5952x5952 source; the offsets are not assigned
                // in this branch.
                assetInfo.cropWindowDstWidth = 5952;
                assetInfo.cropWindowDstHeight = 5952;
            }
        }

        // Selfie recording is marked as two lenses and every other mode as one.
        assetInfo.cameraLensCount = (captureMode == CaptureMode.SELFIE_RECORD ? 2 : 1);
        assetInfo.cameraLensType = baseCamera.getLensType();

        return assetInfo;
    }

    @Override
    public final AAARule.Type getAAARuleType() {
        return AAARule.Type.NEW_FROM_X3;
    }

    @Override
    public final PreviewParams getPreviewParams(CaptureMode captureMode, boolean isSuperHigh, boolean isHigh, boolean isParallax) {
        // The selector resolves the mode's recording resolution. A null result is replaced by the
        // mode's default, so recordResolution is non-null from here on.
        RecordResolutionSelector resolver = new RecordResolutionSelector(baseCamera,
                supportNewCaptureControlFlow());
        RecordResolution recordResolution = resolver.getRecordResolution(captureMode);
        if (null == recordResolution) {
            recordResolution = getDefaultRecordResolution(captureMode);
        }
        // The secondary stream starts as portrait 360x640. Without parallax it becomes square
        // 368x368. With parallax it switches to 640x360 only for landscape or square recordings.
        // Example: parallax with 2720x1530 gives 640x360, while 1530x2720 keeps 360x640.
        StreamResolution paraResolution = StreamResolution.STREAM_360_640_30FPS;
        if (!isParallax) {
            paraResolution = StreamResolution.STREAM_368_368_30FPS;
        } else {
            paraResolution = (recordResolution.width >= recordResolution.height)
                    ? StreamResolution.STREAM_640_360_30FPS : paraResolution;
        }
        // isSuperHigh is checked before isHigh and before the selfie case, so it applies in any
        // mode. The main stream is the stream matching the recording's native value, and the third
        // argument is 0 here but 1 for isHigh. If no stream matches, the fallback is 1920x1080 for
        // super-high and 3840x2160 for high.
        if (isSuperHigh) {
            StreamResolution streamResolution = StreamResolution.getFromCameraValue(recordResolution.nativeValue);
            streamResolution = (streamResolution == null) ? StreamResolution.STREAM_1920_1080_30FPS : streamResolution;
            return new PreviewParams(streamResolution, paraResolution, 0);
        } else if (isHigh) {
            StreamResolution streamResolution = StreamResolution.getFromCameraValue(recordResolution.nativeValue);
            streamResolution = (streamResolution == null) ? StreamResolution.STREAM_3840_2160_30FPS : streamResolution;
            return new PreviewParams(streamResolution, paraResolution, 1);
        } else if (captureMode == CaptureMode.SELFIE_RECORD) {
            // Selfie recording without either high flag uses fixed streams and ignores both
            // isParallax and the paraResolution computed above.
            return new PreviewParams(StreamResolution.STREAM_2880_720_30FPS, StreamResolution.STREAM_480_240_30FPS, 0);
        } else if (!isParallax) {
            // The non-parallax preview is square 1152x1152, paired with the 368x368 secondary
            // stream.
            return new PreviewParams(StreamResolution.STREAM_1152_1152_30FPS, paraResolution, 0);
        } else if (recordResolution.width >= recordResolution.height) {
            // The parallax main stream follows the recording's orientation. Example: 1530x2720
            // fails width >= height, so it gets 648x1152 with the 360x640 secondary.
            return new PreviewParams(StreamResolution.STREAM_1152_648_30FPS, paraResolution, 0);
        } else {
            return new PreviewParams(StreamResolution.STREAM_648_1152_30FPS, paraResolution, 0);
        }
    }

    @Override
    public final LiveStream.LiveStreamParams getLiveParams(CaptureMode captureMode, int bitrate, int fps) {
        // Uses the same resolve-then-default steps as getPreviewParams, which guarantees the
        // switch below never receives null.
        RecordResolution recordResolution = new RecordResolutionSelector(baseCamera,
                supportNewCaptureControlFlow()).getRecordResolution(captureMode);
        if (null == recordResolution) {
            recordResolution = getDefaultRecordResolution(captureMode);
        }
        LiveStream.LiveStreamParams liveStreamParams;
        switch (recordResolution) {
            // The four live-preset constants map to explicit stream sizes that differ from their
            // names. For example, 1280P produces 2720x1530, and 960P and 1080P both produce
            // 1920x1080.
            case CAPTURE_1280P_30FPS_LIVE_16_9: {
                liveStreamParams = new LiveStream.LiveStreamParams(2720, 1530, bitrate, fps);
                break;
            }
            case CAPTURE_960P_30FPS_LIVE_16_9:
            case CAPTURE_1080P_30FPS_LIVE_16_9: {
                liveStreamParams = new LiveStream.LiveStreamParams(1920, 1080, bitrate, fps);
                break;
            }
            case CAPTURE_720P_30FPS_LIVE_16_9: {
                liveStreamParams = new LiveStream.LiveStreamParams(1600, 960, bitrate, fps);
                break;
            }
            default: {
                // Any non-live resolution is streamed at the recording resolution's own width and
                // height.
                liveStreamParams = new LiveStream.LiveStreamParams(
                        recordResolution.width, recordResolution.height, bitrate, fps);
                break;
            }
        }
        return liveStreamParams;
    }

    @Override
    public final List<CaptureMode> getSupportPhotoCaptureMode() {
        // Returns a new mutable list on each call, so callers may edit it without affecting later
        // calls; the video-mode list below behaves the same.
        return new ArrayList<>(Arrays.asList(CaptureMode.CAPTURE_NORMAL, CaptureMode.HDR_CAPTURE));
    }

    @Override
    public final List<CaptureMode> getSupportVideoCaptureMode() {
        return new ArrayList<>(Arrays.asList(CaptureMode.RECORD_NORMAL, CaptureMode.TIMELAPSE));
    }

    @Override
    public final List<Interval> getSupportIntervalList(CaptureMode captureMode) {
        List<Interval> supportIntervalList;

        // Interval shooting starts at 3 and timelapse starts at 1, and each list contains its
        // mode's default from getDefaultInterval (3 and 5).
        if (captureMode == CaptureMode.INTERVAL_SHOOTING) {
            supportIntervalList = new ArrayList<>(Arrays.asList(Interval.INTERVAL_3,
                    Interval.INTERVAL_5, Interval.INTERVAL_10, Interval.INTERVAL_30,
                    Interval.INTERVAL_60, Interval.INTERVAL_120));
        } else if (captureMode == CaptureMode.TIMELAPSE) {
            supportIntervalList = new ArrayList<>(Arrays.asList(Interval.INTERVAL_1, Interval.INTERVAL_2,
                    Interval.INTERVAL_5, Interval.INTERVAL_10, Interval.INTERVAL_30,
                    Interval.INTERVAL_60, Interval.INTERVAL_120));
        } else {
            // Any other mode gets the immutable empty list.
            supportIntervalList = Collections.emptyList();
        }

        return supportIntervalList;
    }

    @Override
    public final List<CaptureSetting> getSupportCaptureSettings(CaptureMode captureMode) {
        List<CaptureSetting> captureSettingList = new ArrayList<>();

        // RECORD_NORMAL and LOOPER_RECORDING deliberately fall through into the SELFIE_RECORD
        // block. Every video mode therefore gets RECORD_RESOLUTION first, then the shared exposure
        // group ending in GAMMA_MODE. Photo mode instead ends with RAW_TYPE and PHOTO_RESOLUTION
        // and has no gamma. Modes without a case get an empty mutable list.
        switch (captureMode) {
            case CAPTURE_NORMAL:{
                captureSettingList.add(CaptureSetting.EXPOSURE);
                captureSettingList.add(CaptureSetting.ISO);
                captureSettingList.add(CaptureSetting.ISO_TOP_LIMIT);
                captureSettingList.add(CaptureSetting.SHUTTER);
                captureSettingList.add(CaptureSetting.EV);
                captureSettingList.add(CaptureSetting.WB);
                captureSettingList.add(CaptureSetting.RAW_TYPE);
                captureSettingList.add(CaptureSetting.PHOTO_RESOLUTION);
                break;
            }
            case RECORD_NORMAL:
            case LOOPER_RECORDING: {
                captureSettingList.add(CaptureSetting.RECORD_RESOLUTION);
                if (captureMode == CaptureMode.LOOPER_RECORDING) {
                    captureSettingList.add(CaptureSetting.RECORD_DURATION);
                }
            }
            // fall through: video modes share the exposure settings below
            case SELFIE_RECORD:{
                // Added here only for selfie, because the other video modes already added it
                // before falling through. This keeps RECORD_RESOLUTION first in every video list.
                if (captureMode == CaptureMode.SELFIE_RECORD) {
                    captureSettingList.add(CaptureSetting.RECORD_RESOLUTION);
                }
                captureSettingList.add(CaptureSetting.EXPOSURE);
                captureSettingList.add(CaptureSetting.ISO);
                captureSettingList.add(CaptureSetting.ISO_TOP_LIMIT);
                captureSettingList.add(CaptureSetting.SHUTTER);
                captureSettingList.add(CaptureSetting.EV);
                captureSettingList.add(CaptureSetting.WB);
                captureSettingList.add(CaptureSetting.GAMMA_MODE);
                break;
            }
        }
        return captureSettingList;
    }

    @Override
    public final List<CaptureSetting> getExtraDependOnList(CaptureMode captureMode, CaptureSetting setting) {
        List<CaptureSetting> retList = new ArrayList<>();
        // Ignores both arguments: on firmware ranked at or above 1.0.50 every setting reports
        // SHUTTER as an extra dependency, and on older firmware the list is empty.
        if (new VersionComparator().compare(baseCamera.getFWVersion(), "1.0.50") >= 0) {
            retList.add(CaptureSetting.SHUTTER);
        }
        return retList;
    }

    @Override
    public final List<RecordResolution> getSupportRecordResolutionList(CaptureMode captureMode) {
        List<RecordResolution> recordResolutionList = null;
        // The flowstate flag is read for every mode before the switch, even for modes whose branch
        // never uses it.
        final boolean isSupportFlowState = baseCamera.getFlowstateEnable(captureMode.nativeValue);
        switch (captureMode) {
            case RECORD_NORMAL:
            case LOOPER_RECORDING: {
                // Sixteen base entries: 2720x1530 and 1920x1080 at five frame rates each, plus
                // their portrait forms at 24, 25 and 30 fps.
                recordResolutionList = new ArrayList<>(Arrays.asList(
                        RecordResolution.CAPTURE_2720_1530_24FPS, RecordResolution.CAPTURE_2720_1530_25FPS,
                        RecordResolution.CAPTURE_2720_1530_30FPS, RecordResolution.CAPTURE_2720_1530_50FPS,
                        RecordResolution.CAPTURE_2720_1530_60FPS, RecordResolution.CAPTURE_1920_1080_24FPS,
                        RecordResolution.CAPTURE_1920_1080_25FPS, RecordResolution.CAPTURE_1920_1080_30FPS,
                        RecordResolution.CAPTURE_1920_1080_50FPS, RecordResolution.CAPTURE_1920_1080_60FPS,

                        RecordResolution.CAPTURE_1530_2720_24FPS, RecordResolution.CAPTURE_1530_2720_25FPS,
                        RecordResolution.CAPTURE_1530_2720_30FPS,

                        RecordResolution.CAPTURE_1080_1920_24FPS, RecordResolution.CAPTURE_1080_1920_25FPS,
                        RecordResolution.CAPTURE_1080_1920_30FPS));
                // With flowstate, fourteen 3840x2160, 3584x2016 and portrait entries are added,
                // for thirty in total. Without it, only the four portrait 50 and 60 fps entries
                // are added, for twenty. Portrait 50 and 60 fps therefore appear only when
                // flowstate is off.
                List<RecordResolution> list = isSupportFlowState ?
                        Arrays.asList(RecordResolution.CAPTURE_3840_2160_24FPS,
                                RecordResolution.CAPTURE_3840_2160_25FPS, RecordResolution.CAPTURE_3840_2160_30FPS,
                                RecordResolution.CAPTURE_3584_2016_24FPS, RecordResolution.CAPTURE_3584_2016_25FPS,
                                RecordResolution.CAPTURE_3584_2016_30FPS, RecordResolution.CAPTURE_3584_2016_50FPS,
                                RecordResolution.CAPTURE_3584_2016_60FPS,

                                RecordResolution.CAPTURE_2160_3840_24FPS, RecordResolution.CAPTURE_2160_3840_25FPS,
                                RecordResolution.CAPTURE_2160_3840_30FPS,
                                RecordResolution.CAPTURE_2016_3584_24FPS, RecordResolution.CAPTURE_2016_3584_25FPS,
                                RecordResolution.CAPTURE_2016_3584_30FPS):
                        Arrays.asList(RecordResolution.CAPTURE_1530_2720_50FPS,
                                RecordResolution.CAPTURE_1530_2720_60FPS,
                                RecordResolution.CAPTURE_1080_1920_50FPS, RecordResolution.CAPTURE_1080_1920_60FPS);
                recordResolutionList.addAll(list);
                // Sorting with the model's comparator makes the insertion order above irrelevant
                // to callers.
                Collections.sort(recordResolutionList, new RecordResolution.RecordResolutionComparator());
                break;
            }
            case SELFIE_RECORD: {
                List<RecordResolution> selfResolutionList = new ArrayList<>(
                        Arrays.asList(
                                RecordResolution.CAPTURE_2880_1440_30FPS,
                                RecordResolution.CAPTURE_2880_1440_60FPS,
                                RecordResolution.CAPTURE_1440_2880_30FPS,
                                RecordResolution.CAPTURE_1440_2880_60FPS
                        )
                );

                // On firmware ranked at or above 1.0.21, six more frame rates extend the four base
                // selfie entries to ten before sorting.
                if (new VersionComparator().compare(baseCamera.getFWVersion(), "1.0.21") >= 0) {
                    selfResolutionList.add(RecordResolution.CAPTURE_2880_1440_24FPS);
                    selfResolutionList.add(RecordResolution.CAPTURE_2880_1440_25FPS);
                    selfResolutionList.add(RecordResolution.CAPTURE_2880_1440_50FPS);
                    selfResolutionList.add(RecordResolution.CAPTURE_1440_2880_24FPS);
                    selfResolutionList.add(RecordResolution.CAPTURE_1440_2880_25FPS);
                    selfResolutionList.add(RecordResolution.CAPTURE_1440_2880_50FPS);
                }

                Collections.sort(selfResolutionList, new RecordResolution.RecordResolutionComparator());
                recordResolutionList = selfResolutionList;
                break;
            }
            case LIVE:
            case LIVE_ANIMATION: {
                // The live list is not sorted, so its order is exactly as written here.
                recordResolutionList = new ArrayList<>(Arrays.asList(RecordResolution.CAPTURE_720P_30FPS_LIVE_16_9,
                        RecordResolution.CAPTURE_960P_30FPS_LIVE_16_9,
                        RecordResolution.CAPTURE_1080P_30FPS_LIVE_16_9,
                        RecordResolution.CAPTURE_1280P_30FPS_LIVE_16_9));
                break;
            }
            default: {
                // Every other mode, photo modes included, gets the single 3840x1920 30 fps entry.
                recordResolutionList = new ArrayList<>(Arrays.asList(RecordResolution.CAPTURE_3840_1920_30FPS));
                break;
            }
        }

        return recordResolutionList;
    }

    @Override
    public final List<PhotoResolution> getSupportPhotoResolutionList(CaptureMode captureMode) {
        return new ArrayList<>(Arrays.asList(PhotoResolution.PHOTO_5984_5984, PhotoResolution.PHOTO_2976_2976));
    }

    @Override
    public final List<RawType> getSupportRawTypeList(CaptureMode captureMode) {
        List<RawType> rawTypeList;
        if (captureMode == CaptureMode.CAPTURE_NORMAL) {
            // PURESHOT is offered only for CAPTURE_NORMAL; every other mode gets OFF and DNG.
            rawTypeList = new ArrayList<>(Arrays.asList(RawType.OFF, RawType.DNG, RawType.PURESHOT));
        } else {
            rawTypeList = new ArrayList<>(Arrays.asList(RawType.OFF, RawType.DNG));
        }

        return rawTypeList;
    }

    @Override
    public final List<RecordDuration> getSupportRecordDurationList(CaptureMode captureMode) {
        return new ArrayList<>(Arrays.asList(RecordDuration.DURATION_1M, RecordDuration.DURATION_3M,
                RecordDuration.DURATION_5M, RecordDuration.DURATION_10M, RecordDuration.DURATION_15M,
                RecordDuration.DURATION_20M, RecordDuration.DURATION_25M, RecordDuration.DURATION_30M));
    }

    @Override
    public final Exposure getDefaultExposure(CaptureMode captureMode) {
        // The defaults here and in the next two methods are the automatic values. FULL_AUTO and
        // SHUTTER_AUTO always head their support lists, and ISO_AUTO heads the ISO list whenever
        // it is non-empty.
        return Exposure.FULL_AUTO;
    }

    @Override
    public final ISO getDefaultISO(CaptureMode captureMode) {
        return ISO.ISO_AUTO;
    }

    @Override
    public final Shutter getDefaultShutter(CaptureMode captureMode) {
        return Shutter.SHUTTER_AUTO;
    }

    @Override
    public final List<ISOTopLimit> getSupportISOTopLimitList(CaptureMode captureMode) {
        // Uses the inherited isExposureModeSupported check; an unsupported mode gets the immutable
        // empty list. The ISO and shutter getters below are gated the same way.
        if (isExposureModeSupported(captureMode)) {
            return new ArrayList<>(Arrays.asList(ISOTopLimit.ISO_TOP_LIMIT_400, ISOTopLimit.ISO_TOP_LIMIT_800,
                    ISOTopLimit.ISO_TOP_LIMIT_1600, ISOTopLimit.ISO_TOP_LIMIT_3200));
        } else {
            return Collections.emptyList();
        }
    }

    @Override
    public final ISOTopLimit getDefaultISOTopLimit(CaptureMode captureMode) {
        return ISOTopLimit.ISO_TOP_LIMIT_AUTO;
    }

    @Override
    public final List<WB> getSupportWBList(CaptureMode captureMode) {
        // Twenty-four entries: auto, then 2000K to 3800K in 200K steps, then 4000K to 10000K in
        // 500K steps.
        return new ArrayList<>(Arrays.asList(WB.WB_AUTO, WB.WB_2000K, WB.WB_2200K, WB.WB_2400K, WB.WB_2600K,
                WB.WB_2800K, WB.WB_3000K, WB.WB_3200K, WB.WB_3400K, WB.WB_3600K, WB.WB_3800K,
                WB.WB_4000K, WB.WB_4500K, WB.WB_5000K, WB.WB_5500K, WB.WB_6000K, WB.WB_6500K,
                WB.WB_7000K, WB.WB_7500K, WB.WB_8000K, WB.WB_8500K, WB.WB_9000K, WB.WB_9500K,
                WB.WB_10000K));
    }

    @Override
    public final WB getDefaultWB(CaptureMode captureMode) {
        return WB.WB_AUTO;
    }

    @Override
    public final List<EV> getSupportEVList(CaptureMode captureMode) {
        // Seventeen entries ordered from EV_MINUS_4 up to EV_4, with the default EV_0 in the
        // middle.
        return new ArrayList<>(Arrays.asList(EV.EV_MINUS_4, EV.EV_MINUS_3P5, EV.EV_MINUS_3, EV.EV_MINUS_2P5,
                EV.EV_MINUS_2, EV.EV_MINUS_1P5, EV.EV_MINUS_1, EV.EV_MINUS_0P5, EV.EV_0, EV.EV_0P5,
                EV.EV_1, EV.EV_1P5, EV.EV_2, EV.EV_2P5, EV.EV_3, EV.EV_3P5, EV.EV_4));
    }

    @Override
    public final EV getDefaultEV(CaptureMode captureMode) {
        return EV.EV_0;
    }

    @Override
    public final List<Exposure> getSupportExposureList(CaptureMode captureMode) {
        List<Exposure> exposureList = new ArrayList<>();
        exposureList.add(Exposure.FULL_AUTO);
        exposureList.add(Exposure.AUTO);
        exposureList.add(Exposure.MANUAL);
        exposureList.add(Exposure.ISO_FIRST);
        exposureList.add(Exposure.SHUTTER_FIRST);
        // ADAPTIVE is appended last, and only for selfie recording.
        if (captureMode == CaptureMode.SELFIE_RECORD) {
            exposureList.add(Exposure.ADAPTIVE);
        }
        return exposureList;
    }

    @Override
    public final List<ISO> getSupportISOList(CaptureMode captureMode) {
        List<ISO> isoList;
        if (isExposureModeSupported(captureMode)) {
            isoList = new ArrayList<>(Arrays.asList(ISO.ISO_AUTO, ISO.ISO_100, ISO.ISO_125, ISO.ISO_160,
                    ISO.ISO_200, ISO.ISO_250, ISO.ISO_320, ISO.ISO_400, ISO.ISO_500, ISO.ISO_640,
                    ISO.ISO_800, ISO.ISO_1000, ISO.ISO_1250, ISO.ISO_1600, ISO.ISO_2000,
                    ISO.ISO_2500, ISO.ISO_3200));
        } else {
            isoList = Collections.emptyList();
        }

        return isoList;
    }

    @Override
    public final List<AEB> getSupportAEBList(CaptureMode captureMode) {
        return new ArrayList<>(Arrays.asList(AEB.AEB_3, AEB.AEB_5, AEB.AEB_7, AEB.AEB_9));
    }

    @Override
    public final AEB getDefaultAEB(CaptureMode captureMode) {
        return AEB.AEB_3;
    }

    @Override
    public final List<EVInterval> getSupportEVIntervalList(CaptureMode captureMode) {
        List<EVInterval> evIntervalList;

        // The bracket count comes from the camera for this mode, and any unrecognised value is
        // treated as AEB_3. This method and getDefaultEVInterval use the same rule, so their
        // results stay consistent.
        AEB aeb = AEB.nativeValueOf(baseCamera.getAEBCaptureNum(captureMode.nativeValue));
        if (aeb == null) {
            aeb = AEB.AEB_3;
        }

        // Larger brackets offer fewer spacing options: 12 for AEB_3, 6 for AEB_5, 4 for AEB_7 and
        // 3 for AEB_9.
        if (AEB.AEB_3.equals(aeb)) {
            evIntervalList = new ArrayList<>(Arrays.asList(EVInterval.EV_INTERVAL_3, EVInterval.EV_INTERVAL_6,
                    EVInterval.EV_INTERVAL_10, EVInterval.EV_INTERVAL_13, EVInterval.EV_INTERVAL_16,
                    EVInterval.EV_INTERVAL_20, EVInterval.EV_INTERVAL_23, EVInterval.EV_INTERVAL_26,
                    EVInterval.EV_INTERVAL_30, EVInterval.EV_INTERVAL_33, EVInterval.EV_INTERVAL_36,
                    EVInterval.EV_INTERVAL_40));
        } else if (AEB.AEB_5.equals(aeb)) {
            evIntervalList = new ArrayList<>(Arrays.asList(EVInterval.EV_INTERVAL_3, EVInterval.EV_INTERVAL_6,
                    EVInterval.EV_INTERVAL_10, EVInterval.EV_INTERVAL_13, EVInterval.EV_INTERVAL_16,
                    EVInterval.EV_INTERVAL_20));
        } else if (AEB.AEB_7.equals(aeb)) {
            evIntervalList = new ArrayList<>(Arrays.asList(EVInterval.EV_INTERVAL_3, EVInterval.EV_INTERVAL_6,
                    EVInterval.EV_INTERVAL_10, EVInterval.EV_INTERVAL_13));
        } else if (AEB.AEB_9.equals(aeb)) {
            evIntervalList = new ArrayList<>(Arrays.asList(EVInterval.EV_INTERVAL_3, EVInterval.EV_INTERVAL_6,
                    EVInterval.EV_INTERVAL_10));
        } else {
            evIntervalList = Collections.emptyList();
        }

        return evIntervalList;
    }

    @Override
    public final EVInterval getDefaultEVInterval(CaptureMode captureMode) {
        EVInterval evInterval;

        AEB aeb = AEB.nativeValueOf(baseCamera.getAEBCaptureNum(captureMode.nativeValue));
        if (aeb == null) {
            aeb = AEB.AEB_3;
        }

        // Each default is inside the matching list from getSupportEVIntervalList: 20 for AEB_3, 10
        // for AEB_5, and 6 for AEB_7 and AEB_9.
        if (AEB.AEB_3.equals(aeb)) {
            evInterval = EVInterval.EV_INTERVAL_20;
        } else if (AEB.AEB_5.equals(aeb)) {
            evInterval = EVInterval.EV_INTERVAL_10;
        } else {
            evInterval = EVInterval.EV_INTERVAL_6;
        }

        return evInterval;
    }

    @Override
    public final List<GammaMode> getSupportGammaModeList(CaptureMode captureMode) {
        return new ArrayList<>(Arrays.asList(GammaMode.STAND, GammaMode.VIVID, GammaMode.LOG));
    }

    @Override
    public final GammaMode getDefaultGammaMode(CaptureMode captureMode) {
        // The default depends only on CaptureMode.isVideoMode(): video modes get VIVID and all
        // others STAND. Both values are in the support list.
        if (captureMode.isVideoMode()) {
            return GammaMode.VIVID;
        } else {
            return GammaMode.STAND;
        }
    }

    @Override
    public final List<Shutter> getSupportShutterList(CaptureMode captureMode) {
        List<Shutter> shutterList =
                new ArrayList<>(Arrays.asList(Shutter.SHUTTER_AUTO, Shutter.SHUTTER_1_8000,
                Shutter.SHUTTER_1_6400, Shutter.SHUTTER_1_5000, Shutter.SHUTTER_1_4000,
                Shutter.SHUTTER_1_3200, Shutter.SHUTTER_1_2500, Shutter.SHUTTER_1_2000,
                Shutter.SHUTTER_1_1600, Shutter.SHUTTER_1_1250, Shutter.SHUTTER_1_1000,
                Shutter.SHUTTER_1_800, Shutter.SHUTTER_1_640, Shutter.SHUTTER_1_500,
                Shutter.SHUTTER_1_400, Shutter.SHUTTER_1_320, Shutter.SHUTTER_1_240,
                Shutter.SHUTTER_1_200, Shutter.SHUTTER_1_160, Shutter.SHUTTER_1_120,
                Shutter.SHUTTER_1_100, Shutter.SHUTTER_1_80, Shutter.SHUTTER_1_60,
                Shutter.SHUTTER_1_50, Shutter.SHUTTER_1_40, Shutter.SHUTTER_1_30,
                Shutter.SHUTTER_1_25, Shutter.SHUTTER_1_24, Shutter.SHUTTER_1_15,
                Shutter.SHUTTER_1_12P5, Shutter.SHUTTER_1_10, Shutter.SHUTTER_1_8,
                Shutter.SHUTTER_1_6P25, Shutter.SHUTTER_1_5, Shutter.SHUTTER_1_3,
                Shutter.SHUTTER_1_2P5, Shutter.SHUTTER_1_2, Shutter.SHUTTER_1_1P67,
                Shutter.SHUTTER_1_1P25, Shutter.SHUTTER_1, Shutter.SHUTTER_1P3,
                Shutter.SHUTTER_1P6, Shutter.SHUTTER_2, Shutter.SHUTTER_2P5,
                Shutter.SHUTTER_3, Shutter.SHUTTER_3P2, Shutter.SHUTTER_4,
                Shutter.SHUTTER_5, Shutter.SHUTTER_6, Shutter.SHUTTER_7,
                Shutter.SHUTTER_8, Shutter.SHUTTER_9, Shutter.SHUTTER_10,
                Shutter.SHUTTER_13, Shutter.SHUTTER_15, Shutter.SHUTTER_20,
                Shutter.SHUTTER_25, Shutter.SHUTTER_30, Shutter.SHUTTER_40,
                Shutter.SHUTTER_50, Shutter.SHUTTER_60, Shutter.SHUTTER_80,
                Shutter.SHUTTER_100, Shutter.SHUTTER_120));

        // An unrecognised photo resolution id is treated as 5984x5984, so the substitution below
        // can still apply.
        PhotoResolution photoResolution = PhotoResolution.nativeValueOf(baseCamera.getPhotoResolutionId(captureMode.nativeValue));
        if (photoResolution == null) {
            photoResolution = PhotoResolution.PHOTO_5984_5984;
        }

        // For photo modes at 5984x5984 on firmware ranked at or above 1.0.50, map replaces 1/8000
        // with 1/7200 in the same position. This runs before the exposure check, so it affects
        // only the CAPTURE_NORMAL result.
        if (captureMode.isPhotoMode() && photoResolution == PhotoResolution.PHOTO_5984_5984
                && new VersionComparator().compare(baseCamera.getFWVersion(), "1.0.50") >= 0) {
            shutterList = shutterList.stream()
                    .map(shutter -> shutter == Shutter.SHUTTER_1_8000 ? Shutter.SHUTTER_1_7200 : shutter)
                    .collect(Collectors.toList());
        }

        // An unsupported exposure mode returns the immutable empty list, discarding the list built
        // above.
        if (!isExposureModeSupported(captureMode)) {
            return Collections.emptyList();
        }

        List<Shutter> shutterListTemp;
        switch (captureMode) {
            case RECORD_NORMAL:
            case LOOPER_RECORDING:
            case SELFIE_RECORD:{
                RecordResolutionSelector
                        resolutionResolver = new RecordResolutionSelector(
                        baseCamera, supportNewCaptureControlFlow());
                // A null selector result falls back to the mode's default, which supplies the
                // frame rate used by the filter.
                RecordResolution recordResolution = resolutionResolver.getRecordResolution(captureMode);
                if (recordResolution == null) {
                    recordResolution = getDefaultRecordResolution(captureMode);
                }

                // keep only exposure times no longer than one frame
                final double fps = recordResolution.fps;

                // Example at 30 fps: a shutter is kept only when 1.0 divided by its nativeValue is
                // at least 30. SHUTTER_AUTO is exempt and always stays first.
                shutterListTemp = shutterList.stream()
                        .filter(shutter -> shutter == Shutter.SHUTTER_AUTO || 1.0 / shutter.nativeValue >= fps)
                        .collect(Collectors.toList());
                break;
            }
            case CAPTURE_NORMAL:{
                // Photo mode keeps the full list, including any 1/7200 substitution.
                shutterListTemp = shutterList;
                break;
            }
            default:{
                // Any other mode that passes the exposure check, such as HDR_CAPTURE or TIMELAPSE,
                // gets the immutable empty list.
                shutterListTemp = Collections.emptyList();
                break;
            }
        }

        return shutterListTemp;
    }

    @Override
    public final RecordResolution getDefaultRecordResolution(CaptureMode captureMode) {
        RecordResolution recordResolution;
        switch (captureMode) {
            case SELFIE_RECORD: {
                recordResolution = RecordResolution.CAPTURE_2880_1440_30FPS;
                break;
            }
            case LIVE:{
                recordResolution = RecordResolution.CAPTURE_1280P_30FPS_LIVE_16_9;
                break;
            }
            default: {
                // The camera's single-sensor dimension type for the mode picks the orientation: 0
                // gives landscape 2720x1530, and any other value gives portrait 1530x2720. Both
                // are 30 fps entries in the base RECORD_NORMAL list.
                recordResolution = baseCamera.getCameraSingleSensorDimensionType(captureMode.nativeValue) == 0 ?
                        RecordResolution.CAPTURE_2720_1530_30FPS : RecordResolution.CAPTURE_1530_2720_30FPS;
                break;
            }
        }
        return recordResolution;
    }

    @Override
    public final RecordDuration getDefaultRecordDuration(CaptureMode captureMode) {
        // DURATION_3M is one of the eight durations offered above.
        return RecordDuration.DURATION_3M;
    }

    @Override
    public final PhotoResolution getDefaultPhotoResolution(CaptureMode captureMode) {
        // Matches the fallback used when the camera reports an unrecognised photo resolution in
        // getSupportShutterList.
        return PhotoResolution.PHOTO_5984_5984;
    }

    @Override
    public final Interval getDefaultInterval(CaptureMode captureMode) {
        Interval interval;
        switch (captureMode) {
            // Timelapse defaults to 5, and every other mode to 3, the first entry of the
            // interval-shooting list.
            case TIMELAPSE: {
                interval = Interval.INTERVAL_5;
                break;
            }
            default: {
                interval = Interval.INTERVAL_3;
                break;
            }
        }
        return interval;
    }

    @Override
    public final RawType getDefaultRawType(CaptureMode captureMode) {
        return RawType.OFF;
    }
}
