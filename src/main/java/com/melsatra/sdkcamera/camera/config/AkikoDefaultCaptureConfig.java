/*
 * Answers every capture question for the AKIKO camera type: which settings a mode offers, which
 * values each setting may take, the default for each, and how preview, live streaming and
 * conversion are set up. Most answers turn on the base class's supportNewAAARule and on firmware
 * thresholds read from baseCamera each call, so the same mode can give different lists as the
 * firmware changes. Several methods read values stored on the camera (record resolution, exposure,
 * AEB count) and fall back to this class's own defaults when none is stored. The lists are raw
 * types, and most come from ImmutableLists.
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
import com.melsatra.sdkcamera.camera.model.PanoExposureMode;
import com.melsatra.sdkcamera.camera.model.RawType;
import com.melsatra.sdkcamera.camera.model.RecordDuration;
import com.melsatra.sdkcamera.camera.model.RecordResolution;
import com.melsatra.sdkcamera.camera.model.Shutter;
import com.melsatra.sdkcamera.camera.model.ShutterMode;
import com.melsatra.sdkcamera.camera.model.WB;
import com.melsatra.sdkcamera.camera.preview.PreviewParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import app.util.ImmutableLists;
import app.camera.resolution.RecordResolutionSelector;
import app.exposure.ExposureHelper;
import app.version.VersionCheck;
import app.api.VersionComparator;

/**
 * A final class whose overrides are all final. The camera passed in is read back as baseCamera by
 * every firmware check and stored-value lookup here.
 */
public final class AkikoDefaultCaptureConfig extends CaptureSupportConfig {

    public AkikoDefaultCaptureConfig(BaseCamera baseCamera) {
        super(baseCamera);
    }


    /**
     * This returns a new mutable list on each call, keeping the order in which entries are added.
     * A mode without a case gets an empty list.
     */
    @Override
    public final List getSupportCaptureSettings(CaptureMode mode) {
        // A raw List, so callers get no element type; every entry added is a CaptureSetting.
        List list = new ArrayList();
        // In the old-rule branches, the order of entries differs between modes, for example EV
        // before ISO in INTERVAL_SHOOTING. Each branch keeps its own order.
        switch (mode) {
            // CAPTURE_NORMAL and BURST share this case. On the new rule they get eight entries:
            // EXPOSURE, PANO_EXPOSURE_MODE, ISO, ISO_TOP_LIMIT, SHUTTER, EV, WB and RAW_TYPE. On
            // the old rule they get six, without PANO_EXPOSURE_MODE and ISO_TOP_LIMIT.
            case CAPTURE_NORMAL:
            case BURST:
                if (supportNewAAARule()) {
                    list.add(CaptureSetting.EXPOSURE);
                    list.add(CaptureSetting.PANO_EXPOSURE_MODE);
                    list.add(CaptureSetting.ISO);
                    list.add(CaptureSetting.ISO_TOP_LIMIT);
                } else {
                    list.add(CaptureSetting.EXPOSURE);
                    list.add(CaptureSetting.ISO);
                }
                list.add(CaptureSetting.SHUTTER);
                list.add(CaptureSetting.EV);
                list.add(CaptureSetting.WB);
                list.add(CaptureSetting.RAW_TYPE);
                break;
            // HDR capture never offers ISO or shutter. The new rule only puts EXPOSURE in front of
            // the bracketing entries.
            case HDR_CAPTURE:
                if (supportNewAAARule()) {
                    list.add(CaptureSetting.EXPOSURE);
                }
                list.add(CaptureSetting.AEB);
                list.add(CaptureSetting.EV_INTERVAL);
                list.add(CaptureSetting.WB);
                list.add(CaptureSetting.RAW_TYPE);
                break;
            // Night scene offers only WB and raw type, plus EXPOSURE on the new rule.
            case NIGHT_SCENE:
                if (supportNewAAARule()) {
                    list.add(CaptureSetting.EXPOSURE);
                }
                list.add(CaptureSetting.WB);
                list.add(CaptureSetting.RAW_TYPE);
                break;
            case INTERVAL_SHOOTING:
                // INTERVAL comes first, ahead of every exposure entry, on both rules.
                list.add(CaptureSetting.INTERVAL);
                if (supportNewAAARule()) {
                    list.add(CaptureSetting.EXPOSURE);
                    list.add(CaptureSetting.PANO_EXPOSURE_MODE);
                    list.add(CaptureSetting.ISO);
                    list.add(CaptureSetting.ISO_TOP_LIMIT);
                    list.add(CaptureSetting.SHUTTER);
                    list.add(CaptureSetting.EV);
                } else {
                    list.add(CaptureSetting.EXPOSURE);
                    list.add(CaptureSetting.EV);
                    list.add(CaptureSetting.ISO);
                    list.add(CaptureSetting.SHUTTER);
                }
                list.add(CaptureSetting.WB);
                list.add(CaptureSetting.RAW_TYPE);
                break;
            case STARLAPSE_SHOOTING:
                // Below the isVersionAtLeast1619 check, starlapse offers only exposure, WB and raw
                // type. This matches its manual-only exposure list.
                if (VersionCheck.isVersionAtLeast1619(baseCamera.getFWVersion())) {
                    list.add(CaptureSetting.EXPOSURE);
                    if (supportNewAAARule()) {
                        list.add(CaptureSetting.PANO_EXPOSURE_MODE);
                    }
                    list.add(CaptureSetting.ISO);
                    list.add(CaptureSetting.ISO_TOP_LIMIT);
                    list.add(CaptureSetting.SHUTTER);
                    list.add(CaptureSetting.EV);
                    list.add(CaptureSetting.WB);
                    list.add(CaptureSetting.RAW_TYPE);
                } else {
                    list.add(CaptureSetting.EXPOSURE);
                    list.add(CaptureSetting.WB);
                    list.add(CaptureSetting.RAW_TYPE);
                }
                break;
            case RECORD_NORMAL:
            case LOOPER_RECORDING:
                list.add(CaptureSetting.RECORD_RESOLUTION);
                // The shared case adds RECORD_DURATION only for looper recording, right after the
                // resolution.
                if (mode == CaptureMode.LOOPER_RECORDING) {
                    list.add(CaptureSetting.RECORD_DURATION);
                }
                if (supportNewAAARule()) {
                    list.add(CaptureSetting.EXPOSURE);
                    list.add(CaptureSetting.PANO_EXPOSURE_MODE);
                    list.add(CaptureSetting.ISO);
                    list.add(CaptureSetting.ISO_TOP_LIMIT);
                    list.add(CaptureSetting.SHUTTER);
                    list.add(CaptureSetting.EV);
                } else {
                    list.add(CaptureSetting.EXPOSURE);
                    // On the old rule, ISO_TOP_LIMIT and SHUTTER_MODE are offered only when
                    // isVersionAtLeast120 is false.
                    if (!VersionCheck.isVersionAtLeast120(baseCamera.getFWVersion())) {
                        list.add(CaptureSetting.ISO_TOP_LIMIT);
                    }
                    list.add(CaptureSetting.EV);
                    // The same version check runs twice so that ISO_TOP_LIMIT and SHUTTER_MODE
                    // keep their places on either side of EV.
                    if (!VersionCheck.isVersionAtLeast120(baseCamera.getFWVersion())) {
                        list.add(CaptureSetting.SHUTTER_MODE);
                    }
                    list.add(CaptureSetting.ISO);
                    list.add(CaptureSetting.SHUTTER);
                }
                list.add(CaptureSetting.WB);
                list.add(CaptureSetting.GAMMA_MODE);
                break;
            case TIMELAPSE:
                list.add(CaptureSetting.RECORD_RESOLUTION);
                list.add(CaptureSetting.INTERVAL);
                if (supportNewAAARule()) {
                    list.add(CaptureSetting.EXPOSURE);
                    list.add(CaptureSetting.PANO_EXPOSURE_MODE);
                    list.add(CaptureSetting.ISO);
                    list.add(CaptureSetting.ISO_TOP_LIMIT);
                    list.add(CaptureSetting.SHUTTER);
                    list.add(CaptureSetting.EV);
                } else {
                    list.add(CaptureSetting.EXPOSURE);
                    if (!VersionCheck.isVersionAtLeast120(baseCamera.getFWVersion())) {
                        list.add(CaptureSetting.ISO_TOP_LIMIT);
                    }
                    list.add(CaptureSetting.EV);
                    list.add(CaptureSetting.ISO);
                    list.add(CaptureSetting.SHUTTER);
                }
                list.add(CaptureSetting.WB);
                list.add(CaptureSetting.GAMMA_MODE);
                break;
            case HDR_RECORD:
                list.add(CaptureSetting.RECORD_RESOLUTION);
                // On the new rule HDR recording adds only EXPOSURE. On the old rule it adds
                // SHUTTER_MODE when isVersionAtLeast120 is false, and otherwise nothing between
                // the resolution and WB.
                if (supportNewAAARule()) {
                    list.add(CaptureSetting.EXPOSURE);
                } else if (!VersionCheck.isVersionAtLeast120(baseCamera.getFWVersion())) {
                    list.add(CaptureSetting.SHUTTER_MODE);
                }
                list.add(CaptureSetting.WB);
                break;
            // Lists the same entries as TIMELAPSE without INTERVAL, except that its old-rule
            // branch never adds ISO_TOP_LIMIT.
            case TIME_SHIFT:
                list.add(CaptureSetting.RECORD_RESOLUTION);
                if (supportNewAAARule()) {
                    list.add(CaptureSetting.EXPOSURE);
                    list.add(CaptureSetting.PANO_EXPOSURE_MODE);
                    list.add(CaptureSetting.ISO);
                    list.add(CaptureSetting.ISO_TOP_LIMIT);
                    list.add(CaptureSetting.SHUTTER);
                    list.add(CaptureSetting.EV);
                } else {
                    list.add(CaptureSetting.EXPOSURE);
                    list.add(CaptureSetting.EV);
                    list.add(CaptureSetting.ISO);
                    list.add(CaptureSetting.SHUTTER);
                }
                list.add(CaptureSetting.WB);
                list.add(CaptureSetting.GAMMA_MODE);
                break;
            // Gives the same entries in the same order as RECORD_NORMAL on both rules.
            case BULLETTIME:
                list.add(CaptureSetting.RECORD_RESOLUTION);
                if (supportNewAAARule()) {
                    list.add(CaptureSetting.EXPOSURE);
                    list.add(CaptureSetting.PANO_EXPOSURE_MODE);
                    list.add(CaptureSetting.ISO);
                    list.add(CaptureSetting.ISO_TOP_LIMIT);
                    list.add(CaptureSetting.SHUTTER);
                    list.add(CaptureSetting.EV);
                } else {
                    list.add(CaptureSetting.EXPOSURE);
                    if (!VersionCheck.isVersionAtLeast120(baseCamera.getFWVersion())) {
                        list.add(CaptureSetting.ISO_TOP_LIMIT);
                    }
                    list.add(CaptureSetting.EV);
                    if (!VersionCheck.isVersionAtLeast120(baseCamera.getFWVersion())) {
                        list.add(CaptureSetting.SHUTTER_MODE);
                    }
                    list.add(CaptureSetting.ISO);
                    list.add(CaptureSetting.SHUTTER);
                }
                list.add(CaptureSetting.WB);
                list.add(CaptureSetting.GAMMA_MODE);
                break;
            // Live modes list LIVE_BITRATE first and never offer EXPOSURE, ISO or SHUTTER. On the
            // new rule only EV sits between the resolution and WB.
            case LIVE:
            case LIVE_ANIMATION:
                list.add(CaptureSetting.LIVE_BITRATE);
                list.add(CaptureSetting.RECORD_RESOLUTION);
                if (supportNewAAARule()) {
                    list.add(CaptureSetting.EV);
                } else {
                    if (!VersionCheck.isVersionAtLeast120(baseCamera.getFWVersion())) {
                        list.add(CaptureSetting.ISO_TOP_LIMIT);
                    }
                    list.add(CaptureSetting.EV);
                    if (!VersionCheck.isVersionAtLeast120(baseCamera.getFWVersion())) {
                        list.add(CaptureSetting.SHUTTER_MODE);
                    }
                }
                list.add(CaptureSetting.WB);
                break;
        }
        return list;
    }

    /**
     * Under the new rule, the list is empty when exposure control is not supported for the mode.
     * Otherwise ISO_AUTO comes first, followed by third-stop steps from 100 to 3200.
     */
    @Override
    public final List getSupportISOList(CaptureMode mode) {
        if (supportNewAAARule()) {
            // isExposureModeSupported gates the whole list, so a mode without exposure support
            // offers no ISO at all, not even auto.
            if (isExposureModeSupported(mode)) {
                return ImmutableLists.immutableListOf(new ISO[]{
                        ISO.ISO_AUTO, ISO.ISO_100, ISO.ISO_125, ISO.ISO_160,
                        ISO.ISO_200, ISO.ISO_250, ISO.ISO_320, ISO.ISO_400,
                        ISO.ISO_500, ISO.ISO_640, ISO.ISO_800, ISO.ISO_1000,
                        ISO.ISO_1250, ISO.ISO_1600, ISO.ISO_2000, ISO.ISO_2500,
                        ISO.ISO_3200});
            } else {
                return Collections.emptyList();
            }
        } else {
            // The old rule has no auto entry and steps by whole stops: six values from 100 to
            // 3200, the same for every mode.
            return ImmutableLists.immutableListOf(
                    ISO.ISO_100, ISO.ISO_200, ISO.ISO_400,
                    ISO.ISO_800, ISO.ISO_1600, ISO.ISO_3200);
        }
    }

    @Override
    public final List getSupportISOTopLimitList(CaptureMode mode) {
        // The new rule drops ISO_TOP_LIMIT_AUTO and needs exposure support. The old rule offers
        // auto plus the same four limits for every mode.
        if (supportNewAAARule()) {
            if (isExposureModeSupported(mode)) {
                return ImmutableLists.immutableListOf(
                        ISOTopLimit.ISO_TOP_LIMIT_400, ISOTopLimit.ISO_TOP_LIMIT_800,
                        ISOTopLimit.ISO_TOP_LIMIT_1600, ISOTopLimit.ISO_TOP_LIMIT_3200);
            } else {
                return Collections.emptyList();
            }
        } else {
            return ImmutableLists.immutableListOf(
                    ISOTopLimit.ISO_TOP_LIMIT_AUTO, ISOTopLimit.ISO_TOP_LIMIT_400,
                    ISOTopLimit.ISO_TOP_LIMIT_800, ISOTopLimit.ISO_TOP_LIMIT_1600,
                    ISOTopLimit.ISO_TOP_LIMIT_3200);
        }
    }

    @Override
    public final List getSupportShutterList(CaptureMode mode) {
        // A mutable copy is made because the branches below insert SHUTTER_AUTO and remove one
        // entry. The base list runs from the fastest shutter, 1/8000, to the slowest, 120.
        List<Shutter> list = new ArrayList<>(ImmutableLists.immutableListOf(new Shutter[]{
                Shutter.SHUTTER_1_8000, Shutter.SHUTTER_1_6400, Shutter.SHUTTER_1_5000, Shutter.SHUTTER_1_4000,
                Shutter.SHUTTER_1_3200, Shutter.SHUTTER_1_2500, Shutter.SHUTTER_1_2000, Shutter.SHUTTER_1_1600,
                Shutter.SHUTTER_1_1250, Shutter.SHUTTER_1_1000, Shutter.SHUTTER_1_800, Shutter.SHUTTER_1_640,
                Shutter.SHUTTER_1_500, Shutter.SHUTTER_1_400, Shutter.SHUTTER_1_320, Shutter.SHUTTER_1_240,
                Shutter.SHUTTER_1_200, Shutter.SHUTTER_1_160, Shutter.SHUTTER_1_120, Shutter.SHUTTER_1_100,
                Shutter.SHUTTER_1_80, Shutter.SHUTTER_1_60, Shutter.SHUTTER_1_50, Shutter.SHUTTER_1_40,
                Shutter.SHUTTER_1_30, Shutter.SHUTTER_1_25,
                Shutter.SHUTTER_1_24,
                Shutter.SHUTTER_1_20, Shutter.SHUTTER_1_15, Shutter.SHUTTER_1_12P5, Shutter.SHUTTER_1_10,
                Shutter.SHUTTER_1_8, Shutter.SHUTTER_1_6P25, Shutter.SHUTTER_1_5,
                Shutter.SHUTTER_1_3,
                Shutter.SHUTTER_1_2P5, Shutter.SHUTTER_1_2, Shutter.SHUTTER_1_1P67, Shutter.SHUTTER_1_1P25,
                Shutter.SHUTTER_1,
                Shutter.SHUTTER_1P3, Shutter.SHUTTER_1P6, Shutter.SHUTTER_2, Shutter.SHUTTER_2P5, Shutter.SHUTTER_3,
                Shutter.SHUTTER_3P2, Shutter.SHUTTER_4, Shutter.SHUTTER_5, Shutter.SHUTTER_6, Shutter.SHUTTER_7,
                Shutter.SHUTTER_8, Shutter.SHUTTER_9, Shutter.SHUTTER_10, Shutter.SHUTTER_13, Shutter.SHUTTER_15,
                Shutter.SHUTTER_20, Shutter.SHUTTER_25, Shutter.SHUTTER_30, Shutter.SHUTTER_40, Shutter.SHUTTER_50,
                Shutter.SHUTTER_60, Shutter.SHUTTER_80, Shutter.SHUTTER_100, Shutter.SHUTTER_120}));
        // This uses the stored record resolution for this mode and falls back to the mode default
        // when none is stored. With no stored value, BULLETTIME filters against 100 fps and the
        // other video modes against 30 fps.
        RecordResolution recordResolution = new RecordResolutionSelector(baseCamera, supportNewCaptureControlFlow())
                .getRecordResolution(mode);
        if (recordResolution == null) {
            recordResolution = getDefaultRecordResolution(mode);
        }
        // The frame rate bounds the shutter lists for video modes below. A shutter passes when 1 /
        // nativeValue is at least fps. At 30 fps, 1/30 passes (30 ≥ 30) and 1/25 fails (25 < 30).
        // At 100 fps, only entries with nativeValue ≤ 0.01 remain.
        int fps = recordResolution.fps;
        // Under the new rule, SHUTTER_AUTO is put first and SHUTTER_1_20 is dropped. The old-rule
        // branch keeps SHUTTER_1_20 and drops SHUTTER_1_24 instead.
        if (supportNewAAARule()) {
            // Inserted at index 0 so that auto heads the list in every new-rule branch that
            // returns it.
            list.add(0, Shutter.SHUTTER_AUTO);
            list.remove(Shutter.SHUTTER_1_20);
            switch (mode) {
                case CAPTURE_NORMAL:
                case INTERVAL_SHOOTING:
                case STARLAPSE_SHOOTING:
                    // Photo modes with exposure support get the full list, auto included, with no
                    // frame-rate cut.
                    if (isExposureModeSupported(mode)) {
                        return list;
                    } else {
                        return Collections.emptyList();
                    }
                case BURST:
                    // Burst keeps only entries with nativeValue ≤ 0.125. This filter has no
                    // SHUTTER_AUTO exception, so auto stays only if its own nativeValue passes.
                    if (isExposureModeSupported(mode)) {
                        return (List) list.stream()
                                .filter(shutter -> shutter.nativeValue <= 0.125)
                                .collect(Collectors.toList());
                    } else {
                        return Collections.emptyList();
                    }
                case RECORD_NORMAL:
                case LOOPER_RECORDING:
                case TIMELAPSE:
                case TIME_SHIFT:
                case BULLETTIME:
                    if (isExposureModeSupported(mode)) {
                        // The lambda needs an effectively final copy of fps. SHUTTER_AUTO is kept
                        // explicitly, whatever its nativeValue, so video modes always offer auto
                        // while exposure control is supported.
                        int finalFps = fps;
                        return (List) list.stream()
                                .filter(shutter -> shutter == Shutter.SHUTTER_AUTO || 1.0 / shutter.nativeValue >= finalFps)
                                .collect(Collectors.toList());
                    } else {
                        return Collections.emptyList();
                    }
                // Other modes, for example HDR_CAPTURE or LIVE, offer no shutter values on the new
                // rule.
                default:
                    return Collections.emptyList();
            }
        } else {
            list.remove(Shutter.SHUTTER_1_24);
            // Under the old rule, the shutter list depends on the stored exposure mode, falling
            // back to the mode default when none is stored. For video modes, only SHUTTER_FIRST
            // yields a list; every other exposure mode yields an empty list.
            Exposure exposure = ExposureHelper.getExposure(mode, baseCamera, mode.nativeValue);
            if (exposure == null) {
                exposure = getDefaultExposure(mode);
            }
            switch (mode) {
                case CAPTURE_NORMAL:
                case INTERVAL_SHOOTING:
                    // Shutter-first photo keeps entries with nativeValue ≤ 1, ending at SHUTTER_1.
                    // Manual gets the full list.
                    if (exposure == Exposure.SHUTTER_FIRST) {
                        return (List) list.stream()
                                .filter(shutter -> shutter.nativeValue <= 1)
                                .collect(Collectors.toList());
                    } else if (exposure == Exposure.MANUAL) {
                        return list;
                    } else {
                        return Collections.emptyList();
                    }
                case BURST:
                    // Old-rule burst filters whatever the exposure mode is, so it returns the fast
                    // shutters even when exposure is AUTO.
                    return (List) list.stream()
                            .filter(shutter -> shutter.nativeValue <= 0.125)
                            .collect(Collectors.toList());
                case RECORD_NORMAL:
                case LOOPER_RECORDING:
                case TIMELAPSE:
                case TIME_SHIFT:
                case BULLETTIME:
                    if (exposure == Exposure.SHUTTER_FIRST) {
                        int finalFps = fps;
                        // SHUTTER_AUTO was never inserted on this branch, so no exception for it
                        // is needed here.
                        return (List) list.stream()
                                .filter(shutter -> 1.0 / shutter.nativeValue >= finalFps)
                                .collect(Collectors.toList());
                    } else {
                        return Collections.emptyList();
                    }
                default:
                    return Collections.emptyList();
            }
        }
    }

    @Override
    public final List getSupportEVList(CaptureMode mode) {
        // This covers EV from -4 to +4 in half steps, 17 entries, for every mode.
        return ImmutableLists.immutableListOf(new EV[]{
                EV.EV_MINUS_4, EV.EV_MINUS_3P5, EV.EV_MINUS_3, EV.EV_MINUS_2P5, EV.EV_MINUS_2,
                EV.EV_MINUS_1P5, EV.EV_MINUS_1, EV.EV_MINUS_0P5, EV.EV_0, EV.EV_0P5, EV.EV_1,
                EV.EV_1P5, EV.EV_2, EV.EV_2P5, EV.EV_3, EV.EV_3P5, EV.EV_4});
    }

    @Override
    public final List getSupportEVIntervalList(CaptureMode mode) {
        // An unknown or missing AEB count is treated as AEB_3, the same as getDefaultEVInterval,
        // so the list and the default stay paired.
        AEB aeb = AEB.nativeValueOf(baseCamera.getAEBCaptureNum(mode.nativeValue));
        if (aeb == null) {
            aeb = AEB.AEB_3;
        }
        // Each higher AEB count keeps a shorter prefix of the same ascending list: 12 entries for
        // AEB_3 (up to 40), 6 for AEB_5, 4 for AEB_7 and 3 for AEB_9.
        if (AEB.AEB_3.equals(aeb)) {
            return ImmutableLists.immutableListOf(new EVInterval[]{
                    EVInterval.EV_INTERVAL_3, EVInterval.EV_INTERVAL_6, EVInterval.EV_INTERVAL_10,
                    EVInterval.EV_INTERVAL_13, EVInterval.EV_INTERVAL_16, EVInterval.EV_INTERVAL_20,
                    EVInterval.EV_INTERVAL_23, EVInterval.EV_INTERVAL_26, EVInterval.EV_INTERVAL_30,
                    EVInterval.EV_INTERVAL_33, EVInterval.EV_INTERVAL_36, EVInterval.EV_INTERVAL_40});
        } else if (AEB.AEB_5.equals(aeb)) {
            return ImmutableLists.immutableListOf(
                    EVInterval.EV_INTERVAL_3, EVInterval.EV_INTERVAL_6, EVInterval.EV_INTERVAL_10,
                    EVInterval.EV_INTERVAL_13, EVInterval.EV_INTERVAL_16, EVInterval.EV_INTERVAL_20);
        } else if (AEB.AEB_7.equals(aeb)) {
            return ImmutableLists.immutableListOf(
                    EVInterval.EV_INTERVAL_3, EVInterval.EV_INTERVAL_6, EVInterval.EV_INTERVAL_10,
                    EVInterval.EV_INTERVAL_13);
        } else if (AEB.AEB_9.equals(aeb)) {
            return ImmutableLists.immutableListOf(
                    EVInterval.EV_INTERVAL_3, EVInterval.EV_INTERVAL_6, EVInterval.EV_INTERVAL_10);
        } else {
            // Reached only for a non-null AEB that is none of the four, since null was already
            // mapped to AEB_3.
            return Collections.emptyList();
        }
    }

    @Override
    public final List getSupportExposureList(CaptureMode mode) {
        if (supportNewAAARule()) {
            // On the new rule, ADAPTIVE is in every list except the auto-only modes and starlapse
            // on older firmware; getSupportPanoExposureModeList keys on that entry.
            switch (mode) {
                case HDR_CAPTURE:
                case NIGHT_SCENE:
                case HDR_RECORD:
                case LIVE:
                    // These modes are auto-only under the new rule, so the pano exposure list for
                    // them is empty.
                    return ImmutableLists.immutableListOf(Exposure.AUTO);
                case STARLAPSE_SHOOTING:
                    // STARLAPSE_SHOOTING offers the full set, including ADAPTIVE, only when
                    // isVersionAtLeast1619 is true. Otherwise it is MANUAL only, which matches
                    // getDefaultExposure.
                    return VersionCheck.isVersionAtLeast1619(baseCamera.getFWVersion()) ?
                            ImmutableLists.immutableListOf(Exposure.AUTO, Exposure.MANUAL,
                                    Exposure.ISO_FIRST, Exposure.SHUTTER_FIRST, Exposure.ADAPTIVE) :
                            ImmutableLists.immutableListOf(Exposure.MANUAL);
                // default also covers LIVE_ANIMATION, which, unlike LIVE, gets the full five-entry
                // set here.
                default:
                    return ImmutableLists.immutableListOf(Exposure.AUTO, Exposure.MANUAL,
                            Exposure.ISO_FIRST, Exposure.SHUTTER_FIRST, Exposure.ADAPTIVE);
            }
        } else {
            // The old rule never offers ADAPTIVE, so on it no mode gets a pano exposure list.
            switch (mode) {
                case CAPTURE_NORMAL:
                case BURST:
                case INTERVAL_SHOOTING:
                    return ImmutableLists.immutableListOf(
                            Exposure.AUTO, Exposure.MANUAL, Exposure.ISO_FIRST, Exposure.SHUTTER_FIRST);
                case RECORD_NORMAL:
                case LOOPER_RECORDING:
                case TIME_SHIFT:
                    return ImmutableLists.immutableListOf(Exposure.AUTO, Exposure.MANUAL);
                case TIMELAPSE:
                case BULLETTIME:
                    return ImmutableLists.immutableListOf(Exposure.AUTO, Exposure.MANUAL, Exposure.ISO_FIRST);
                case LIVE:
                    return ImmutableLists.immutableListOf(Exposure.AUTO);
                case HDR_CAPTURE:
                case NIGHT_SCENE:
                case HDR_RECORD:
                case STARLAPSE_SHOOTING:
                // HDR, night and starlapse modes get no exposure choice on the old rule, and any
                // mode without a case joins them; for example, LIVE_ANIMATION gets an empty list.
                default:
                    return Collections.emptyList();
            }
        }
    }

    @Override
    public final List getSupportWBList(CaptureMode mode) {
        // Newer firmware gets auto plus 2000K to 4000K in 200K steps, then 4500K to 10000K in 500K
        // steps. The older list has auto and four fixed temperatures, including 2700K, which the
        // newer list lacks. The mode is never read.
        if (VersionCheck.isVersionAtLeast1619(baseCamera.getFWVersion())) {
            return ImmutableLists.immutableListOf(new WB[]{
                    WB.WB_AUTO, WB.WB_2000K, WB.WB_2200K, WB.WB_2400K,
                    WB.WB_2600K, WB.WB_2800K, WB.WB_3000K, WB.WB_3200K,
                    WB.WB_3400K, WB.WB_3600K, WB.WB_3800K, WB.WB_4000K,
                    WB.WB_4500K, WB.WB_5000K, WB.WB_5500K, WB.WB_6000K,
                    WB.WB_6500K, WB.WB_7000K, WB.WB_7500K, WB.WB_8000K,
                    WB.WB_8500K, WB.WB_9000K, WB.WB_9500K, WB.WB_10000K
            });
        } else {
            return ImmutableLists.immutableListOf(
                    WB.WB_AUTO, WB.WB_2700K, WB.WB_4000K, WB.WB_5000K, WB.WB_6500K);
        }
    }

    @Override
    public final List getSupportShutterModeList(CaptureMode mode) {
        // Shutter mode exists only on the old rule and is the same for every mode.
        // getSupportCaptureSettings lists it only for some video modes, and only when
        // isVersionAtLeast120 is false.
        if (supportNewAAARule()) {
            return Collections.emptyList();
        } else {
            return ImmutableLists.immutableListOf(ShutterMode.AUTO, ShutterMode.SPORT);
        }
    }

    @Override
    public final List getSupportLiveCaptureMode() {
        // Live modes need firmware at or above 1.1.44, so, for example, 1.1.43 gets an empty list.
        if (new VersionComparator().compare(baseCamera.getFWVersion(), "1.1.44") >= 0) {
            return ImmutableLists.immutableListOf(CaptureMode.LIVE, CaptureMode.LIVE_ANIMATION);
        } else {
            return Collections.emptyList();
        }
    }

    @Override
    public final List getSupportRecordDurationList(CaptureMode mode) {
        // Only looper recording has durations: eight of them, from 1 to 30 minutes. The default
        // DURATION_3M is among them.
        switch (mode) {
            case LOOPER_RECORDING:
                return ImmutableLists.immutableListOf(
                        RecordDuration.DURATION_1M, RecordDuration.DURATION_3M, RecordDuration.DURATION_5M,
                        RecordDuration.DURATION_10M, RecordDuration.DURATION_15M, RecordDuration.DURATION_20M,
                        RecordDuration.DURATION_25M, RecordDuration.DURATION_30M);
            default:
                return Collections.emptyList();
        }
    }

    @Override
    public final List getSupportRecordResolutionList(CaptureMode mode) {
        switch (mode) {
            case RECORD_NORMAL:
            case LOOPER_RECORDING:
                // Firmware at or above 1.1.0 adds the 25 and 24 fps 5760x2880 entries.
                if (new VersionComparator().compare(baseCamera.getFWVersion(), "1.1.0") >= 0) {
                    return ImmutableLists.immutableListOf(
                            RecordResolution.CAPTURE_5760_2880_30FPS, RecordResolution.CAPTURE_5760_2880_25FPS,
                            RecordResolution.CAPTURE_5760_2880_24FPS, RecordResolution.CAPTURE_3840_1920_30FPS,
                            RecordResolution.CAPTURE_3840_1920_50FPS, RecordResolution.CAPTURE_3008_1504_100FPS);
                } else {
                    return ImmutableLists.immutableListOf(
                            RecordResolution.CAPTURE_5760_2880_30FPS, RecordResolution.CAPTURE_3840_1920_30FPS,
                            RecordResolution.CAPTURE_3840_1920_50FPS, RecordResolution.CAPTURE_3008_1504_100FPS);
                }
            // LIVE gets the four 2:1 live resolutions. LIVE_ANIMATION has no case and falls
            // through to the single default entry.
            case LIVE:
                return ImmutableLists.immutableListOf(
                        RecordResolution.CAPTURE_720P_30FPS_LIVE_2_1, RecordResolution.CAPTURE_960P_30FPS_LIVE_2_1,
                        RecordResolution.CAPTURE_1080P_30FPS_LIVE_2_1, RecordResolution.CAPTURE_1280P_30FPS_LIVE_2_1);
            // Every other mode, BULLETTIME and HDR_RECORD included, is offered only 5760x2880 at
            // 30 fps.
            default:
                return ImmutableLists.immutableListOf(
                        RecordResolution.CAPTURE_5760_2880_30FPS);
        }
    }

    @Override
    public final List getSupportVideoCaptureMode() {
        // Only these two video modes and the two photo modes below are listed as choices, although
        // the per-mode methods above also answer for other modes.
        return ImmutableLists.immutableListOf(CaptureMode.RECORD_NORMAL, CaptureMode.TIMELAPSE);
    }

    @Override
    public final List getSupportPhotoCaptureMode() {
        return ImmutableLists.immutableListOf(CaptureMode.CAPTURE_NORMAL, CaptureMode.HDR_CAPTURE);
    }

    @Override
    public final List getSupportPanoExposureModeList(CaptureMode mode) {
        // Pano exposure mode is offered exactly when the exposure list contains ADAPTIVE. Changing
        // getSupportExposureList therefore changes this list too.
        if (getSupportExposureList(mode).contains(Exposure.ADAPTIVE)) {
            return ImmutableLists.immutableListOf(PanoExposureMode.OFF, PanoExposureMode.ON);
        } else {
            return Collections.emptyList();
        }
    }

    @Override
    public final List getSupportGammaModeList(CaptureMode mode) {
        // The same firmware gate as the WB list: VIVID appears only when isVersionAtLeast1619 is
        // true, and the mode is never read.
        if (VersionCheck.isVersionAtLeast1619(baseCamera.getFWVersion())) {
            return ImmutableLists.immutableListOf(GammaMode.STAND, GammaMode.VIVID, GammaMode.LOG);
        } else {
            return ImmutableLists.immutableListOf(GammaMode.STAND, GammaMode.LOG);
        }
    }

    @Override
    public final List getSupportRawTypeList(CaptureMode mode) {
        // PURESHOT is offered only for CAPTURE_NORMAL. Arrays.asList returns a fixed-size list.
        if (mode == CaptureMode.CAPTURE_NORMAL) {
            return Arrays.asList(RawType.OFF, RawType.DNG, RawType.PURESHOT);
        } else {
            return Arrays.asList(RawType.OFF, RawType.DNG);
        }
    }

    @Override
    public final List getSupportIntervalList(CaptureMode mode) {
        switch (mode) {
            case TIMELAPSE:
                // A raw mutable list, unlike the immutable lists the other cases return.
                List intervals = new ArrayList();
                // A fresh list is built because INTERVAL_0P5 is prepended only on newer firmware.
                // The ascending order is kept either way.
                if (new VersionComparator().compare(baseCamera.getFWVersion(), "1.2.18") >= 0) {
                    intervals.add(Interval.INTERVAL_0P5);
                }
                intervals.addAll(ImmutableLists.immutableListOf(
                        Interval.INTERVAL_1, Interval.INTERVAL_2, Interval.INTERVAL_5,
                        Interval.INTERVAL_10, Interval.INTERVAL_30, Interval.INTERVAL_60,
                        Interval.INTERVAL_120));
                return intervals;
            case INTERVAL_SHOOTING:
                // Interval shooting starts at INTERVAL_3, which is the default getDefaultInterval
                // gives it. The TIMELAPSE default, INTERVAL_5, is in the TIMELAPSE list on any
                // firmware.
                return ImmutableLists.immutableListOf(
                        Interval.INTERVAL_3, Interval.INTERVAL_5, Interval.INTERVAL_10,
                        Interval.INTERVAL_30, Interval.INTERVAL_60, Interval.INTERVAL_120);
            case RECORD_NORMAL:
            case BURST:
            case CAPTURE_NORMAL:
            case HDR_CAPTURE:
            case HDR_RECORD:
            case LIVE:
            case LIVE_ANIMATION:
            case LOOPER_RECORDING:
            case TIME_SHIFT:
            case BULLETTIME:
            // The listed cases and default all share one empty result.
            default:
                return Collections.emptyList();
        }
    }

    @Override
    public final List getSupportAEBList(CaptureMode mode) {
        // The same four counts for every mode; getDefaultAEB picks AEB_3 from them.
        return ImmutableLists.immutableListOf(AEB.AEB_3, AEB.AEB_5, AEB.AEB_7, AEB.AEB_9);
    }

    /**
     * Like the other constant answers below, this reads neither the camera nor the mode.
     */
    @Override
    public final boolean useDefaultPlayerConstraint() {
        return true;
    }

    @Override
    public final boolean useFullscreenPlayerScreenRatio(CaptureMode mode) {
        return true;
    }

    @Override
    public final AAARule.Type getAAARuleType() {
        // compare returning ≥ 0 means the firmware is at or above the given string. The same test
        // gates live modes at 1.1.44, the extra 5.7K frame rates at 1.1.0 and the 0.5 interval at
        // 1.2.18.
        if (new VersionComparator().compare(baseCamera.getFWVersion(), "1.2.80") >= 0) {
            // For example, firmware 1.2.80 or newer gets NEW_FROM_RS, while 1.2.79 gets OLD.
            return AAARule.Type.NEW_FROM_RS;
        } else {
            return AAARule.Type.OLD;
        }
    }

    @Override
    public final boolean isStabilizeEnabled(boolean empty) {
        // Always true; the argument is never read.
        return true;
    }

    @Override
    public final EV getDefaultEV(CaptureMode mode) {
        return EV.EV_0;
    }

    @Override
    public final Exposure getDefaultExposure(CaptureMode mode) {
        switch (mode) {
            // Starlapse defaults to MANUAL, which its new-rule exposure list contains on both
            // sides of the isVersionAtLeast1619 gate.
            case STARLAPSE_SHOOTING:
                return Exposure.MANUAL;
            default:
                return Exposure.AUTO;
        }
    }

    @Override
    public final EVInterval getDefaultEVInterval(CaptureMode mode) {
        AEB aeb = AEB.nativeValueOf(baseCamera.getAEBCaptureNum(mode.nativeValue));
        if (aeb == null) {
            aeb = AEB.AEB_3;
        }
        // Each default must appear in the interval list for the same AEB count. 20 is in the AEB_3
        // list, 10 is in the AEB_5 list, and 6 is in the AEB_7 and AEB_9 lists. A missing count
        // falls back to AEB_3, matching getSupportEVIntervalList.
        if (AEB.AEB_3.equals(aeb)) {
            return EVInterval.EV_INTERVAL_20;
        } else if (AEB.AEB_5.equals(aeb)) {
            return EVInterval.EV_INTERVAL_10;
        } else {
            return EVInterval.EV_INTERVAL_6;
        }
    }

    @Override
    public final WB getDefaultWB(CaptureMode mode) {
        return WB.WB_AUTO;
    }

    @Override
    public final ISO getDefaultISO(CaptureMode mode) {
        if (supportNewAAARule()) {
            Exposure exposure = ExposureHelper.getExposure(
                    mode, baseCamera, mode.nativeValue);
            if (exposure == null) {
                exposure = getDefaultExposure(mode);
            }
            // STARLAPSE_SHOOTING defaults to MANUAL exposure, so with no stored exposure it gets
            // ISO 800 here and SHUTTER_60 in getDefaultShutter. Both values are in their supported
            // lists.
            if (mode == CaptureMode.STARLAPSE_SHOOTING && exposure == Exposure.MANUAL) {
                return ISO.ISO_800;
            } else {
                return ISO.ISO_AUTO;
            }
        } else {
            // The old rule defaults every mode to ISO 800, which is in its six-value list.
            return ISO.ISO_800;
        }
    }

    @Override
    public final ISOTopLimit getDefaultISOTopLimit(CaptureMode mode) {
        return ISOTopLimit.ISO_TOP_LIMIT_AUTO;
    }

    @Override
    public final Shutter getDefaultShutter(CaptureMode mode) {
        if (supportNewAAARule()) {
            Exposure exposure = ExposureHelper.getExposure(
                    mode, baseCamera, mode.nativeValue);
            if (exposure == null) {
                exposure = getDefaultExposure(mode);
            }
            if (mode == CaptureMode.STARLAPSE_SHOOTING && exposure == Exposure.MANUAL) {
                return Shutter.SHUTTER_60;
            } else {
                return Shutter.SHUTTER_AUTO;
            }
        } else {
            switch (mode) {
                case BULLETTIME:
                    // The old-rule defaults must survive the fps filter of their mode's default
                    // resolution. 1/120 passes at 100 fps (120 ≥ 100), while 1/30 would not.
                    return Shutter.SHUTTER_1_120;
                default:
                    // For example, RECORD_NORMAL at its default 5760x2880 30 fps keeps 1/30 under
                    // the shutter-first filter, since 30 ≥ 30.
                    return Shutter.SHUTTER_1_30;
            }
        }
    }

    @Override
    public final AEB getDefaultAEB(CaptureMode mode) {
        return AEB.AEB_3;
    }

    @Override
    public final RawType getDefaultRawType(CaptureMode mode) {
        return RawType.OFF;
    }

    @Override
    public final RecordResolution getDefaultRecordResolution(CaptureMode mode) {
        switch (mode) {
            // These are the values getSupportShutterList, getPreviewParams and getLiveParams fall
            // back to when the camera has no stored resolution for the mode.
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
    public final RecordDuration getDefaultRecordDuration(CaptureMode mode) {
        return RecordDuration.DURATION_3M;
    }

    @Override
    public final Interval getDefaultInterval(CaptureMode mode) {
        switch (mode) {
            case TIMELAPSE:
                // TIMELAPSE defaults to 5, and every other mode, interval shooting included,
                // defaults to 3.
                return Interval.INTERVAL_5;
            default:
                return Interval.INTERVAL_3;
        }
    }

    @Override
    public final GammaMode getDefaultGammaMode(CaptureMode mode) {
        // VIVID is only in the gamma list when isVersionAtLeast1619 is true, so the default never
        // names a mode that is not offered. HDR_RECORD and photo modes stay on STAND.
        if (VersionCheck.isVersionAtLeast1619(baseCamera.getFWVersion())
                && mode.isVideoMode() && mode != CaptureMode.HDR_RECORD) {
            // For example, RECORD_NORMAL on firmware passing isVersionAtLeast1619 gets VIVID,
            // while the same mode on older firmware gets STAND.
            return GammaMode.VIVID;
        } else {
            return GammaMode.STAND;
        }
    }

    @Override
    public final AssetInfo getConvertAssetInfo(CaptureMode mode, boolean forceUpdateCalibrationParam) {
        // Built fresh on each call from the camera's current offset and selfie flag; neither
        // argument is read.
        AssetInfo assetInfo = new AssetInfo();

        assetInfo.isVideo = assetInfo.isInsFormat = true;
        assetInfo.offset = baseCamera.getMediaOffset();
        assetInfo.isSelfie = baseCamera.isSelfie();
        // The camera name comes from CameraType.AKIKO, not from the connected camera.
        assetInfo.captureCameraName = CameraType.AKIKO.type;
        // The crop window is square on both sides, cutting a 3040 source down to 2880.
        assetInfo.cropWindowSrcHeight = assetInfo.cropWindowSrcWidth = 3040;
        assetInfo.cropWindowDstHeight = assetInfo.cropWindowDstWidth = 2880;
        assetInfo.cameraLensCount = 2;
        assetInfo.cameraLensType = 33;

        return assetInfo;
    }

    @Override
    public final boolean isGestureEnable(CaptureMode mode) {
        // Gestures stay off in every mode.
        return false;
    }

    @Override
    public final int getPreviewFitMode(CaptureMode mode, boolean isTeaser) {
        return 0;
    }

    @Override
    public final int getPreviewGyroType(CaptureMode mode, boolean isTeaser) {
        // The gyro type is chosen by the selfie flag alone. The mode and teaser flag do not affect
        // it.
        return baseCamera.isSelfie() ? 19 : 17;
    }

    @Override
    public final int getRenderModelType(CaptureMode mode, boolean isTeaser) {
        return 2;
    }

    @Override
    public final int getPreviewFileType(CaptureMode mode, boolean isTeaser) {
        return 2;
    }

    @Override
    public final boolean isFishEyeEdgePaddingOn() {
        return false;
    }

    @Override
    public final PreviewParams getPreviewParams(CaptureMode mode, boolean isTeaser, boolean videoTimeshift, boolean liveTimeshift) {
        // The same lookup as in getSupportShutterList: the stored resolution through the selector,
        // or else this class's default for the mode.
        RecordResolution recordResolution = new RecordResolutionSelector(baseCamera, supportNewCaptureControlFlow())
                .getRecordResolution(mode);
        if (recordResolution == null) {
            recordResolution = getDefaultRecordResolution(mode);
        }
        // The conversion gives null when no stream has the resolution's exact size and frame rate,
        // which is why each branch below has its own fallback.
        StreamResolution previewStreamResolution = StreamResolution.getFromCameraValue(recordResolution.nativeValue);
        // Teaser is checked before videoTimeshift, so it wins when both are true. Both branches
        // take the current record resolution's stream when one maps, and otherwise use their own
        // fallback.
        if (isTeaser) {
            if (previewStreamResolution == null) {
                previewStreamResolution = StreamResolution.STREAM_1920_960_30FPS;
            }
            // The third argument is 0 here and for the plain preview, and 1 only in the timeshift
            // branch.
            return new PreviewParams(previewStreamResolution, StreamResolution.STREAM_480_240_30FPS, 0);
        } else if (videoTimeshift) {
            if (previewStreamResolution == null) {
                previewStreamResolution = StreamResolution.STREAM_5760_2880_30FPS;
            }
            return new PreviewParams(previewStreamResolution, StreamResolution.STREAM_480_240_30FPS, 1);
        } else {
            // The plain preview ignores the record resolution and always streams 1440x720.
            return new PreviewParams(StreamResolution.STREAM_1440_720_30FPS, StreamResolution.STREAM_480_240_30FPS, 0);
        }
    }

    @Override
    public final LiveStream.LiveStreamParams getLiveParams(CaptureMode mode, int width, int height) {
        // The same stored-or-default lookup as getPreviewParams and getSupportShutterList.
        RecordResolution recordResolution = new RecordResolutionSelector(baseCamera, supportNewCaptureControlFlow())
                .getRecordResolution(mode);
        if (recordResolution == null) {
            recordResolution = getDefaultRecordResolution(mode);
        }
        // The LIVE 2:1 resolutions map to a stream twice as wide as its height, for example 720p
        // becomes 1440x720. Any other resolution passes its own width and height through.
        switch (recordResolution) {
            case CAPTURE_720P_30FPS_LIVE_2_1:
                return new LiveStream.LiveStreamParams(1440, 720, width, height);
            case CAPTURE_960P_30FPS_LIVE_2_1:
                return new LiveStream.LiveStreamParams(1920, 960, width, height);
            case CAPTURE_1080P_30FPS_LIVE_2_1:
                return new LiveStream.LiveStreamParams(2160, 1080, width, height);
            case CAPTURE_1280P_30FPS_LIVE_2_1:
                return new LiveStream.LiveStreamParams(2560, 1280, width, height);
            default:
                // For example, LIVE_ANIMATION with nothing stored falls back to
                // CAPTURE_5760_2880_30FPS and streams at that resolution's own width and height.
                return new LiveStream.LiveStreamParams(recordResolution.width, recordResolution.height, width, height);
        }
    }

}
