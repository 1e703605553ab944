/*
 * Answers, for one camera model, which capture modes, settings, option lists, defaults and
 * preview, live and conversion parameters the app may use, by overriding the queries of
 * CaptureSupportConfig. Most answers are fixed lists or constants. The rest read the camera held
 * in baseCamera on every call: its firmware version adds or drops entries, its AEB bracket count
 * and current exposure mode shape the EV interval and shutter choices, and
 * RecordResolutionSelector supplies the selected resolution. Where no resolution is selected,
 * getDefaultRecordResolution fills in, so the live, preview and shutter queries depend on it.
 * Nothing is cached between calls.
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
import com.melsatra.sdkcamera.camera.model.RecordResolution;
import com.melsatra.sdkcamera.camera.model.Shutter;
import com.melsatra.sdkcamera.camera.model.ShutterMode;
import com.melsatra.sdkcamera.camera.model.WB;
import com.melsatra.sdkcamera.camera.preview.PreviewParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import app.util.ImmutableLists;
import app.camera.resolution.RecordResolutionSelector;
import app.exposure.ExposureHelper;
import app.api.VersionComparator;

/**
 * Every override is final. Nothing is stored beyond the inherited baseCamera, so an answer can
 * change between calls once the camera's firmware or settings change.
 */
public final class OneXCaptureConfig extends CaptureSupportConfig{
    public OneXCaptureConfig(BaseCamera baseCamera) {
        super(baseCamera);
    }

    @Override
    public final List<CaptureMode> getSupportLiveCaptureMode() {
        // These are the same two modes that share cases in getSupportCaptureSettings and
        // getSupportRecordResolutionList.
        return ImmutableLists.immutableListOf(CaptureMode.LIVE, CaptureMode.LIVE_ANIMATION);
    }

    @Override
    public final boolean useDefaultPlayerConstraint() {
        return true;
    }

    @Override
    public final AssetInfo getConvertAssetInfo(CaptureMode mode,boolean isInsFormat) {
        // A new AssetInfo is built on each call. Neither argument is read, so isInsFormat is set
        // to true whatever the caller passes, and only the media offset comes from the camera.
        AssetInfo assetinfo = new AssetInfo();
        assetinfo.isVideo = true;
        assetinfo.isInsFormat = true;
        assetinfo.captureCameraName = CameraType.ONEX.type;
        assetinfo.offset = this.baseCamera.getMediaOffset();
        // The crop window maps a 3040 by 3040 source to a 2880 by 2880 destination.
        assetinfo.cropWindowSrcWidth = 3040;
        assetinfo.cropWindowSrcHeight = 3040;
        assetinfo.cropWindowDstWidth = 2880;
        assetinfo.cropWindowDstHeight = 2880;
        assetinfo.cameraLensCount = 2;
        assetinfo.cameraLensType = 19;
        return assetinfo;
    }

    @Override
    public final List<CaptureSetting> getSupportCaptureSettings(CaptureMode captureMode) {
        // The order of each returned list is the order in which the entries are added. A mode
        // without a case here drops out of the switch to the empty list at the end.
        switch (captureMode) {
            case CAPTURE_NORMAL:
                return ImmutableLists.immutableListOf(CaptureSetting.EXPOSURE,
                        CaptureSetting.ISO,
                        CaptureSetting.SHUTTER,
                        CaptureSetting.EV,
                        CaptureSetting.WB,
                        CaptureSetting.RAW_TYPE);
            case RECORD_NORMAL:
            case BULLETTIME:
                // RECORD_NORMAL and BULLETTIME share one builder. This branch and the live and
                // timelapse branches return mutable ArrayLists, while the other cases return
                // immutable lists.
                ArrayList<CaptureSetting> settings = new ArrayList<>();
                settings.add(CaptureSetting.RECORD_RESOLUTION);
                settings.add(CaptureSetting.EXPOSURE);
                settings.add(CaptureSetting.ISO_TOP_LIMIT);
                settings.add(CaptureSetting.EV);
                // SHUTTER_MODE is added only when the comparator ranks the camera firmware at or
                // above 1.15.17. It goes between EV and ISO, and the same check is repeated in the
                // live and timelapse branches, so a change to the threshold has to be made in all
                // three places.
                if (new VersionComparator().compare(baseCamera.getFWVersion(), "1.15.17") >= 0) {
                    settings.add(CaptureSetting.SHUTTER_MODE);
                }
                settings.add(CaptureSetting.ISO);
                settings.add(CaptureSetting.SHUTTER);
                settings.add(CaptureSetting.WB);
                settings.add(CaptureSetting.GAMMA_MODE);
                return settings;
            case LIVE:
            case LIVE_ANIMATION:
                // This list is the recording list with LIVE_BITRATE in front and without
                // GAMMA_MODE.
                ArrayList<CaptureSetting> liveSettings = new ArrayList<>();
                liveSettings.add(CaptureSetting.LIVE_BITRATE);
                liveSettings.add(CaptureSetting.RECORD_RESOLUTION);
                liveSettings.add(CaptureSetting.EXPOSURE);
                liveSettings.add(CaptureSetting.ISO_TOP_LIMIT);
                liveSettings.add(CaptureSetting.EV);
                if (new VersionComparator().compare(baseCamera.getFWVersion(), "1.15.17") >= 0) {
                    liveSettings.add(CaptureSetting.SHUTTER_MODE);
                }
                liveSettings.add(CaptureSetting.ISO);
                liveSettings.add(CaptureSetting.SHUTTER);
                liveSettings.add(CaptureSetting.WB);
                return liveSettings;
            case TIMELAPSE:
                // INTERVAL follows the resolution here. Its choices come from
                // getSupportIntervalList, which also depends on firmware.
                ArrayList<CaptureSetting> timeLapseSettings = new ArrayList<>();
                timeLapseSettings.add(CaptureSetting.RECORD_RESOLUTION);
                timeLapseSettings.add(CaptureSetting.INTERVAL);
                timeLapseSettings.add(CaptureSetting.EXPOSURE);
                timeLapseSettings.add(CaptureSetting.ISO_TOP_LIMIT);
                timeLapseSettings.add(CaptureSetting.EV);
                if (new VersionComparator().compare(baseCamera.getFWVersion(), "1.15.17") >= 0) {
                    timeLapseSettings.add(CaptureSetting.SHUTTER_MODE);
                }
                timeLapseSettings.add(CaptureSetting.ISO);
                timeLapseSettings.add(CaptureSetting.SHUTTER);
                timeLapseSettings.add(CaptureSetting.WB);
                timeLapseSettings.add(CaptureSetting.GAMMA_MODE);
                return timeLapseSettings;
            case HDR_CAPTURE:
                // HDR photos offer EV_INTERVAL instead of EV. Its options come from
                // getSupportEVIntervalList and change with the camera's AEB count.
                return ImmutableLists.immutableListOf(CaptureSetting.EXPOSURE,
                        CaptureSetting.ISO,
                        CaptureSetting.SHUTTER,
                        CaptureSetting.EV_INTERVAL,
                        CaptureSetting.WB);
            case HDR_RECORD:
                return ImmutableLists.immutableListOf(CaptureSetting.RECORD_RESOLUTION,
                        CaptureSetting.EV,
                        CaptureSetting.WB);
            case INTERVAL_SHOOTING:
                return ImmutableLists.immutableListOf(CaptureSetting.INTERVAL,
                        CaptureSetting.EXPOSURE,
                        CaptureSetting.EV,
                        CaptureSetting.ISO,
                        CaptureSetting.SHUTTER,
                        CaptureSetting.WB,
                        CaptureSetting.RAW_TYPE);
        }
        return Collections.emptyList();
    }

    @Override
    public final boolean isStabilizeEnabled(boolean isPreview) {
        return true;
    }

    @Override
    public final boolean isDualStream(StreamResolution rule) {
        // This returns true only for a width of exactly 5760. Any other width, 3840 for instance,
        // counts as a single stream.
        return rule.getWidth() == 5760;
    }

    @Override
    public final LiveStream.LiveStreamParams getLiveParams(CaptureMode captureMode, int extraFirst, int extraSecond) {
        // When the selector has no resolution for the mode, the mode's default is used instead.
        // getDefaultRecordResolution returns a constant on every path, so the switch below never
        // receives null.
        RecordResolution recordResolution = new RecordResolutionSelector(baseCamera, supportNewCaptureControlFlow()).getRecordResolution(captureMode);
        if (recordResolution == null) {
            recordResolution = getDefaultRecordResolution(captureMode);
        }
        // The four live presets map to explicit 2:1 sizes, for example 1080P to 2160 by 1080.
        // extraFirst and extraSecond are passed through unchanged in every branch.
        switch (recordResolution) {
            case CAPTURE_720P_30FPS_LIVE_2_1:
                return new LiveStream.LiveStreamParams(1440, 720, extraFirst, extraSecond);
            case CAPTURE_960P_30FPS_LIVE_2_1:
                return new LiveStream.LiveStreamParams(1920, 960, extraFirst, extraSecond);
            case CAPTURE_1080P_30FPS_LIVE_2_1:
                return new LiveStream.LiveStreamParams(2160, 1080, extraFirst, extraSecond);
            case CAPTURE_1280P_30FPS_LIVE_2_1:
                return new LiveStream.LiveStreamParams(2560, 1280, extraFirst, extraSecond);
            default:
                // Any other resolution uses its own width and height fields.
                return new LiveStream.LiveStreamParams(recordResolution.width, recordResolution.height, extraFirst, extraSecond);
        }
    }

    @Override
    public final PreviewParams getPreviewParams(CaptureMode captureMode, boolean isLive, boolean isHDR, boolean useRGBA) {
        // The resolution is resolved the same way as in getLiveParams and then matched to a
        // StreamResolution by its native value. That match is null when no stream fits, and each
        // branch supplies its own fallback.
        RecordResolution recordResolution = new RecordResolutionSelector(baseCamera, supportNewCaptureControlFlow()).getRecordResolution(captureMode);
        RecordResolution previewResolution = recordResolution != null ? recordResolution : getDefaultRecordResolution(captureMode);
        StreamResolution streamResolution = StreamResolution.getFromCameraValue(previewResolution.nativeValue);
        // isLive is tested first, so a call with both flags true takes the live branch and passes
        // 0 as the third argument.
        if (isLive) {
            return new PreviewParams(
                    streamResolution != null ? streamResolution : StreamResolution.STREAM_1920_960_30FPS,
                    StreamResolution.STREAM_480_240_30FPS,
                    0
            );
        } else if (isHDR) {
            // Only the HDR branch passes 1 as the third argument. Its fallback stream is 5760 by
            // 2880 rather than the 1920 by 960 used for live.
            return new PreviewParams(
                    streamResolution != null ? streamResolution : StreamResolution.STREAM_5760_2880_30FPS,
                    StreamResolution.STREAM_480_240_30FPS,
                    1
            );
        } else {
            // A plain preview ignores the selected resolution and always uses the 2176 by 1088
            // stream. The secondary stream is 480 by 240 in all three branches.
            return new PreviewParams(StreamResolution.STREAM_2176_1088_30FPS, StreamResolution.STREAM_480_240_30FPS, 0);
        }
    }

    /**
     * This and the following preview queries return fixed constants whatever mode or flags are
     * passed.
     */
    @Override
    public final int getRenderModelType(CaptureMode captureMode, boolean isHDR) {
        return 2;
    }

    @Override
    public final int getPreviewFitMode(CaptureMode captureMode, boolean isLive) {
        return 0;
    }

    @Override
    public final boolean isFishEyeEdgePaddingOn() {
        return false;
    }

    @Override
    public final int getPreviewFileType(CaptureMode captureMode, boolean isLive) {
        return 2;
    }

    @Override
    public final AAARule.Type getAAARuleType() {
        return AAARule.Type.OLD;
    }

    @Override
    public final int getPreviewGyroType(CaptureMode captureMode, boolean isHDR) {
        return 16;
    }

    @Override
    public final boolean useFullscreenPlayerScreenRatio(CaptureMode captureMode) {
        return true;
    }

    @Override
    public final boolean isGestureEnable(CaptureMode captureMode) {
        return true;
    }

    @Override
    public final List<CaptureMode> getSupportPhotoCaptureMode() {
        // Only these two modes are reported as photo modes. INTERVAL_SHOOTING is absent even
        // though other queries have cases for it.
        return ImmutableLists.immutableListOf(CaptureMode.CAPTURE_NORMAL, CaptureMode.HDR_CAPTURE);
    }

    @Override
    public final List<CaptureMode> getSupportVideoCaptureMode() {
        return ImmutableLists.immutableListOf(CaptureMode.RECORD_NORMAL, CaptureMode.TIMELAPSE);
    }

    @Override
    public final List<GammaMode> getSupportGammaModeList(CaptureMode captureMode) {
        return ImmutableLists.immutableListOf(GammaMode.STAND, GammaMode.LOG);
    }

    @Override
    public final List<ISOTopLimit> getSupportISOTopLimitList(CaptureMode captureMode) {
        return ImmutableLists.immutableListOf(ISOTopLimit.ISO_TOP_LIMIT_AUTO,
                ISOTopLimit.ISO_TOP_LIMIT_400,
                ISOTopLimit.ISO_TOP_LIMIT_800,
                ISOTopLimit.ISO_TOP_LIMIT_1600);
    }

    @Override
    public final List<ShutterMode> getSupportShutterModeList(CaptureMode captureMode) {
        // AUTO and SPORT are always offered, and FASTER is added only from firmware 1.18.8. The
        // default SPORT from getDefaultShutterMode is therefore always in the list.
        ArrayList<ShutterMode> list = new ArrayList<>();
        list.add(ShutterMode.AUTO);
        list.add(ShutterMode.SPORT);
        if (new VersionComparator().compare(baseCamera.getFWVersion(), "1.18.8") >= 0) {
            list.add(ShutterMode.FASTER);
        }
        return list;
    }

    @Override
    public final Exposure getDefaultExposure(CaptureMode captureMode) {
        return Exposure.AUTO;
    }

    @Override
    public final ISO getDefaultISO(CaptureMode captureMode) {
        return ISO.ISO_800;
    }

    @Override
    public final Shutter getDefaultShutter(CaptureMode captureMode) {
        // BULLETTIME defaults to 1/120 and every other mode to 1/30.
        switch (captureMode) {
            case BULLETTIME:
                return Shutter.SHUTTER_1_120;
            default:
                return Shutter.SHUTTER_1_30;
        }
    }

    @Override
    public final EV getDefaultEV(CaptureMode captureMode) {
        return EV.EV_0;
    }

    @Override
    public final EVInterval getDefaultEVInterval(CaptureMode captureMode) {
        // The camera's AEB capture count for this mode is mapped to an AEB value. An unknown
        // count, mapped to null, is treated as AEB_3.
        AEB aeb = AEB.nativeValueOf(baseCamera.getAEBCaptureNum(captureMode.nativeValue));
        aeb = aeb != null ? aeb : AEB.AEB_3;
        // Examples: AEB_3 with AUTO exposure gives EV_INTERVAL_40, AEB_3 with ISO_FIRST gives
        // EV_INTERVAL_10, AEB_5 gives EV_INTERVAL_20, and AEB_7 or AEB_9 gives EV_INTERVAL_10.
        // Each of these lies in the list that getSupportEVIntervalList returns for the same count.
        if (aeb.equals(AEB.AEB_3)) {
            Exposure originExposure = ExposureHelper.getExposure(captureMode, baseCamera, captureMode.nativeValue);
            originExposure = originExposure != null ? originExposure : Exposure.AUTO;
            return originExposure == Exposure.AUTO ? EVInterval.EV_INTERVAL_40 : EVInterval.EV_INTERVAL_10;
        } else if (aeb.equals(AEB.AEB_5)) {
            return EVInterval.EV_INTERVAL_20;
        } else {
            return EVInterval.EV_INTERVAL_10;
        }
    }

    @Override
    public final WB getDefaultWB(CaptureMode captureMode) {
        return WB.WB_AUTO;
    }

    @Override
    public final RecordResolution getDefaultRecordResolution(CaptureMode captureMode) {
        // Only LIVE gets a live preset. Every mode not named here, LIVE_ANIMATION included, gets
        // 5760 by 2880 at 30 fps.
        switch (captureMode) {
            case BULLETTIME:
                return RecordResolution.CAPTURE_3008_1504_100FPS;
            case HDR_RECORD:
                return RecordResolution.CAPTURE_5760_2880_25FPS;
            case LIVE:
                return RecordResolution.CAPTURE_1280P_30FPS_LIVE_2_1;
            default:
                return RecordResolution.CAPTURE_5760_2880_30FPS;
        }
    }

    @Override
    public final Interval getDefaultInterval(CaptureMode captureMode) {
        // The TIMELAPSE default INTERVAL_1 is in its list at any firmware. The other default,
        // INTERVAL_3, opens the INTERVAL_SHOOTING list.
        switch (captureMode) {
            case TIMELAPSE:
                return Interval.INTERVAL_1;
            default:
                return Interval.INTERVAL_3;
        }
    }

    @Override
    public final RawType getDefaultRawType(CaptureMode captureMode) {
        return RawType.OFF;
    }

    @Override
    public final GammaMode getDefaultGammaMode(CaptureMode captureMode) {
        return GammaMode.STAND;
    }

    @Override
    public final ShutterMode getDefaultShutterMode(CaptureMode captureMode) {
        return ShutterMode.SPORT;
    }

    @Override
    public final ISOTopLimit getDefaultISOTopLimit(CaptureMode captureMode) {
        return ISOTopLimit.ISO_TOP_LIMIT_AUTO;
    }

    @Override
    public final List<AEB> getSupportAEBList(CaptureMode captureMode) {
        // Only AEB_3 is offered, although the EV interval queries also handle counts of 5, 7 and 9
        // when the camera reports them.
        return ImmutableLists.immutableListOf(AEB.AEB_3);
    }

    @Override
    public final List<Exposure> getSupportExposureList(CaptureMode captureMode) {
        // HDR_CAPTURE leaves out MANUAL and TIMELAPSE leaves out SHUTTER_FIRST. Modes without a
        // case, such as HDR_RECORD or LIVE_ANIMATION, get an empty list.
        switch (captureMode) {
            case RECORD_NORMAL:
            case BULLETTIME:
            case LIVE:
                return ImmutableLists.immutableListOf(Exposure.AUTO,
                        Exposure.MANUAL);
            case CAPTURE_NORMAL:
            case INTERVAL_SHOOTING:
                return ImmutableLists.immutableListOf(Exposure.AUTO,
                        Exposure.MANUAL,
                        Exposure.ISO_FIRST,
                        Exposure.SHUTTER_FIRST);
            case HDR_CAPTURE:
                return ImmutableLists.immutableListOf(Exposure.AUTO,
                        Exposure.ISO_FIRST,
                        Exposure.SHUTTER_FIRST);
            case TIMELAPSE:
                return ImmutableLists.immutableListOf(Exposure.AUTO,
                        Exposure.MANUAL,
                        Exposure.ISO_FIRST);
            default:
                return Collections.emptyList();
        }
    }

    @Override
    public final List<EVInterval> getSupportEVIntervalList(CaptureMode captureMode) {
        // The AEB lookup and fallback are the same as in getDefaultEVInterval. The widest interval
        // shrinks as the bracket count grows: 40 for 3, 20 for 5 and 10 for 7 or 9. Any other
        // count yields an empty list.
        AEB aeb = AEB.nativeValueOf(baseCamera.getAEBCaptureNum(captureMode.nativeValue));
        aeb = aeb != null ? aeb : AEB.AEB_3;
        if (aeb.equals(AEB.AEB_3)) {
            return ImmutableLists.immutableListOf(EVInterval.EV_INTERVAL_3,
                    EVInterval.EV_INTERVAL_5,
                    EVInterval.EV_INTERVAL_7,
                    EVInterval.EV_INTERVAL_10,
                    EVInterval.EV_INTERVAL_20,
                    EVInterval.EV_INTERVAL_30,
                    EVInterval.EV_INTERVAL_40);
        } else if (aeb.equals(AEB.AEB_5)) {
            return ImmutableLists.immutableListOf(
                    EVInterval.EV_INTERVAL_3,
                    EVInterval.EV_INTERVAL_5,
                    EVInterval.EV_INTERVAL_7,
                    EVInterval.EV_INTERVAL_10,
                    EVInterval.EV_INTERVAL_20);
        } else if (aeb.equals(AEB.AEB_7) || aeb.equals(AEB.AEB_9)) {
            return ImmutableLists.immutableListOf(EVInterval.EV_INTERVAL_3,
                    EVInterval.EV_INTERVAL_5,
                    EVInterval.EV_INTERVAL_7,
                    EVInterval.EV_INTERVAL_10);
        } else {
            return Collections.emptyList();
        }
    }

    @Override
    public final List<EV> getSupportEVList(CaptureMode captureMode) {
        // There are 17 steps from -4 to +4 in halves, with the default EV_0 in the middle.
        return ImmutableLists.immutableListOf(new EV[]{EV.EV_MINUS_4, EV.EV_MINUS_3P5, EV.EV_MINUS_3, EV.EV_MINUS_2P5, EV.EV_MINUS_2, EV.EV_MINUS_1P5, EV.EV_MINUS_1, EV.EV_MINUS_0P5, EV.EV_0, EV.EV_0P5, EV.EV_1, EV.EV_1P5, EV.EV_2, EV.EV_2P5, EV.EV_3, EV.EV_3P5, EV.EV_4});
    }

    @Override
    public final List<ISO> getSupportISOList(CaptureMode captureMode) {
        return ImmutableLists.immutableListOf(ISO.ISO_100,
                ISO.ISO_200,
                ISO.ISO_400,
                ISO.ISO_800,
                ISO.ISO_1600,
                ISO.ISO_3200);
    }

    @Override
    public final List<Shutter> getSupportShutterList(CaptureMode captureMode) {
        // The current exposure mode is read from the camera, and null is treated as AUTO. Which
        // shutter list comes back depends on both that mode and the capture mode.
        Exposure originExposure = ExposureHelper.getExposure(captureMode, baseCamera, captureMode.nativeValue);
        originExposure = originExposure != null ? originExposure : Exposure.AUTO;
        switch (captureMode) {
            case RECORD_NORMAL:
            case BULLETTIME:
            case TIMELAPSE: {
                if (originExposure == Exposure.MANUAL) {
                    RecordResolution recordResolution = new RecordResolutionSelector(baseCamera, supportNewCaptureControlFlow()).getRecordResolution(captureMode);
                    // The frame rate comes from the selected resolution or the mode's default.
                    // With an fps of 100, for example, a shutter passes the filter below only if
                    // its native value is at most 0.01, since 1.0 / 0.01 equals 100.
                    int fps = (recordResolution != null ? recordResolution : getDefaultRecordResolution(captureMode)).fps;
                    // only shutters whose rate is at least the recording frame rate
                    return Stream.of(Shutter.SHUTTER_1_8000,
                            Shutter.SHUTTER_1_4000,
                            Shutter.SHUTTER_1_2000,
                            Shutter.SHUTTER_1_1000,
                            Shutter.SHUTTER_1_500,
                            Shutter.SHUTTER_1_240,
                            Shutter.SHUTTER_1_120,
                            Shutter.SHUTTER_1_100,
                            Shutter.SHUTTER_1_60,
                            Shutter.SHUTTER_1_50,
                            Shutter.SHUTTER_1_30)
                            .filter(shutter -> 1.0 / shutter.nativeValue >= fps)
                            .collect(Collectors.toList());
                }
                // Video modes whose exposure is not MANUAL leave the switch here and get the empty
                // list at the end.
                break;
            }
            case CAPTURE_NORMAL:
            case HDR_CAPTURE:
            case INTERVAL_SHOOTING: {
                // A fresh mutable list is built for the photo modes. SHUTTER_FIRST gets 15 speeds
                // from 1/8000 to 2, MANUAL gets the same 15 plus 5 to 55 for 20 in all, and AUTO
                // or ISO_FIRST get the list still empty.
                ArrayList<Shutter> list = new ArrayList<>();
                if (originExposure == Exposure.SHUTTER_FIRST) {
                    list.add(Shutter.SHUTTER_1_8000);
                    list.add(Shutter.SHUTTER_1_4000);
                    list.add(Shutter.SHUTTER_1_2000);
                    list.add(Shutter.SHUTTER_1_1000);
                    list.add(Shutter.SHUTTER_1_500);
                    list.add(Shutter.SHUTTER_1_240);
                    list.add(Shutter.SHUTTER_1_120);
                    list.add(Shutter.SHUTTER_1_60);
                    list.add(Shutter.SHUTTER_1_30);
                    list.add(Shutter.SHUTTER_1_15);
                    list.add(Shutter.SHUTTER_1_10);
                    list.add(Shutter.SHUTTER_1_5);
                    list.add(Shutter.SHUTTER_1_2);
                    list.add(Shutter.SHUTTER_1);
                    list.add(Shutter.SHUTTER_2);
                } else if (originExposure == Exposure.MANUAL) {
                    list.add(Shutter.SHUTTER_1_8000);
                    list.add(Shutter.SHUTTER_1_4000);
                    list.add(Shutter.SHUTTER_1_2000);
                    list.add(Shutter.SHUTTER_1_1000);
                    list.add(Shutter.SHUTTER_1_500);
                    list.add(Shutter.SHUTTER_1_240);
                    list.add(Shutter.SHUTTER_1_120);
                    list.add(Shutter.SHUTTER_1_60);
                    list.add(Shutter.SHUTTER_1_30);
                    list.add(Shutter.SHUTTER_1_15);
                    list.add(Shutter.SHUTTER_1_10);
                    list.add(Shutter.SHUTTER_1_5);
                    list.add(Shutter.SHUTTER_1_2);
                    list.add(Shutter.SHUTTER_1);
                    list.add(Shutter.SHUTTER_2);
                    list.add(Shutter.SHUTTER_5);
                    list.add(Shutter.SHUTTER_10);
                    list.add(Shutter.SHUTTER_20);
                    list.add(Shutter.SHUTTER_30);
                    list.add(Shutter.SHUTTER_55);
                }
                return list;
            }
            // LIVE and any other mode without a case get no shutter choices.
            default:
                return Collections.emptyList();
        }
        return Collections.emptyList();
    }

    @Override
    public final List<WB> getSupportWBList(CaptureMode captureMode) {
        return ImmutableLists.immutableListOf(WB.WB_AUTO,
                WB.WB_2700K,
                WB.WB_5000K,
                WB.WB_6500K,
                WB.WB_7500K);
    }

    @Override
    public final List<RecordResolution> getSupportRecordResolutionList(CaptureMode captureMode) {
        switch (captureMode) {
            case RECORD_NORMAL: {
                ArrayList<RecordResolution> list = new ArrayList<>();
                list.add(RecordResolution.CAPTURE_5760_2880_30FPS);
                // From firmware 1.18.20 the 25 and 24 fps variants are inserted right after the 30
                // fps entry, which keeps the 5760 by 2880 entries together.
                if (new VersionComparator().compare(baseCamera.getFWVersion(), "1.18.20") >= 0) {
                    list.add(RecordResolution.CAPTURE_5760_2880_25FPS);
                    list.add(RecordResolution.CAPTURE_5760_2880_24FPS);
                }
                list.add(RecordResolution.CAPTURE_3840_1920_30FPS);
                list.add(RecordResolution.CAPTURE_3840_1920_50FPS);
                list.add(RecordResolution.CAPTURE_3008_1504_100FPS);
                return list;
            }
            case HDR_RECORD:
                // This single entry matches the HDR_RECORD default.
                return SingleObjectListFactory.listOfOne(RecordResolution.CAPTURE_5760_2880_25FPS);
            case BULLETTIME:
                return ImmutableLists.immutableListOf(RecordResolution.CAPTURE_3008_1504_100FPS);
            case LIVE:
            case LIVE_ANIMATION:
                // These are the same four presets that getLiveParams maps to explicit sizes, and
                // the LIVE default, 1280P, is among them.
                return ImmutableLists.immutableListOf(RecordResolution.CAPTURE_720P_30FPS_LIVE_2_1,
                        RecordResolution.CAPTURE_960P_30FPS_LIVE_2_1,
                        RecordResolution.CAPTURE_1080P_30FPS_LIVE_2_1,
                        RecordResolution.CAPTURE_1280P_30FPS_LIVE_2_1);
            default:
                // TIMELAPSE and the other modes without a case get only 5760 by 2880 at 30 fps,
                // which is also their default.
                return ImmutableLists.immutableListOf(RecordResolution.CAPTURE_5760_2880_30FPS);
        }
    }

    @Override
    public final List<Interval> getSupportIntervalList(CaptureMode captureMode) {
        switch (captureMode) {
            case TIMELAPSE: {
                ArrayList<Interval> list = new ArrayList<>();
                // The 0.5 s interval is added first, from firmware 1.15.21, so the list stays in
                // ascending order.
                if (new VersionComparator().compare(baseCamera.getFWVersion(), "1.15.21") >= 0) {
                    list.add(Interval.INTERVAL_0P5);
                }
                list.addAll(ImmutableLists.immutableListOf(Interval.INTERVAL_1,
                        Interval.INTERVAL_2,
                        Interval.INTERVAL_5,
                        Interval.INTERVAL_10,
                        Interval.INTERVAL_30,
                        Interval.INTERVAL_60,
                        Interval.INTERVAL_120));
                return list;
            }
            case INTERVAL_SHOOTING:
                // This list starts at 3, which matches the default INTERVAL_3 for this mode.
                return ImmutableLists.immutableListOf(Interval.INTERVAL_3,
                        Interval.INTERVAL_5,
                        Interval.INTERVAL_10,
                        Interval.INTERVAL_30,
                        Interval.INTERVAL_60,
                        Interval.INTERVAL_120);
            default:
                return Collections.emptyList();
        }
    }

    @Override
    public final List<RawType> getSupportRawTypeList(CaptureMode captureMode) {
        // The default RawType.OFF is always the first entry.
        return ImmutableLists.immutableListOf(RawType.OFF, RawType.DNG);
    }
}
