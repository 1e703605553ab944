/*
 * Supplies one camera family's capture defaults, option lists and preview, live and render
 * parameters, keyed by CaptureMode. Many answers are not fixed: they read live state through
 * baseCamera (AEB count, exposure, photo resolution, firmware version) or through
 * RecordResolutionSelector, so the same call can change after the camera's settings change.
 * Several methods feed each other. The getDefault* methods back up missing camera readings, the
 * AEB count drives both the default and the allowed EV intervals, and the exposure list decides
 * whether panorama exposure options exist. The instance must be built with a BaseCamera, which it
 * passes to the superclass.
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
import com.melsatra.sdkcamera.camera.model.PanoExposureMode;
import com.melsatra.sdkcamera.camera.model.PhotoResolution;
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
 * 新款型号配置
 */

public final class NewFromX3CaptureConfig extends CaptureSupportConfig {

    @Override
    public AEB getDefaultAEB(CaptureMode mode) {
        return AEB.AEB_3;
    }

    @Override
    public EVInterval getDefaultEVInterval(CaptureMode mode) {
        // Reads the bracket count set on the camera for this mode; a value nativeValueOf cannot
        // map falls back to AEB_3, the same as getDefaultAEB. Each default returned here appears
        // in the list getSupportEVIntervalList gives for the same count: 3 shots give 20, 5 give
        // 10, and 7 or 9 give 6.
        AEB aebCurrent = AEB.nativeValueOf(baseCamera.getAEBCaptureNum(mode.nativeValue));
        if (aebCurrent == null) {
            aebCurrent = AEB.AEB_3;
        }
        if (AEB.AEB_3.equals(aebCurrent)) {
            return EVInterval.EV_INTERVAL_20;
        }
        if (AEB.AEB_5.equals(aebCurrent)) {
            return EVInterval.EV_INTERVAL_10;
        } else {
            return EVInterval.EV_INTERVAL_6;
        }
    }

    @Override
    public EV getDefaultEV(CaptureMode mode) {
        return EV.EV_0;
    }

    @Override
    public Exposure getDefaultExposure(CaptureMode mode) {
        // 星轨默认手动
        if (mode == CaptureMode.STARLAPSE_SHOOTING) {
            return Exposure.MANUAL;
        }
        return Exposure.FULL_AUTO;
    }

    @Override
    public GammaMode getDefaultGammaMode(CaptureMode mode) {
        // Video modes get VIVID except HDR_RECORD; photo modes and HDR_RECORD get STAND.
        if (mode.isVideoMode() && mode != CaptureMode.HDR_RECORD) {
            return GammaMode.VIVID;
        } else {
            return GammaMode.STAND;
        }
    }

    @Override
    public ISO getDefaultISO(CaptureMode mode) {
        // Uses the exposure actually set on the camera, not the default, so a starlapse mode
        // switched to auto gets ISO_AUTO. Only when nothing is reported does getDefaultExposure
        // apply, and for starlapse that gives MANUAL and so ISO_400.
        Exposure exposure = ExposureHelper.getExposure(mode, baseCamera, mode.nativeValue);
        if (exposure == null) {
            exposure = getDefaultExposure(mode);
        }
        // 星轨 && 手动模式，设置默认 Exif
        if (mode == CaptureMode.STARLAPSE_SHOOTING && exposure == Exposure.MANUAL) {
            return ISO.ISO_400;
        } else {
            return ISO.ISO_AUTO;
        }
    }

    @Override
    public ISOTopLimit getDefaultISOTopLimit(CaptureMode mode) {
        return ISOTopLimit.ISO_TOP_LIMIT_AUTO;
    }

    @Override
    public Interval getDefaultInterval(CaptureMode mode) {
        // TIMELAPSE defaults to INTERVAL_2 and every other mode to INTERVAL_3; both values appear
        // in the matching lists of getSupportIntervalList.
        return mode == CaptureMode.TIMELAPSE ? Interval.INTERVAL_2 : Interval.INTERVAL_3;
    }

    @Override
    public PhotoResolution getDefaultPhotoResolution(CaptureMode mode) {
        return PhotoResolution.PHOTO_5952_2976;
    }

    @Override
    public RawType getDefaultRawType(CaptureMode mode) {
        // PURESHOT is the default only in the two modes whose getSupportRawTypeList offers it; all
        // others default to OFF, which every raw list contains.
        if (mode == CaptureMode.CAPTURE_NORMAL || mode == CaptureMode.HDR_CAPTURE) {
            return RawType.PURESHOT;
        } else {
            return RawType.OFF;
        }
    }

    @Override
    public RecordDuration getDefaultRecordDuration(CaptureMode mode) {
        return RecordDuration.DURATION_3M;
    }

    @Override
    public RecordResolution getDefaultRecordResolution(CaptureMode mode) {
        // Besides being the user-facing default, this is the fallback that getLiveParams,
        // getPreviewParams and getSupportShutterList use when the selector yields no resolution.
        // The fallback's fps therefore sets the shutter filter, e.g. 120 for BULLETTIME.
        switch (mode) {
            case LIVE:
                return RecordResolution.CAPTURE_1280P_30FPS_LIVE_2_1;
            case BULLETTIME:
                return RecordResolution.CAPTURE_3840_960_120FPS;
            default:
                return RecordResolution.CAPTURE_5760_2880_30FPS;
        }
    }

    @Override
    public Shutter getDefaultShutter(CaptureMode mode) {
        // Same exposure lookup and fallback as getDefaultISO; starlapse in manual, or with nothing
        // reported, gets SHUTTER_60.
        Exposure exposure = ExposureHelper.getExposure(mode, baseCamera, mode.nativeValue);
        if (exposure == null) {
            exposure = getDefaultExposure(mode);
        }
        // 星轨 && 手动模式，设置默认 Exif
        if (mode == CaptureMode.STARLAPSE_SHOOTING && exposure == Exposure.MANUAL) {
            return Shutter.SHUTTER_60;
        } else {
            return Shutter.SHUTTER_AUTO;
        }
    }

    @Override
    public WB getDefaultWB(CaptureMode mode) {
        return WB.WB_AUTO;
    }

    @Override
    public List<CaptureSetting> getExtraDependOnList(CaptureMode mode, CaptureSetting setting) {
        List<CaptureSetting> list = new ArrayList<>();
        // The result depends only on the firmware version: at or above 1.0.50 it holds SHUTTER,
        // below that it is empty. A new list is built on each call.
        if (new VersionComparator().compare(baseCamera.getFWVersion(), "1.0.50") >= 0) {
            list.add(CaptureSetting.SHUTTER);
        }
        return list;
    }

    @Override
    public LiveStream.LiveStreamParams getLiveParams(CaptureMode mode, int gsensor, int pixFormat) {
        // Resolves the mode's current record resolution through the selector, honouring
        // supportNewCaptureControlFlow; a null result falls back to the mode default.
        RecordResolution resolution = new RecordResolutionSelector(baseCamera, supportNewCaptureControlFlow()).getRecordResolution(mode);
        if (resolution == null) {
            resolution = getDefaultRecordResolution(mode);
        }
        // The four live 2:1 entries get explicit frame sizes with width twice the height, e.g.
        // CAPTURE_1080P_30FPS_LIVE_2_1 gives 2160x1080. Any other resolution passes its own width
        // and height through.
        switch (resolution) {
            case CAPTURE_1280P_30FPS_LIVE_2_1:
                return new LiveStream.LiveStreamParams(2560, 1280, gsensor, pixFormat);
            case CAPTURE_1080P_30FPS_LIVE_2_1:
                return new LiveStream.LiveStreamParams(2160, 1080, gsensor, pixFormat);
            case CAPTURE_960P_30FPS_LIVE_2_1:
                return new LiveStream.LiveStreamParams(1920, 960, gsensor, pixFormat);
            case CAPTURE_720P_30FPS_LIVE_2_1:
                return new LiveStream.LiveStreamParams(1440, 720, gsensor, pixFormat);
            default:
                return new LiveStream.LiveStreamParams(resolution.width, resolution.height, gsensor, pixFormat);

        }
    }

    @Override
    public PreviewParams getPreviewParams(CaptureMode mode, boolean previewBitrate, boolean originalVideo, boolean originalPhoto) {
        // Same resolution lookup and fallback as getLiveParams.
        RecordResolution resolution = new RecordResolutionSelector(baseCamera, supportNewCaptureControlFlow()).getRecordResolution(mode);
        if (resolution == null) {
            resolution = getDefaultRecordResolution(mode);
        }
        // The stream is matched by the record resolution's native value and may be null when no
        // stream shares it; each branch below supplies its own fallback.
        StreamResolution streamResolution = StreamResolution.getFromCameraValue(resolution.nativeValue);
        // previewBitrate wins over originalVideo. It uses the matched stream, or 1920x960 if none,
        // with the last argument 0. originalVideo alone uses the matched stream, or 5760x2880 if
        // none, with argument 1. With neither flag, the record resolution is ignored and 1440x720
        // is used. All three pair it with a 480x240 stream.
        if (previewBitrate) {
            if (streamResolution == null) {
                streamResolution = StreamResolution.STREAM_1920_960_30FPS;
            }
            return new PreviewParams(streamResolution, StreamResolution.STREAM_480_240_30FPS, 0);
        } else {
            if (originalVideo) {
                if (streamResolution == null) {
                    streamResolution = StreamResolution.STREAM_5760_2880_30FPS;
                }
                return new PreviewParams(streamResolution, StreamResolution.STREAM_480_240_30FPS, 1);
            } else {
                return new PreviewParams(StreamResolution.STREAM_1440_720_30FPS, StreamResolution.STREAM_480_240_30FPS, 0);
            }
        }
    }

    @Override
    public List<AEB> getSupportAEBList(CaptureMode mode) {
        // The four bracket counts offered here are exactly the ones getSupportEVIntervalList has
        // lists for.
        return List.of(AEB.AEB_3, AEB.AEB_5, AEB.AEB_7, AEB.AEB_9);
    }

    @Override
    public List<CaptureSetting> getSupportCaptureSettings(CaptureMode mode) {
        // Modes not named in any case, live capture modes aside, get an empty list. HDR_CAPTURE
        // and HDR_RECORD leave out ISO and SHUTTER, and only the LIVE_ANIMATION list has
        // LIVE_BITRATE.
        switch (mode) {
            case CAPTURE_NORMAL:
                return List.of(CaptureSetting.EXPOSURE, CaptureSetting.PANO_EXPOSURE_MODE, CaptureSetting.ISO,
                        CaptureSetting.ISO_TOP_LIMIT, CaptureSetting.SHUTTER, CaptureSetting.EV, CaptureSetting.WB,
                        CaptureSetting.RAW_TYPE, CaptureSetting.PHOTO_RESOLUTION);
            case HDR_CAPTURE:
                return List.of(CaptureSetting.EXPOSURE, CaptureSetting.AEB, CaptureSetting.EV_INTERVAL,
                        CaptureSetting.WB, CaptureSetting.RAW_TYPE);
            case INTERVAL_SHOOTING:
                return List.of(CaptureSetting.INTERVAL, CaptureSetting.EXPOSURE, CaptureSetting.PANO_EXPOSURE_MODE,
                        CaptureSetting.ISO, CaptureSetting.ISO_TOP_LIMIT, CaptureSetting.SHUTTER, CaptureSetting.EV,
                        CaptureSetting.WB, CaptureSetting.RAW_TYPE, CaptureSetting.PHOTO_RESOLUTION);
            case BURST:
            case STARLAPSE_SHOOTING:
                return List.of(CaptureSetting.EXPOSURE, CaptureSetting.PANO_EXPOSURE_MODE, CaptureSetting.ISO,
                        CaptureSetting.ISO_TOP_LIMIT, CaptureSetting.SHUTTER, CaptureSetting.EV, CaptureSetting.WB,
                        CaptureSetting.RAW_TYPE);
            case RECORD_NORMAL:
            case LOOPER_RECORDING:
            case TIME_SHIFT:
                return List.of(CaptureSetting.RECORD_RESOLUTION, CaptureSetting.EXPOSURE,
                        CaptureSetting.PANO_EXPOSURE_MODE, CaptureSetting.ISO, CaptureSetting.ISO_TOP_LIMIT,
                        CaptureSetting.SHUTTER, CaptureSetting.EV, CaptureSetting.WB, CaptureSetting.GAMMA_MODE);
            case TIMELAPSE:
                return List.of(CaptureSetting.RECORD_RESOLUTION, CaptureSetting.INTERVAL, CaptureSetting.EXPOSURE,
                        CaptureSetting.PANO_EXPOSURE_MODE, CaptureSetting.ISO, CaptureSetting.ISO_TOP_LIMIT,
                        CaptureSetting.SHUTTER, CaptureSetting.EV, CaptureSetting.WB, CaptureSetting.GAMMA_MODE);
            case HDR_RECORD:
                return List.of(CaptureSetting.RECORD_RESOLUTION, CaptureSetting.EXPOSURE, CaptureSetting.WB);
            case BULLETTIME:
                return List.of(CaptureSetting.RECORD_RESOLUTION, CaptureSetting.EXPOSURE, CaptureSetting.ISO,
                        CaptureSetting.ISO_TOP_LIMIT, CaptureSetting.SHUTTER, CaptureSetting.EV, CaptureSetting.WB,
                        CaptureSetting.GAMMA_MODE);
            case LIVE:
                return List.of(CaptureSetting.RECORD_RESOLUTION, CaptureSetting.EV, CaptureSetting.WB);
            case LIVE_ANIMATION:
                return List.of(CaptureSetting.LIVE_BITRATE, CaptureSetting.RECORD_RESOLUTION, CaptureSetting.EV,
                        CaptureSetting.WB);
            default:
                return Collections.emptyList();
        }
    }

    @Override
    public List<EV> getSupportEVList(CaptureMode mode) {
        return List.of(EV.EV_MINUS_4, EV.EV_MINUS_3P5, EV.EV_MINUS_3, EV.EV_MINUS_2P5, EV.EV_MINUS_2, EV.EV_MINUS_1P5, EV.EV_MINUS_1, EV.EV_MINUS_0P5, EV.EV_0, EV.EV_0P5, EV.EV_1, EV.EV_1P5, EV.EV_2, EV.EV_2P5, EV.EV_3, EV.EV_3P5, EV.EV_4);
    }

    @Override
    public List<EVInterval> getSupportEVIntervalList(CaptureMode mode) {
        // Same bracket lookup and AEB_3 fallback as getDefaultEVInterval. More brackets allow
        // fewer, narrower steps: 12 entries for 3 shots, 6 for 5, 4 for 7 and 3 for 9. The final
        // empty list is reached only if the camera reports a count that maps to some other AEB
        // value.
        AEB aebCurrent = AEB.nativeValueOf(baseCamera.getAEBCaptureNum(mode.nativeValue));
        if (aebCurrent == null) {
            aebCurrent = AEB.AEB_3;
        }
        if (AEB.AEB_3.equals(aebCurrent)) {
            return List.of(EVInterval.EV_INTERVAL_3,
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
        }
        if (AEB.AEB_5.equals(aebCurrent)) {
            return List.of(EVInterval.EV_INTERVAL_3,
                    EVInterval.EV_INTERVAL_6,
                    EVInterval.EV_INTERVAL_10,
                    EVInterval.EV_INTERVAL_13,
                    EVInterval.EV_INTERVAL_16,
                    EVInterval.EV_INTERVAL_20);
        }
        if (AEB.AEB_7.equals(aebCurrent)) {
            return List.of(EVInterval.EV_INTERVAL_3,
                    EVInterval.EV_INTERVAL_6,
                    EVInterval.EV_INTERVAL_10,
                    EVInterval.EV_INTERVAL_13);
        }
        if (AEB.AEB_9.equals(aebCurrent)) {
            return List.of(EVInterval.EV_INTERVAL_3,
                    EVInterval.EV_INTERVAL_6,
                    EVInterval.EV_INTERVAL_10);
        }
        return Collections.emptyList();
    }

    @Override
    public List<Exposure> getSupportExposureList(CaptureMode mode) {
        // 按 CaptureMode 的序号区分
        switch (mode.ordinal()) {
            case 1:
            case 9:
            case 12:
                return List.of(Exposure.FULL_AUTO);
            case 7:
                return List.of(Exposure.FULL_AUTO,
                        Exposure.AUTO, Exposure.MANUAL,
                        Exposure.ISO_FIRST, Exposure.SHUTTER_FIRST);
            default:
                return List.of(Exposure.FULL_AUTO,
                        Exposure.AUTO, Exposure.MANUAL,
                        Exposure.ISO_FIRST, Exposure.SHUTTER_FIRST,
                        Exposure.ADAPTIVE);
        }
    }

    @Override
    public List<GammaMode> getSupportGammaModeList(CaptureMode mode) {
        return List.of(GammaMode.STAND, GammaMode.VIVID, GammaMode.LOG);
    }

    @Override
    public List<ISO> getSupportISOList(CaptureMode mode) {
        // The ISO choices depend on isExposureModeSupported from the superclass; when it returns
        // false the mode offers no ISO choice at all, not even ISO_AUTO.
        if (isExposureModeSupported(mode)) {
            return List.of(ISO.ISO_AUTO, ISO.ISO_100, ISO.ISO_125, ISO.ISO_160, ISO.ISO_200, ISO.ISO_250, ISO.ISO_320, ISO.ISO_400, ISO.ISO_500, ISO.ISO_640, ISO.ISO_800, ISO.ISO_1000, ISO.ISO_1250, ISO.ISO_1600, ISO.ISO_2000, ISO.ISO_2500, ISO.ISO_3200);
        }
        return Collections.emptyList();
    }

    @Override
    public List<ISOTopLimit> getSupportISOTopLimitList(CaptureMode mode) {
        // Same gate as getSupportISOList. Unlike the defaults, this list has no auto entry, so
        // getDefaultISOTopLimit's ISO_TOP_LIMIT_AUTO is not among these choices.
        if (isExposureModeSupported(mode)) {
            return List.of(ISOTopLimit.ISO_TOP_LIMIT_400, ISOTopLimit.ISO_TOP_LIMIT_800, ISOTopLimit.ISO_TOP_LIMIT_1600, ISOTopLimit.ISO_TOP_LIMIT_3200);
        }
        return Collections.emptyList();
    }

    @Override
    public List<Interval> getSupportIntervalList(CaptureMode mode) {
        // Only the two interval modes have choices. TIMELAPSE adds sub-second steps, while
        // INTERVAL_SHOOTING starts at 3.
        switch (mode) {
            case INTERVAL_SHOOTING:
                return List.of(Interval.INTERVAL_3, Interval.INTERVAL_5, Interval.INTERVAL_10, Interval.INTERVAL_30, Interval.INTERVAL_60, Interval.INTERVAL_120);
            case TIMELAPSE:
                return List.of(Interval.INTERVAL_0P2, Interval.INTERVAL_0P5, Interval.INTERVAL_1, Interval.INTERVAL_2, Interval.INTERVAL_4, Interval.INTERVAL_10, Interval.INTERVAL_30, Interval.INTERVAL_60, Interval.INTERVAL_120);
            default:
                return Collections.emptyList();
        }
    }

    @Override
    public List<CaptureMode> getSupportLiveCaptureMode() {
        return List.of(CaptureMode.LIVE, CaptureMode.LIVE_ANIMATION);
    }

    @Override
    public List<PanoExposureMode> getSupportPanoExposureModeList(CaptureMode mode) {
        // Derived from the exposure list, so the OFF/ON choice exists exactly for modes whose
        // ordinal falls to the default branch of getSupportExposureList, the only branch offering
        // ADAPTIVE.
        if (getSupportExposureList(mode).contains(Exposure.ADAPTIVE)) {
            return List.of(PanoExposureMode.OFF, PanoExposureMode.ON);
        } else {
            return Collections.emptyList();
        }
    }

    @Override
    public List<CaptureMode> getSupportPhotoCaptureMode() {
        return List.of(CaptureMode.CAPTURE_NORMAL, CaptureMode.HDR_CAPTURE);
    }

    @Override
    public List<PhotoResolution> getSupportPhotoResolutionList(CaptureMode mode) {
        switch (mode) {
            case CAPTURE_NORMAL:
            case INTERVAL_SHOOTING:
                // Only these two modes may pick the larger 11968 resolution, which
                // getSupportShutterList also checks; every other mode is held to the default 5952.
                return List.of(PhotoResolution.PHOTO_11968_5984, PhotoResolution.PHOTO_5952_2976);
            default:
                return List.of(PhotoResolution.PHOTO_5952_2976);
        }
    }

    @Override
    public List<RawType> getSupportRawTypeList(CaptureMode mode) {
        // DNG is offered everywhere except HDR_CAPTURE, and PURESHOT only in the two photo modes
        // that default to it.
        switch (mode) {
            case CAPTURE_NORMAL:
                return List.of(RawType.OFF, RawType.DNG, RawType.PURESHOT);
            case HDR_CAPTURE:
                return List.of(RawType.OFF, RawType.PURESHOT);
            default:
                return List.of(RawType.OFF, RawType.DNG);
        }
    }

    @Override
    public List<RecordDuration> getSupportRecordDurationList(CaptureMode mode) {
        // Only loop recording has segment lengths; its range includes the 3-minute default
        // returned by getDefaultRecordDuration.
        switch (mode) {
            case LOOPER_RECORDING:
                return List.of(RecordDuration.DURATION_1M, RecordDuration.DURATION_3M, RecordDuration.DURATION_5M, RecordDuration.DURATION_10M, RecordDuration.DURATION_15M, RecordDuration.DURATION_20M, RecordDuration.DURATION_25M, RecordDuration.DURATION_30M);
            default:
                return Collections.emptyList();
        }
    }

    @Override
    public List<RecordResolution> getSupportRecordResolutionList(CaptureMode mode) {
        switch (mode) {
            case LIVE:
            case LIVE_ANIMATION:
                return List.of(RecordResolution.CAPTURE_960P_30FPS_LIVE_2_1, RecordResolution.CAPTURE_1080P_30FPS_LIVE_2_1, RecordResolution.CAPTURE_1280P_30FPS_LIVE_2_1);
            case RECORD_NORMAL:
            case LOOPER_RECORDING:
                // A mutable list is built here because firmware version adds entries. Unlike the
                // other branches, the caller receives a modifiable ArrayList.
                List<RecordResolution> list = new ArrayList<>();
                list.add(RecordResolution.CAPTURE_5760_2880_30FPS);
                list.add(RecordResolution.CAPTURE_5760_2880_25FPS);
                list.add(RecordResolution.CAPTURE_5760_2880_24FPS);
                list.add(RecordResolution.CAPTURE_3840_1920_30FPS);
                list.add(RecordResolution.CAPTURE_3840_1920_60FPS);
                // Firmware at or above 1.0.21 adds three more 3840x1920 frame rates to both normal
                // and loop recording.
                if (new VersionComparator().compare(baseCamera.getFWVersion(), "1.0.21") >= 0) {
                    list.add(RecordResolution.CAPTURE_3840_1920_24FPS);
                    list.add(RecordResolution.CAPTURE_3840_1920_25FPS);
                    list.add(RecordResolution.CAPTURE_3840_1920_50FPS);
                }
                // The 100 fps entry needs the same firmware and is limited to RECORD_NORMAL, so
                // loop recording never offers it.
                if (mode == CaptureMode.RECORD_NORMAL && new VersionComparator().compare(baseCamera.getFWVersion(), "1.0.21") >= 0) {
                    list.add(RecordResolution.CAPTURE_3008_1504_100FPS);
                }
                // Sorting puts the list in the comparator's order, so the order of the add calls
                // above does not affect what callers see.
                list.sort(new RecordResolution.RecordResolutionComparator());
                return list;
            case HDR_RECORD:
            case TIME_SHIFT:
                return List.of(RecordResolution.CAPTURE_5760_2880_30FPS, RecordResolution.CAPTURE_5760_2880_25FPS, RecordResolution.CAPTURE_5760_2880_24FPS);
            case TIMELAPSE:
                return List.of(RecordResolution.CAPTURE_7680_3840_30FPS, RecordResolution.CAPTURE_7680_3840_25FPS, RecordResolution.CAPTURE_7680_3840_24FPS, RecordResolution.CAPTURE_5760_2880_30FPS, RecordResolution.CAPTURE_5760_2880_25FPS, RecordResolution.CAPTURE_5760_2880_24FPS);
            case BULLETTIME:
                return List.of(RecordResolution.CAPTURE_3840_960_120FPS, RecordResolution.CAPTURE_2944_736_180FPS);
            default:
                return List.of(RecordResolution.CAPTURE_5760_2880_30FPS);
        }
    }

    @Override
    public List<Shutter> getSupportShutterList(CaptureMode mode) {
        // The full candidate list runs from fastest to slowest, after AUTO; the steps below may
        // swap one entry and then filter the list per mode.
        List<Shutter> list = List.of(Shutter.SHUTTER_AUTO, Shutter.SHUTTER_1_8000, Shutter.SHUTTER_1_6400, Shutter.SHUTTER_1_5000, Shutter.SHUTTER_1_4000, Shutter.SHUTTER_1_3200, Shutter.SHUTTER_1_2500, Shutter.SHUTTER_1_2000, Shutter.SHUTTER_1_1600, Shutter.SHUTTER_1_1250, Shutter.SHUTTER_1_1000, Shutter.SHUTTER_1_800, Shutter.SHUTTER_1_640, Shutter.SHUTTER_1_500, Shutter.SHUTTER_1_400, Shutter.SHUTTER_1_320, Shutter.SHUTTER_1_240, Shutter.SHUTTER_1_200, Shutter.SHUTTER_1_160, Shutter.SHUTTER_1_120, Shutter.SHUTTER_1_100, Shutter.SHUTTER_1_80, Shutter.SHUTTER_1_60, Shutter.SHUTTER_1_50, Shutter.SHUTTER_1_40, Shutter.SHUTTER_1_30, Shutter.SHUTTER_1_25, Shutter.SHUTTER_1_24, Shutter.SHUTTER_1_15, Shutter.SHUTTER_1_12P5, Shutter.SHUTTER_1_10, Shutter.SHUTTER_1_8, Shutter.SHUTTER_1_6P25, Shutter.SHUTTER_1_5, Shutter.SHUTTER_1_3, Shutter.SHUTTER_1_2P5, Shutter.SHUTTER_1_2, Shutter.SHUTTER_1_1P67, Shutter.SHUTTER_1_1P25, Shutter.SHUTTER_1, Shutter.SHUTTER_1P3, Shutter.SHUTTER_1P6, Shutter.SHUTTER_2, Shutter.SHUTTER_2P5, Shutter.SHUTTER_3, Shutter.SHUTTER_3P2, Shutter.SHUTTER_4, Shutter.SHUTTER_5, Shutter.SHUTTER_6, Shutter.SHUTTER_7, Shutter.SHUTTER_8, Shutter.SHUTTER_9, Shutter.SHUTTER_10, Shutter.SHUTTER_13, Shutter.SHUTTER_15, Shutter.SHUTTER_20, Shutter.SHUTTER_25, Shutter.SHUTTER_30, Shutter.SHUTTER_40, Shutter.SHUTTER_50, Shutter.SHUTTER_60, Shutter.SHUTTER_80, Shutter.SHUTTER_100, Shutter.SHUTTER_120);

        // 11968 拍照规格且固件 >= 1.0.50 时，1/8000 替换为 1/7200
        PhotoResolution resolution = PhotoResolution.nativeValueOf(baseCamera.getPhotoResolutionId(mode.nativeValue));
        // An unreadable photo resolution falls back to 5952, so an unknown resolution never
        // triggers the 1/7200 swap.
        if (resolution == null) {
            resolution = PhotoResolution.PHOTO_5952_2976;
        }
        // The swap keeps the entry's position and leaves the rest of the list as it was.
        if (mode.isPhotoMode()
                && resolution == PhotoResolution.PHOTO_11968_5984
                && new VersionComparator().compare(baseCamera.getFWVersion(), "1.0.50") >= 0) {
            list = list.stream().map(s -> {
                if (s == Shutter.SHUTTER_1_8000) {
                    return Shutter.SHUTTER_1_7200;
                }
                return s;
            }).collect(Collectors.toList());
        }

        // Checked after the swap, so a mode without exposure control still returns empty whatever
        // the resolution or firmware.
        if (!isExposureModeSupported(mode)) {
            return Collections.emptyList();
        }
        // The fps is read for every mode, but photo modes return below before using it. A missing
        // selection falls back to the mode default, so most modes get 30 and BULLETTIME gets 120.
        RecordResolution resolution1 = new RecordResolutionSelector(baseCamera, supportNewCaptureControlFlow()).getRecordResolution(mode);
        if (resolution1 == null) {
            resolution1 = getDefaultRecordResolution(mode);
        }
        int fps = resolution1.fps;
        switch (mode) {
            case STARLAPSE_SHOOTING:
            case CAPTURE_NORMAL:
            case INTERVAL_SHOOTING:
                return list;
            case BULLETTIME:
            case RECORD_NORMAL:
            case LOOPER_RECORDING:
            case TIME_SHIFT:
                // Keeps AUTO plus shutters whose reciprocal is at least the frame rate, i.e. no
                // longer than one frame. At 30 fps an entry with nativeValue 1/60 gives 60 and
                // stays, while one at 1/25 gives 25 and is dropped.
                return list.stream().filter(shutter -> shutter == Shutter.SHUTTER_AUTO || (1 / shutter.nativeValue >= fps)).collect(Collectors.toList());
            case TIMELAPSE:
                // Applies the same frame-rate bound and also drops entries whose nativeValue is
                // below SHUTTER_1_3200's. Faster settings such as 1/8000 through 1/4000 are
                // therefore removed.
                return list.stream().filter(shutter -> (shutter == Shutter.SHUTTER_AUTO) || (1 / shutter.nativeValue >= fps && shutter.nativeValue >= Shutter.SHUTTER_1_3200.nativeValue)).collect(Collectors.toList());
            case BURST:
                // Burst keeps entries with nativeValue at most 0.125 and has no AUTO exception, so
                // AUTO survives only if its own nativeValue passes this test.
                return list.stream().filter(shutter -> (shutter.nativeValue <= 0.125)).collect(Collectors.toList());
            default:
                // Other modes that pass isExposureModeSupported, such as HDR_CAPTURE, still end up
                // with no shutter choices.
                return Collections.emptyList();
        }
    }

    @Override
    public List<CaptureMode> getSupportVideoCaptureMode() {
        return List.of(CaptureMode.RECORD_NORMAL, CaptureMode.TIMELAPSE);
    }

    @Override
    public List<WB> getSupportWBList(CaptureMode mode) {
        return List.of(WB.WB_AUTO, WB.WB_2000K, WB.WB_2200K, WB.WB_2400K, WB.WB_2600K, WB.WB_2800K, WB.WB_3000K, WB.WB_3200K, WB.WB_3400K, WB.WB_3600K, WB.WB_3800K, WB.WB_4000K, WB.WB_4500K, WB.WB_5000K, WB.WB_5500K, WB.WB_6000K, WB.WB_6500K, WB.WB_7000K, WB.WB_7500K, WB.WB_8000K, WB.WB_8500K, WB.WB_9000K, WB.WB_9500K, WB.WB_10000K);
    }

    @Override
    public AssetInfo getConvertAssetInfo(CaptureMode mode, boolean originalVideo) {
        // The asset description is the same for every mode and flag value. It is always marked as
        // video and as the camera's own format, and the offset, selfie flag, camera name and lens
        // type are read from the camera at call time.
        AssetInfo assetInfo = new AssetInfo();
        assetInfo.isVideo = true;
        assetInfo.isInsFormat = true;
        assetInfo.offset = baseCamera.getMediaOffset();
        assetInfo.isSelfie = baseCamera.isSelfie();
        assetInfo.captureCameraName = baseCamera.getCameraType();
        // Chained assignments make the crop window square, with a 5952 source cropped to a 5760
        // destination on both axes.
        assetInfo.cropWindowSrcWidth = assetInfo.cropWindowSrcHeight = 5952;
        assetInfo.cropWindowDstWidth = assetInfo.cropWindowDstHeight = 5760;
        assetInfo.cameraLensCount = 2;
        assetInfo.cameraLensType = baseCamera.getLensType();
        return assetInfo;
    }

    /**
     * This and the preview, stitch, file, render and fit getters below return fixed numbers,
     * whatever the mode or originalVideo flag.
     */
    @Override
    public int getPreviewGyroType(CaptureMode mode, boolean originalVideo) {
        return 145;
    }

    @Override
    public int getPreviewStabType(CaptureMode mode, boolean originalVideo) {
        return 0;
    }

    @Override
    public int getPreviewStitchType(CaptureMode mode, boolean originalVideo) {
        return 2;
    }

    @Override
    public int getPreviewFileType(CaptureMode mode, boolean originalVideo) {
        return 2;
    }

    @Override
    public int getRenderModelType(CaptureMode mode, boolean originalVideo) {
        return 2;
    }

    @Override
    public AAARule.Type getAAARuleType() {
        return AAARule.Type.NEW_FROM_X3;
    }

    @Override
    public boolean isGestureEnable(CaptureMode mode) {
        return true;
    }

    @Override
    public boolean isFishEyeEdgePaddingOn() {
        return false;
    }

    @Override
    public boolean isStabilizeEnabled(boolean originalVideo) {
        return true;
    }

    @Override
    public int getPreviewFitMode(CaptureMode mode, boolean originalVideo) {
        return 0;
    }

    @Override
    public boolean useFullscreenPlayerScreenRatio(CaptureMode mode) {
        return true;
    }

    @Override
    public boolean useDefaultPlayerConstraint() {
        return true;
    }

    /**
     * The camera handed to the superclass is the baseCamera that every live lookup in this class
     * reads.
     */
    public NewFromX3CaptureConfig(BaseCamera baseCamera) {
        super(baseCamera);
    }
}
