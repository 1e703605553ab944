/*
 * Answers, for one camera, which capture modes, recording resolutions, exposure controls,
 * intervals, white balance, gamma and raw formats are offered, which value each starts from, and
 * which preview, live and conversion parameters apply. Most answers branch on the capture mode, on
 * the firmware version string read from the inherited baseCamera, and on the inherited
 * supportNewAAARule flag, so one class covers several firmware generations. Some methods read the
 * camera's current state through helpers (ExposureHelper for the exposure mode,
 * RecordResolutionSelector for the chosen resolution, the stored AEB count) and fall back to this
 * class's own default getters when that state is null. Nothing is cached, so each call reflects
 * the camera as it is at that moment.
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import app.util.ImmutableLists;
import app.camera.resolution.RecordResolutionSelector;
import app.exposure.ExposureHelper;
import app.version.VersionCheck;
import app.api.VersionComparator;

/**
 * Declared final, and every override below is final, so these per-firmware rules are the last word
 * for this camera type.
 */
public final class AkikoCaptureSupportConfig extends CaptureSupportConfig {

    /**
     * Hands the camera to the base class, which exposes it as baseCamera; every query below reads
     * firmware version and live settings from it on each call.
     */
    public AkikoCaptureSupportConfig(BaseCamera camera) {
        super(camera);
    }

    /**
     * Only RECORD_NORMAL and TIMELAPSE are reported as supported video modes, although other
     * methods here also answer for looper, slow motion, time shift and HDR recording.
     */
    @Override
    public final List getSupportVideoCaptureMode() {
        return ImmutableLists.immutableListOf(CaptureMode.RECORD_NORMAL, CaptureMode.TIMELAPSE);
    }

    /**
     * Only CAPTURE_NORMAL and HDR_CAPTURE are reported as photo modes; BURST, INTERVAL_SHOOTING,
     * NIGHT_SCENE and STARLAPSE_SHOOTING still get settings and lists from other methods.
     */
    @Override
    public final List getSupportPhotoCaptureMode() {
        return ImmutableLists.immutableListOf(CaptureMode.CAPTURE_NORMAL, CaptureMode.HDR_CAPTURE);
    }

    /**
     * LIVE, SLOW_MOTION, TIME_SHIFT and unlisted modes return fixed lists; RECORD_NORMAL,
     * LOOPER_RECORDING and HDR_RECORD are assembled by firmware checks. Each check builds a new
     * VersionComparator, re-reads getFWVersion and treats a compare result of zero or more as
     * being at or above the threshold string.
     */
    @Override
    public final List getSupportRecordResolutionList(CaptureMode captureMode) {
        // The flowstate flag, read for this mode by its native value, splits RECORD_NORMAL and
        // LOOPER_RECORDING into two resolution sets; the other modes ignore it.
        boolean isCutPath = this.baseCamera.getFlowstateEnable(captureMode.nativeValue);
        List<RecordResolution> resolutions;
        switch (captureMode) {
            // Four fixed 30 fps live entries; getLiveParams maps each of them to a concrete stream
            // size.
            case LIVE:
                resolutions = ImmutableLists.immutableListOf(
                        RecordResolution.CAPTURE_720P_30FPS_LIVE_16_9,
                        RecordResolution.CAPTURE_960P_30FPS_LIVE_16_9,
                        RecordResolution.CAPTURE_1080P_30FPS_LIVE_16_9,
                        RecordResolution.CAPTURE_1280P_30FPS_LIVE_16_9);
                break;
            case RECORD_NORMAL:
                resolutions = new ArrayList<>();
                // In this branch nothing is added below 1.1.0, so RECORD_NORMAL with flowstate on
                // returns an empty list on such firmware.
                if (isCutPath) {
                    if (new VersionComparator().compare(this.baseCamera.getFWVersion(), "1.1.0") >= 0) {
                        resolutions.add(RecordResolution.CAPTURE_3840_2160_30FPS);
                        resolutions.add(RecordResolution.CAPTURE_2720_1530_30FPS);
                        resolutions.add(RecordResolution.CAPTURE_1920_1080_30FPS);
                        // Worked count with flowstate on: 3 entries from 1.1.0, 2 more from 1.1.17
                        // (4K at 25 and 24 fps) and 9 more from 1.2.80 (4K at 50 plus 24, 25, 50
                        // and 60 fps at both 2720x1530 and 1920x1080), 14 in all.
                        if (new VersionComparator().compare(this.baseCamera.getFWVersion(), "1.1.17") >= 0) {
                            resolutions.add(RecordResolution.CAPTURE_3840_2160_25FPS);
                            resolutions.add(RecordResolution.CAPTURE_3840_2160_24FPS);
                        }
                        if (new VersionComparator().compare(this.baseCamera.getFWVersion(), "1.2.80") >= 0) {
                            resolutions.add(RecordResolution.CAPTURE_3840_2160_50FPS);
                        }
                        if (new VersionComparator().compare(this.baseCamera.getFWVersion(), "1.2.80") >= 0) {
                            resolutions.add(RecordResolution.CAPTURE_2720_1530_24FPS);
                            resolutions.add(RecordResolution.CAPTURE_2720_1530_25FPS);
                            resolutions.add(RecordResolution.CAPTURE_2720_1530_50FPS);
                            resolutions.add(RecordResolution.CAPTURE_2720_1530_60FPS);
                        }
                        if (new VersionComparator().compare(this.baseCamera.getFWVersion(), "1.2.80") >= 0) {
                            resolutions.add(RecordResolution.CAPTURE_1920_1080_24FPS);
                            resolutions.add(RecordResolution.CAPTURE_1920_1080_25FPS);
                            resolutions.add(RecordResolution.CAPTURE_1920_1080_50FPS);
                            resolutions.add(RecordResolution.CAPTURE_1920_1080_60FPS);
                        }
                    }
                } else {
                    // Base set without flowstate: nine entries over six frame sizes, with 60 fps
                    // only for 3840x2160, 2720x1530 and 1920x1080.
                    resolutions.addAll(
                            ImmutableLists.immutableListOf(RecordResolution.CAPTURE_3840_2160_30FPS,
                                    RecordResolution.CAPTURE_3840_2160_60FPS,
                                    RecordResolution.CAPTURE_4000_3000_30FPS,

                                    RecordResolution.CAPTURE_2720_1530_30FPS,
                                    RecordResolution.CAPTURE_2720_1530_60FPS,

                                    RecordResolution.CAPTURE_2720_2040_30FPS,

                                    RecordResolution.CAPTURE_1920_1080_30FPS,
                                    RecordResolution.CAPTURE_1920_1080_60FPS,

                                    RecordResolution.CAPTURE_1920_1440_30FPS)
                    );
                    // The 100, 120 and 200 fps entries are offered for normal recording only below
                    // 1.2.80; from 1.2.80 on, of all the lists built here, only SLOW_MOTION still
                    // carries them.
                    if (new VersionComparator().compare(this.baseCamera.getFWVersion(), "1.2.80") < 0) {
                        resolutions.add(RecordResolution.CAPTURE_2720_1530_100FPS);

                        resolutions.add(RecordResolution.CAPTURE_1920_1080_120FPS);
                        resolutions.add(RecordResolution.CAPTURE_1920_1080_200FPS);
                    }
                    // From 1.1.0 each of the six base sizes gains a 24 and a 25 fps entry, twelve
                    // in total.
                    if (new VersionComparator().compare(this.baseCamera.getFWVersion(), "1.1.0") >= 0) {
                        resolutions.addAll(ImmutableLists.immutableListOf(new RecordResolution[]{
                                RecordResolution.CAPTURE_3840_2160_24FPS,
                                RecordResolution.CAPTURE_3840_2160_25FPS,

                                RecordResolution.CAPTURE_4000_3000_24FPS,
                                RecordResolution.CAPTURE_4000_3000_25FPS,

                                RecordResolution.CAPTURE_2720_1530_24FPS,
                                RecordResolution.CAPTURE_2720_1530_25FPS,

                                RecordResolution.CAPTURE_2720_2040_24FPS,
                                RecordResolution.CAPTURE_2720_2040_25FPS,

                                RecordResolution.CAPTURE_1920_1080_24FPS,
                                RecordResolution.CAPTURE_1920_1080_25FPS,

                                RecordResolution.CAPTURE_1920_1440_24FPS,
                                RecordResolution.CAPTURE_1920_1440_25FPS
                        }));
                    }
                    // Worked count without flowstate: firmware at or above 1.2.53 but below 1.2.80
                    // gives 9 + 3 + 12 + 1 = 25 entries; from 1.2.80 the three high-rate entries
                    // are gone and the two 50 fps entries below join, giving 9 + 12 + 1 + 2 = 24.
                    if (new VersionComparator().compare(this.baseCamera.getFWVersion(), "1.2.53") >= 0 || new VersionComparator().compare(this.baseCamera.getFWVersion(), "1.2.80") >= 0) {
                        resolutions.add(RecordResolution.CAPTURE_3840_2160_50FPS);
                    }
                    if (new VersionComparator().compare(this.baseCamera.getFWVersion(), "1.2.80") >= 0) {
                        resolutions.add(RecordResolution.CAPTURE_2720_1530_50FPS);
                    }
                    if (new VersionComparator().compare(this.baseCamera.getFWVersion(), "1.2.80") >= 0) {
                        resolutions.add(RecordResolution.CAPTURE_1920_1080_50FPS);
                    }
                }
                // Sorting with RecordResolutionComparator makes the returned order independent of
                // the order of the firmware-gated additions, so entries can be appended anywhere
                // in this branch.
                resolutions.sort(new RecordResolution.RecordResolutionComparator());
                break;

            // Splits on flowstate like RECORD_NORMAL, but the base sets need no firmware check to
            // be present.
            case LOOPER_RECORDING:
                resolutions = new ArrayList<>();
                // With flowstate on, five base entries are always present and 1.2.80 adds nine
                // more, again 14 in all.
                if (isCutPath) {
                    resolutions.addAll(ImmutableLists.immutableListOf(RecordResolution.CAPTURE_3840_2160_30FPS,
                            RecordResolution.CAPTURE_3840_2160_25FPS,
                            RecordResolution.CAPTURE_3840_2160_24FPS,

                            RecordResolution.CAPTURE_2720_1530_30FPS,

                            RecordResolution.CAPTURE_1920_1080_30FPS)
                    );
                    if (new VersionComparator().compare(this.baseCamera.getFWVersion(), "1.2.80") >= 0) {
                        resolutions.add(RecordResolution.CAPTURE_3840_2160_50FPS);
                    }

                    if (new VersionComparator().compare(this.baseCamera.getFWVersion(), "1.2.80") >= 0) {
                        resolutions.add(RecordResolution.CAPTURE_2720_1530_24FPS);
                        resolutions.add(RecordResolution.CAPTURE_2720_1530_25FPS);
                        resolutions.add(RecordResolution.CAPTURE_2720_1530_50FPS);
                        resolutions.add(RecordResolution.CAPTURE_2720_1530_60FPS);
                    }

                    if (new VersionComparator().compare(this.baseCamera.getFWVersion(), "1.2.80") >= 0) {
                        resolutions.add(RecordResolution.CAPTURE_1920_1080_24FPS);
                        resolutions.add(RecordResolution.CAPTURE_1920_1080_25FPS);
                        resolutions.add(RecordResolution.CAPTURE_1920_1080_50FPS);
                        resolutions.add(RecordResolution.CAPTURE_1920_1080_60FPS);
                    }
                } else {
                    // Without flowstate the base holds 23 entries, including the 100, 120 and 200
                    // fps rates.
                    resolutions.addAll(ImmutableLists.immutableListOf(new RecordResolution[]{
                            RecordResolution.CAPTURE_3840_2160_24FPS,
                            RecordResolution.CAPTURE_3840_2160_25FPS,
                            RecordResolution.CAPTURE_3840_2160_30FPS,

                            RecordResolution.CAPTURE_4000_3000_24FPS,
                            RecordResolution.CAPTURE_4000_3000_25FPS,
                            RecordResolution.CAPTURE_4000_3000_30FPS,

                            RecordResolution.CAPTURE_2720_1530_24FPS,
                            RecordResolution.CAPTURE_2720_1530_25FPS,
                            RecordResolution.CAPTURE_2720_1530_30FPS,
                            RecordResolution.CAPTURE_2720_1530_60FPS,
                            RecordResolution.CAPTURE_2720_1530_100FPS,

                            RecordResolution.CAPTURE_2720_2040_24FPS,
                            RecordResolution.CAPTURE_2720_2040_25FPS,
                            RecordResolution.CAPTURE_2720_2040_30FPS,

                            RecordResolution.CAPTURE_1920_1080_24FPS,
                            RecordResolution.CAPTURE_1920_1080_25FPS,
                            RecordResolution.CAPTURE_1920_1080_30FPS,
                            RecordResolution.CAPTURE_1920_1080_60FPS,
                            RecordResolution.CAPTURE_1920_1080_120FPS,
                            RecordResolution.CAPTURE_1920_1080_200FPS,

                            RecordResolution.CAPTURE_1920_1440_24FPS,
                            RecordResolution.CAPTURE_1920_1440_25FPS,
                            RecordResolution.CAPTURE_1920_1440_30FPS}));
                    // From 1.2.80, 4K at 60 and 50 fps and the 50 fps rates at 2720x1530 and
                    // 1920x1080 are appended.
                    if (new VersionComparator().compare(this.baseCamera.getFWVersion(), "1.2.80") >= 0) {
                        resolutions.add(RecordResolution.CAPTURE_3840_2160_60FPS);
                        resolutions.add(RecordResolution.CAPTURE_3840_2160_50FPS);
                    }
                    if (new VersionComparator().compare(this.baseCamera.getFWVersion(), "1.2.80") >= 0) {
                        resolutions.add(RecordResolution.CAPTURE_2720_1530_50FPS);
                    }
                    if (new VersionComparator().compare(this.baseCamera.getFWVersion(), "1.2.80") >= 0) {
                        resolutions.add(RecordResolution.CAPTURE_1920_1080_50FPS);
                    }
                    // Removal runs after the additions and uses List.remove(Object), dropping the
                    // single matching entry, so on 1.2.80 and later the looper list has 23 + 4 - 3
                    // = 24 entries and nothing above 60 fps.
                    if (new VersionComparator().compare(this.baseCamera.getFWVersion(), "1.2.80") >= 0) {
                        resolutions.remove(RecordResolution.CAPTURE_2720_1530_100FPS);
                        resolutions.remove(RecordResolution.CAPTURE_1920_1080_120FPS);
                        resolutions.remove(RecordResolution.CAPTURE_1920_1080_200FPS);
                    }
                }
                // Same comparator as normal recording, so both modes list resolutions in one
                // order.
                resolutions.sort(new RecordResolution.RecordResolutionComparator());
                break;

            // Slow motion always offers the three high-rate entries with no firmware gate;
            // getDefaultRecordResolution picks the 200 fps one for this mode.
            case SLOW_MOTION:
                resolutions = ImmutableLists.immutableListOf(
                        RecordResolution.CAPTURE_2720_1530_100FPS,
                        RecordResolution.CAPTURE_1920_1080_120FPS,
                        RecordResolution.CAPTURE_1920_1080_200FPS);
                break;
            case TIME_SHIFT:
                // From 1.2.49 time shift narrows to the six sizes at 30 fps only; older firmware
                // gets 12 entries, including 60, 100, 120 and 200 fps variants.
                if (new VersionComparator().compare(this.baseCamera.getFWVersion(), "1.2.49") >= 0) {
                    resolutions = ImmutableLists.immutableListOf(
                            RecordResolution.CAPTURE_3840_2160_30FPS,

                            RecordResolution.CAPTURE_4000_3000_30FPS,

                            RecordResolution.CAPTURE_2720_1530_30FPS,

                            RecordResolution.CAPTURE_2720_2040_30FPS,

                            RecordResolution.CAPTURE_1920_1080_30FPS,

                            RecordResolution.CAPTURE_1920_1440_30FPS
                    );
                } else {
                    resolutions = ImmutableLists.immutableListOf(new RecordResolution[]{
                            RecordResolution.CAPTURE_3840_2160_30FPS,
                            RecordResolution.CAPTURE_3840_2160_60FPS,

                            RecordResolution.CAPTURE_4000_3000_30FPS,

                            RecordResolution.CAPTURE_2720_1530_30FPS,
                            RecordResolution.CAPTURE_2720_1530_60FPS,
                            RecordResolution.CAPTURE_2720_1530_100FPS,

                            RecordResolution.CAPTURE_2720_2040_30FPS,

                            RecordResolution.CAPTURE_1920_1080_30FPS,
                            RecordResolution.CAPTURE_1920_1080_60FPS,
                            RecordResolution.CAPTURE_1920_1080_120FPS,
                            RecordResolution.CAPTURE_1920_1080_200FPS,

                            RecordResolution.CAPTURE_1920_1440_30FPS
                    });
                }
                break;
            // 4K at 30 fps is always present and 25 and 24 fps join from 1.2.80; this list is not
            // sorted, so 30 fps stays first.
            case HDR_RECORD:
                resolutions = new ArrayList<>();
                resolutions.add(RecordResolution.CAPTURE_3840_2160_30FPS);
                if (new VersionComparator().compare(this.baseCamera.getFWVersion(), "1.2.80") >= 0) {
                    resolutions.add(RecordResolution.CAPTURE_3840_2160_25FPS);
                    resolutions.add(RecordResolution.CAPTURE_3840_2160_24FPS);
                }

                break;
            // Any other mode, including photo modes, gets the single 4K 30 fps entry, the same
            // value getDefaultRecordResolution returns for it.
            default:
                resolutions = ImmutableLists.immutableListOf(RecordResolution.CAPTURE_3840_2160_30FPS);
                break;
        }
        return resolutions;
    }

    /**
     * Screen ratio rotation is enabled for every mode.
     */
    @Override
    public final boolean isRotateScreenRatioEnabled(CaptureMode captureMode) {
        return true;
    }

    /**
     * Callers such as getSupportShutterList, getPreviewParams and getLiveParams fall back to this
     * when RecordResolutionSelector returns null, so its fps also drives the shutter filter in
     * that case.
     */
    @Override
    public final RecordResolution getDefaultRecordResolution(CaptureMode captureMode) {
        RecordResolution resolution;
        switch (captureMode) {
            case SLOW_MOTION:
                resolution = RecordResolution.CAPTURE_1920_1080_200FPS;
                break;
            default:
                resolution = RecordResolution.CAPTURE_3840_2160_30FPS;
                break;
        }
        return resolution;
    }

    /**
     * Bracket counts 3, 5, 7 and 9 for every mode, with AEB_3 the default.
     */
    @Override
    public final List getSupportAEBList(CaptureMode captureMode) {
        return ImmutableLists.immutableListOf(AEB.AEB_3, AEB.AEB_5, AEB.AEB_7, AEB.AEB_9);
    }

    @Override
    public final AEB getDefaultAEB(CaptureMode captureMode) {
        return AEB.AEB_3;
    }

    /**
     * Intervals depend on the bracket count currently stored on the camera for this mode: AEB_3
     * offers 12 entries, AEB_5 six, AEB_7 four and AEB_9 three, each shorter list being the start
     * of the AEB_3 list.
     */
    @Override
    public final List getSupportEVIntervalList(CaptureMode captureMode) {
        AEB aebNum = AEB.nativeValueOf(this.baseCamera.getAEBCaptureNum(captureMode.nativeValue));

        // When nativeValueOf yields null for the stored count, AEB_3 is assumed and the widest
        // list is returned.
        if (aebNum == null) {
            aebNum = AEB.AEB_3;
        }
        if (AEB.AEB_3.equals(aebNum)) {
            return ImmutableLists.immutableListOf(new EVInterval[]{EVInterval.EV_INTERVAL_3, EVInterval.EV_INTERVAL_6, EVInterval.EV_INTERVAL_10,
                    EVInterval.EV_INTERVAL_13, EVInterval.EV_INTERVAL_16, EVInterval.EV_INTERVAL_20,
                    EVInterval.EV_INTERVAL_23, EVInterval.EV_INTERVAL_26, EVInterval.EV_INTERVAL_30,
                    EVInterval.EV_INTERVAL_33, EVInterval.EV_INTERVAL_36, EVInterval.EV_INTERVAL_40});
        } else if (AEB.AEB_5.equals(aebNum)) {
            return ImmutableLists.immutableListOf(EVInterval.EV_INTERVAL_3, EVInterval.EV_INTERVAL_6, EVInterval.EV_INTERVAL_10,
                    EVInterval.EV_INTERVAL_13, EVInterval.EV_INTERVAL_16, EVInterval.EV_INTERVAL_20);
        } else if (AEB.AEB_7.equals(aebNum)) {
            return ImmutableLists.immutableListOf(EVInterval.EV_INTERVAL_3, EVInterval.EV_INTERVAL_6, EVInterval.EV_INTERVAL_10,
                    EVInterval.EV_INTERVAL_13);
        } else if (AEB.AEB_9.equals(aebNum)) {
            return ImmutableLists.immutableListOf(EVInterval.EV_INTERVAL_3, EVInterval.EV_INTERVAL_6, EVInterval.EV_INTERVAL_10);
        } else {
            // Reached only for an AEB value outside the four handled; callers then get an empty
            // list.
            return Collections.emptyList();
        }
    }

    /**
     * Uses the same stored count: AEB_3 gives EV_INTERVAL_20, AEB_5 gives EV_INTERVAL_10 and
     * anything else gives EV_INTERVAL_6; each of these lies inside the list
     * getSupportEVIntervalList returns for that count.
     */
    @Override
    public final EVInterval getDefaultEVInterval(CaptureMode captureMode) {
        AEB aebNum = AEB.nativeValueOf(this.baseCamera.getAEBCaptureNum(captureMode.nativeValue));

        if (aebNum == null) {
            aebNum = AEB.AEB_3;
        }
        if (AEB.AEB_3.equals(aebNum)) {
            return EVInterval.EV_INTERVAL_20;

        } else if (AEB.AEB_5.equals(aebNum)) {
            return EVInterval.EV_INTERVAL_10;
        } else {
            return EVInterval.EV_INTERVAL_6;
        }
    }

    /**
     * New rule: ISO_AUTO plus 16 fixed values from ISO_100 to ISO_3200, or an empty list when
     * isExposureModeSupported rejects the mode. Old rule: six values from ISO_100 to ISO_3200 with
     * no auto entry, whatever the mode.
     */
    @Override
    public final List getSupportISOList(CaptureMode captureMode) {
        if (this.supportNewAAARule()) {
            boolean isExposureUnavailable = !this.isExposureModeSupported(captureMode);
            return isExposureUnavailable ? Collections.emptyList() : ImmutableLists.immutableListOf(new ISO[]{ISO.ISO_AUTO, ISO.ISO_100, ISO.ISO_125,
                    ISO.ISO_160, ISO.ISO_200, ISO.ISO_250,
                    ISO.ISO_320, ISO.ISO_400, ISO.ISO_500,
                    ISO.ISO_640, ISO.ISO_800, ISO.ISO_1000,
                    ISO.ISO_1250, ISO.ISO_1600, ISO.ISO_2000,
                    ISO.ISO_2500, ISO.ISO_3200});
        } else {
            return ImmutableLists.immutableListOf(ISO.ISO_100, ISO.ISO_200, ISO.ISO_400, ISO.ISO_800, ISO.ISO_1600, ISO.ISO_3200);
        }
    }

    /**
     * Reads the mode's stored exposure through ExposureHelper, falling back to getDefaultExposure.
     * Only STARLAPSE_SHOOTING in MANUAL gets ISO_400, and since starlapse defaults to MANUAL it
     * lands there when nothing is stored. The old rule always returns ISO_800, which is in its
     * six-value list.
     */
    @Override
    public final ISO getDefaultISO(CaptureMode captureMode) {
        if (this.supportNewAAARule()) {
            Exposure exposure = ExposureHelper.getExposure(captureMode, this.baseCamera, captureMode.nativeValue);
            if (exposure == null) {
                exposure = getDefaultExposure(captureMode);
            }
            if (captureMode == CaptureMode.STARLAPSE_SHOOTING && exposure == Exposure.MANUAL) {
                return ISO.ISO_400;
            }
            return ISO.ISO_AUTO;
        } else {
            return ISO.ISO_800;
        }
    }

    /**
     * Fisheye edge padding is always off for this camera.
     */
    @Override
    public final boolean isFishEyeEdgePaddingOn() {
        return false;
    }

    /**
     * Seventeen entries from EV_MINUS_4 to EV_4 for every mode; the default EV_0 returned below is
     * the middle entry.
     */
    @Override
    public final List getSupportEVList(CaptureMode captureMode) {
        return ImmutableLists.immutableListOf(new EV[]{EV.EV_MINUS_4, EV.EV_MINUS_3P5, EV.EV_MINUS_3, EV.EV_MINUS_2P5, EV.EV_MINUS_2, EV.EV_MINUS_1P5, EV.EV_MINUS_1,
                EV.EV_MINUS_0P5, EV.EV_0, EV.EV_0P5, EV.EV_1, EV.EV_1P5, EV.EV_2, EV.EV_2P5, EV.EV_3, EV.EV_3P5, EV.EV_4});
    }

    @Override
    public final EV getDefaultEV(CaptureMode captureMode) {
        return EV.EV_0;
    }

    /**
     * The new-rule list has no ISO_TOP_LIMIT_AUTO entry and is empty when the mode's exposure is
     * unsupported; the old-rule list starts with ISO_TOP_LIMIT_AUTO and does not depend on the
     * mode.
     */
    @Override
    public final List getSupportISOTopLimitList(CaptureMode captureMode) {
        if (this.supportNewAAARule()) {
            boolean isExposureUnavailable = !this.isExposureModeSupported(captureMode);
            return isExposureUnavailable ? Collections.emptyList() : ImmutableLists.immutableListOf(ISOTopLimit.ISO_TOP_LIMIT_400, ISOTopLimit.ISO_TOP_LIMIT_800, ISOTopLimit.ISO_TOP_LIMIT_1600,
                    ISOTopLimit.ISO_TOP_LIMIT_3200);
        } else {
            return ImmutableLists.immutableListOf(ISOTopLimit.ISO_TOP_LIMIT_AUTO, ISOTopLimit.ISO_TOP_LIMIT_400, ISOTopLimit.ISO_TOP_LIMIT_800, ISOTopLimit.ISO_TOP_LIMIT_1600,
                    ISOTopLimit.ISO_TOP_LIMIT_3200);
        }
    }

    @Override
    public final ISOTopLimit getDefaultISOTopLimit(CaptureMode captureMode) {
        return ISOTopLimit.ISO_TOP_LIMIT_AUTO;
    }

    /**
     * Starts from a mutable copy of the full shutter ladder, reads the fps of the mode's current
     * recording resolution, then trims by AAA rule, mode and exposure. The fresh ArrayList lets
     * the add and remove calls below change it on each call without touching the fixed source
     * list.
     */
    @Override
    public final List getSupportShutterList(CaptureMode captureMode) {
        List<Shutter> shutterList = new ArrayList<>(ImmutableLists.immutableListOf(new Shutter[]{Shutter.SHUTTER_1_8000, Shutter.SHUTTER_1_6400, Shutter.SHUTTER_1_5000, Shutter.SHUTTER_1_4000, Shutter.SHUTTER_1_3200, Shutter.SHUTTER_1_2500, Shutter.SHUTTER_1_2000, Shutter.SHUTTER_1_1600, Shutter.SHUTTER_1_1250, Shutter.SHUTTER_1_1000, Shutter.SHUTTER_1_800, Shutter.SHUTTER_1_640, Shutter.SHUTTER_1_500, Shutter.SHUTTER_1_400, Shutter.SHUTTER_1_320, Shutter.SHUTTER_1_240, Shutter.SHUTTER_1_200, Shutter.SHUTTER_1_160, Shutter.SHUTTER_1_120, Shutter.SHUTTER_1_100, Shutter.SHUTTER_1_80, Shutter.SHUTTER_1_60, Shutter.SHUTTER_1_50, Shutter.SHUTTER_1_40, Shutter.SHUTTER_1_30, Shutter.SHUTTER_1_25, Shutter.SHUTTER_1_24, Shutter.SHUTTER_1_20, Shutter.SHUTTER_1_15, Shutter.SHUTTER_1_12P5, Shutter.SHUTTER_1_10, Shutter.SHUTTER_1_8, Shutter.SHUTTER_1_6P25, Shutter.SHUTTER_1_5, Shutter.SHUTTER_1_3, Shutter.SHUTTER_1_2P5, Shutter.SHUTTER_1_2, Shutter.SHUTTER_1_1P67, Shutter.SHUTTER_1_1P25, Shutter.SHUTTER_1, Shutter.SHUTTER_1P3, Shutter.SHUTTER_1P6, Shutter.SHUTTER_2, Shutter.SHUTTER_2P5, Shutter.SHUTTER_3, Shutter.SHUTTER_3P2, Shutter.SHUTTER_4, Shutter.SHUTTER_5, Shutter.SHUTTER_6, Shutter.SHUTTER_7, Shutter.SHUTTER_8, Shutter.SHUTTER_9, Shutter.SHUTTER_10, Shutter.SHUTTER_13, Shutter.SHUTTER_15, Shutter.SHUTTER_20, Shutter.SHUTTER_25, Shutter.SHUTTER_30, Shutter.SHUTTER_40, Shutter.SHUTTER_50, Shutter.SHUTTER_60, Shutter.SHUTTER_80, Shutter.SHUTTER_100, Shutter.SHUTTER_120}));
        // fps comes from the resolution RecordResolutionSelector reports, or from
        // getDefaultRecordResolution when it reports null; it is computed for every mode but read
        // only by the video filters.
        RecordResolution recordResolution = new RecordResolutionSelector(this.baseCamera, this.supportNewCaptureControlFlow()).getRecordResolution(captureMode);
        int fps = (recordResolution == null ? this.getDefaultRecordResolution(captureMode) : recordResolution).fps;
        if (this.supportNewAAARule()) {
            // New rule: SHUTTER_AUTO is inserted at index 0 so it leads the list, and SHUTTER_1_20
            // is dropped; the old rule drops SHUTTER_1_24 instead.
            shutterList.add(0, Shutter.SHUTTER_AUTO);
            shutterList.remove(Shutter.SHUTTER_1_20);
            // Under the new rule every supported-mode branch first asks isExposureModeSupported
            // and returns an empty list when it says no; photo modes otherwise get the whole list.
            switch (captureMode) {
                case CAPTURE_NORMAL:
                case INTERVAL_SHOOTING:
                case STARLAPSE_SHOOTING:
                    boolean isExposureUnavailable = !this.isExposureModeSupported(captureMode);
                    return isExposureUnavailable ? Collections.emptyList() : shutterList;
                // Burst keeps only entries whose nativeValue is at most 0.125, so 0.1 stays and
                // 0.2 is dropped.
                case BURST:
                    boolean isExposureUnavailable1 = !this.isExposureModeSupported(captureMode);
                    return isExposureUnavailable1 ? Collections.emptyList()
                            : shutterList.stream().filter((s) -> s.nativeValue <= 0.125D).collect(Collectors.toList());
                // Slow motion shares this filter only under the new rule; the old-rule switch has
                // no SLOW_MOTION case and returns an empty list for it.
                case LOOPER_RECORDING:
                case TIME_SHIFT:
                case SLOW_MOTION:
                case TIMELAPSE:
                case RECORD_NORMAL:
                    boolean isExposureUnavailable2 = !this.isExposureModeSupported(captureMode);
                    // Video modes keep SHUTTER_AUTO plus entries where 1 / nativeValue is at least
                    // fps: at 30 fps, nativeValue 0.02 gives 50 and stays, 0.04 gives 25 and is
                    // dropped. The AUTO test comes first in the OR, so the division is never done
                    // for it.
                    return isExposureUnavailable2 ? Collections.emptyList() : shutterList.stream().filter((s) -> s == Shutter.SHUTTER_AUTO || 1.0D / s.nativeValue >= (double) fps).collect(Collectors.toList());
                // Other modes, such as HDR_CAPTURE, NIGHT_SCENE or LIVE, offer no shutter choice.
                default:
                    return Collections.emptyList();
            }
        } else {
            shutterList.remove(Shutter.SHUTTER_1_24);
            // The old rule depends on the stored exposure mode, read through ExposureHelper with
            // getDefaultExposure as the fallback.
            Exposure exposure = ExposureHelper.getExposure(captureMode, this.baseCamera, captureMode.nativeValue);
            if (exposure == null) {
                exposure = this.getDefaultExposure(captureMode);
            }
            switch (captureMode) {
                case CAPTURE_NORMAL:
                case INTERVAL_SHOOTING:
                    // For normal and interval photos, SHUTTER_FIRST caps nativeValue at 1.0,
                    // MANUAL gets the whole list, and AUTO or ISO_FIRST get an empty list.
                    if (exposure == Exposure.SHUTTER_FIRST) {
                        return shutterList.stream().filter((s) -> s.nativeValue <= 1.0D).collect(Collectors.toList());
                    } else {
                        return exposure == Exposure.MANUAL ? shutterList : Collections.emptyList();
                    }
                // Burst ignores the exposure mode here and applies the same 0.125 cap as the new
                // rule.
                case BURST:
                    return shutterList.stream().filter((s) -> s.nativeValue <= 0.125D).collect(Collectors.toList());
                case LOOPER_RECORDING:
                case TIME_SHIFT:
                case TIMELAPSE:
                case RECORD_NORMAL:
                    // Video modes offer shutters only in MANUAL, with the same 1 / nativeValue
                    // at-least-fps rule but no AUTO entry to keep.
                    return exposure == Exposure.MANUAL ? shutterList.stream().filter((s) -> 1.0D / s.nativeValue >= (double) fps).collect(Collectors.toList()) : Collections.emptyList();
                default:
                    return Collections.emptyList();
            }
        }
    }

    /**
     * Mirrors getDefaultISO: STARLAPSE_SHOOTING in MANUAL, including the fallback when no exposure
     * is stored, gets SHUTTER_100; other new-rule cases get SHUTTER_AUTO and the old rule gets
     * SHUTTER_1_30.
     */
    @Override
    public final Shutter getDefaultShutter(CaptureMode captureMode) {
        if (this.supportNewAAARule()) {
            Exposure exposure = ExposureHelper.getExposure(captureMode, this.baseCamera, captureMode.nativeValue);
            if (exposure == null) {
                exposure = this.getDefaultExposure(captureMode);
            }
            if (captureMode == CaptureMode.STARLAPSE_SHOOTING && exposure == Exposure.MANUAL) {
                return Shutter.SHUTTER_100;
            }
            return Shutter.SHUTTER_AUTO;
        } else {
            return Shutter.SHUTTER_1_30;
        }
    }

    /**
     * Only LOOPER_RECORDING has durations, eight entries from DURATION_1M to DURATION_30M; the
     * default DURATION_3M returned below is among them.
     */
    @Override
    public final List getSupportRecordDurationList(CaptureMode captureMode) {
        switch (captureMode) {
            case LOOPER_RECORDING:
                return ImmutableLists.immutableListOf(
                        RecordDuration.DURATION_1M,
                        RecordDuration.DURATION_3M,
                        RecordDuration.DURATION_5M,
                        RecordDuration.DURATION_10M,
                        RecordDuration.DURATION_15M,
                        RecordDuration.DURATION_20M,
                        RecordDuration.DURATION_25M,
                        RecordDuration.DURATION_30M);
        }
        // Every mode other than LOOPER_RECORDING ends here with no duration choices.
        return Collections.emptyList();
    }

    @Override
    public final RecordDuration getDefaultRecordDuration(CaptureMode captureMode) {
        return RecordDuration.DURATION_3M;
    }

    /**
     * The timelapse list is mutable so that INTERVAL_0P5 can lead it from 1.2.18; it holds 7
     * entries below that version and 8 from it.
     */
    @Override
    public final List getSupportIntervalList(CaptureMode captureMode) {
        List<Interval> intervalList;
        switch (captureMode) {
            case TIMELAPSE:
                intervalList = new ArrayList<>();
                if (new VersionComparator().compare(this.baseCamera.getFWVersion(), "1.2.18") >= 0) {
                    intervalList.add(Interval.INTERVAL_0P5);
                }
                intervalList.addAll(
                        ImmutableLists.immutableListOf(Interval.INTERVAL_1,
                                Interval.INTERVAL_2,
                                Interval.INTERVAL_5,
                                Interval.INTERVAL_10,
                                Interval.INTERVAL_30,
                                Interval.INTERVAL_60,
                                Interval.INTERVAL_120
                        ));
                break;
            // Interval shooting has six fixed intervals starting at INTERVAL_3; modes in neither
            // case get an empty list.
            case INTERVAL_SHOOTING:
                intervalList = ImmutableLists.immutableListOf(Interval.INTERVAL_3,
                        Interval.INTERVAL_5,
                        Interval.INTERVAL_10,
                        Interval.INTERVAL_30,
                        Interval.INTERVAL_60,
                        Interval.INTERVAL_120);
                break;
            default:
                intervalList = Collections.emptyList();
                break;
        }
        return intervalList;
    }

    /**
     * TIMELAPSE defaults to INTERVAL_5 and every other mode to INTERVAL_3; each value is present
     * in its mode's list.
     */
    @Override
    public final Interval getDefaultInterval(CaptureMode captureMode) {
        switch (captureMode) {
            case TIMELAPSE:
                return Interval.INTERVAL_5;
            default:
                return Interval.INTERVAL_3;
        }
    }

    /**
     * When isVersionAtLeast1619 accepts the firmware there are 24 entries: WB_AUTO, WB_2000K to
     * WB_3800K in 200 K steps, then WB_4000K to WB_10000K in 500 K steps. Otherwise WB_AUTO plus
     * four presets, with WB_2700K appearing only in this shorter set. The default WB_AUTO is in
     * both.
     */
    @Override
    public final List getSupportWBList(CaptureMode captureMode) {
        return VersionCheck.isVersionAtLeast1619(this.baseCamera.getFWVersion()) ?
                ImmutableLists.immutableListOf(new WB[]{
                        WB.WB_AUTO,
                        WB.WB_2000K, WB.WB_2200K, WB.WB_2400K, WB.WB_2600K,
                        WB.WB_2800K, WB.WB_3000K, WB.WB_3200K, WB.WB_3400K,
                        WB.WB_3600K, WB.WB_3800K, WB.WB_4000K, WB.WB_4500K,
                        WB.WB_5000K, WB.WB_5500K, WB.WB_6000K, WB.WB_6500K,
                        WB.WB_7000K, WB.WB_7500K, WB.WB_8000K, WB.WB_8500K, WB.WB_9000K, WB.WB_9500K, WB.WB_10000K})
                : ImmutableLists.immutableListOf(WB.WB_AUTO, WB.WB_2700K, WB.WB_4000K, WB.WB_5000K, WB.WB_6500K);
    }

    @Override
    public final WB getDefaultWB(CaptureMode captureMode) {
        return WB.WB_AUTO;
    }

    /**
     * VIVID is offered only from 1.2.0; STAND, the default, and LOG are always present.
     */
    @Override
    public final List getSupportGammaModeList(CaptureMode captureMode) {
        return new VersionComparator().compare(this.baseCamera.getFWVersion(), "1.2.0") >= 0 ? ImmutableLists.immutableListOf(GammaMode.STAND, GammaMode.VIVID, GammaMode.LOG) : ImmutableLists.immutableListOf(GammaMode.STAND, GammaMode.LOG);
    }

    @Override
    public final GammaMode getDefaultGammaMode(CaptureMode captureMode) {
        return GammaMode.STAND;
    }

    /**
     * Returns, per mode, the setting kinds the mode exposes, in the order they are appended below.
     * A new ArrayList is built on each call, and modes without a case, LIVE for instance, get it
     * empty.
     */
    @Override
    public final List getSupportCaptureSettings(CaptureMode captureMode) {
        List<CaptureSetting> settings = new ArrayList<>();
        switch (captureMode) {
            case TIMELAPSE:
                // Resolution and interval come first, then exposure controls whose set and order
                // depend on the AAA rule, then WB and gamma.
                settings.add(CaptureSetting.RECORD_RESOLUTION);
                settings.add(CaptureSetting.INTERVAL);
                if (supportNewAAARule()) {
                    settings.add(CaptureSetting.EXPOSURE);
                    settings.add(CaptureSetting.ISO);
                    settings.add(CaptureSetting.ISO_TOP_LIMIT);
                    settings.add(CaptureSetting.SHUTTER);
                    settings.add(CaptureSetting.EV);
                } else {
                    // Under the old rule ISO_TOP_LIMIT is added only when isVersionAtLeast120
                    // rejects the firmware, and EV comes before ISO and SHUTTER in this branch.
                    settings.add(CaptureSetting.EXPOSURE);
                    if (!VersionCheck.isVersionAtLeast120(this.baseCamera.getFWVersion())) {
                        settings.add(CaptureSetting.ISO_TOP_LIMIT);
                    }
                    settings.add(CaptureSetting.EV);
                    settings.add(CaptureSetting.ISO);
                    settings.add(CaptureSetting.SHUTTER);
                }

                settings.add(CaptureSetting.WB);
                settings.add(CaptureSetting.GAMMA_MODE);
                break;
            // Normal and looper recording share one case; the inner test adds RECORD_DURATION only
            // for the looper, matching getSupportRecordDurationList.
            case RECORD_NORMAL:
            case LOOPER_RECORDING:
                settings.add(CaptureSetting.RECORD_RESOLUTION);
                if (captureMode == CaptureMode.LOOPER_RECORDING) {
                    settings.add(CaptureSetting.RECORD_DURATION);
                }

                if (supportNewAAARule()) {
                    settings.add(CaptureSetting.EXPOSURE);
                    settings.add(CaptureSetting.ISO);
                    settings.add(CaptureSetting.ISO_TOP_LIMIT);
                    settings.add(CaptureSetting.SHUTTER);
                    settings.add(CaptureSetting.EV);
                } else {
                    settings.add(CaptureSetting.EXPOSURE);
                    if (!VersionCheck.isVersionAtLeast120(this.baseCamera.getFWVersion())) {
                        settings.add(CaptureSetting.ISO_TOP_LIMIT);
                    }
                    settings.add(CaptureSetting.EV);

                    // SHUTTER_MODE appears only under the old rule on firmware that
                    // isVersionAtLeast120 rejects; getSupportShutterModeList likewise returns AUTO
                    // and SPORT only when the new rule is off.
                    if (!VersionCheck.isVersionAtLeast120(this.baseCamera.getFWVersion())) {
                        settings.add(CaptureSetting.SHUTTER_MODE);
                    }
                    settings.add(CaptureSetting.ISO);
                    settings.add(CaptureSetting.SHUTTER);
                }

                settings.add(CaptureSetting.WB);
                settings.add(CaptureSetting.GAMMA_MODE);
                break;
            // Under the new rule only EXPOSURE is added, and getSupportExposureList offers AUTO
            // alone for this mode; the old rule has no exposure entry at all.
            case HDR_RECORD:
                settings.add(CaptureSetting.RECORD_RESOLUTION);

                if (supportNewAAARule()) {
                    settings.add(CaptureSetting.EXPOSURE);
                } else {
                    if (!VersionCheck.isVersionAtLeast120(this.baseCamera.getFWVersion())) {
                        settings.add(CaptureSetting.SHUTTER_MODE);
                    }
                }
                settings.add(CaptureSetting.WB);
                break;
            // Slow motion gets the same full set under both rules, with no firmware checks.
            case SLOW_MOTION:
                settings.add(CaptureSetting.RECORD_RESOLUTION);
                settings.add(CaptureSetting.EXPOSURE);
                settings.add(CaptureSetting.ISO);
                settings.add(CaptureSetting.ISO_TOP_LIMIT);
                settings.add(CaptureSetting.SHUTTER);
                settings.add(CaptureSetting.EV);

                settings.add(CaptureSetting.WB);
                settings.add(CaptureSetting.GAMMA_MODE);
                break;
            // AEB and EV_INTERVAL link to the bracketing lists above; EXPOSURE is added only under
            // the new rule, where this mode's exposure list is AUTO alone.
            case HDR_CAPTURE:
                if (supportNewAAARule()) {
                    settings.add(CaptureSetting.EXPOSURE);
                }
                settings.add(CaptureSetting.AEB);
                settings.add(CaptureSetting.EV_INTERVAL);
                settings.add(CaptureSetting.WB);
                settings.add(CaptureSetting.RAW_TYPE);
                break;
            // The two AAA rules differ here only in ISO_TOP_LIMIT; EV, WB and RAW_TYPE follow in
            // both.
            case INTERVAL_SHOOTING:
                settings.add(CaptureSetting.INTERVAL);
                if (supportNewAAARule()) {
                    settings.add(CaptureSetting.EXPOSURE);
                    settings.add(CaptureSetting.ISO);
                    settings.add(CaptureSetting.ISO_TOP_LIMIT);
                    settings.add(CaptureSetting.SHUTTER);
                } else {
                    settings.add(CaptureSetting.EXPOSURE);
                    settings.add(CaptureSetting.ISO);
                    settings.add(CaptureSetting.SHUTTER);
                }
                settings.add(CaptureSetting.EV);
                settings.add(CaptureSetting.WB);
                settings.add(CaptureSetting.RAW_TYPE);
                break;
            // Same shape as interval shooting, but without INTERVAL and RAW_TYPE.
            case CAPTURE_NORMAL:
            case BURST:
                if (supportNewAAARule()) {
                    settings.add(CaptureSetting.EXPOSURE);
                    settings.add(CaptureSetting.ISO);
                    settings.add(CaptureSetting.ISO_TOP_LIMIT);
                    settings.add(CaptureSetting.SHUTTER);
                } else {
                    settings.add(CaptureSetting.EXPOSURE);
                    settings.add(CaptureSetting.ISO);
                    settings.add(CaptureSetting.SHUTTER);
                }
                settings.add(CaptureSetting.EV);
                settings.add(CaptureSetting.WB);
                break;
            // Time shift follows the normal recording pattern, including the isVersionAtLeast120
            // gates, without RECORD_DURATION.
            case TIME_SHIFT:
                settings.add(CaptureSetting.RECORD_RESOLUTION);
                if (supportNewAAARule()) {
                    settings.add(CaptureSetting.EXPOSURE);
                    settings.add(CaptureSetting.ISO);
                    settings.add(CaptureSetting.ISO_TOP_LIMIT);
                    settings.add(CaptureSetting.SHUTTER);
                    settings.add(CaptureSetting.EV);
                } else {
                    settings.add(CaptureSetting.EXPOSURE);
                    if (!VersionCheck.isVersionAtLeast120(this.baseCamera.getFWVersion())) {
                        settings.add(CaptureSetting.ISO_TOP_LIMIT);
                    }
                    settings.add(CaptureSetting.EV);
                    if (!VersionCheck.isVersionAtLeast120(this.baseCamera.getFWVersion())) {
                        settings.add(CaptureSetting.SHUTTER_MODE);
                    }
                    settings.add(CaptureSetting.ISO);
                    settings.add(CaptureSetting.SHUTTER);
                }
                settings.add(CaptureSetting.WB);
                settings.add(CaptureSetting.GAMMA_MODE);
                break;
            // Night scene offers WB and RAW_TYPE, with a leading EXPOSURE only under the new rule,
            // whose list for this mode is AUTO alone.
            case NIGHT_SCENE:
                if (supportNewAAARule()) {
                    settings.add(CaptureSetting.EXPOSURE);
                    settings.add(CaptureSetting.WB);
                    settings.add(CaptureSetting.RAW_TYPE);
                } else {
                    settings.add(CaptureSetting.WB);
                    settings.add(CaptureSetting.RAW_TYPE);
                }
                break;
            // EXPOSURE is always present; ISO, ISO_TOP_LIMIT, SHUTTER and EV join only when
            // isVersionAtLeast1619 accepts the firmware, the same gate that widens this mode's
            // exposure list beyond MANUAL.
            case STARLAPSE_SHOOTING:
                settings.add(CaptureSetting.EXPOSURE);
                if (VersionCheck.isVersionAtLeast1619(this.baseCamera.getFWVersion())) {
                    settings.add(CaptureSetting.ISO);
                    settings.add(CaptureSetting.ISO_TOP_LIMIT);
                    settings.add(CaptureSetting.SHUTTER);
                    settings.add(CaptureSetting.EV);
                }
                settings.add(CaptureSetting.WB);
                settings.add(CaptureSetting.RAW_TYPE);
                break;
        }
        return settings;
    }

    /**
     * New rule: AUTO alone for NIGHT_SCENE, HDR_CAPTURE and HDR_RECORD; MANUAL alone for starlapse
     * on firmware isVersionAtLeast1619 rejects; all four modes otherwise. Old rule: the list
     * depends only on the mode, and modes without a case, such as SLOW_MOTION or
     * STARLAPSE_SHOOTING, get none.
     */
    @Override
    public final List getSupportExposureList(CaptureMode captureMode) {
        List exposureList;
        if (this.supportNewAAARule()) {
            switch (captureMode) {
                case NIGHT_SCENE:
                case HDR_CAPTURE:
                case HDR_RECORD:
                    exposureList = ImmutableLists.immutableListOf(Exposure.AUTO);
                    break;
                case STARLAPSE_SHOOTING:
                    exposureList = !VersionCheck.isVersionAtLeast1619(this.baseCamera.getFWVersion()) ? ImmutableLists.immutableListOf(Exposure.MANUAL) :
                            ImmutableLists.immutableListOf(Exposure.AUTO, Exposure.MANUAL, Exposure.ISO_FIRST, Exposure.SHUTTER_FIRST);
                    break;
                default:
                    exposureList = ImmutableLists.immutableListOf(Exposure.AUTO, Exposure.MANUAL, Exposure.ISO_FIRST, Exposure.SHUTTER_FIRST);
                    break;
            }
        } else {
            switch (captureMode) {
                case CAPTURE_NORMAL:
                case BURST:
                case INTERVAL_SHOOTING:
                    exposureList = ImmutableLists.immutableListOf(Exposure.AUTO, Exposure.MANUAL, Exposure.ISO_FIRST, Exposure.SHUTTER_FIRST);
                    break;
                // Old-rule timelapse lacks SHUTTER_FIRST, and the recording modes below have only
                // AUTO and MANUAL, matching the old-rule shutter list that is non-empty for them
                // only in MANUAL.
                case TIMELAPSE:
                    exposureList = ImmutableLists.immutableListOf(Exposure.AUTO, Exposure.MANUAL, Exposure.ISO_FIRST);
                    break;
                case LOOPER_RECORDING:
                case TIME_SHIFT:
                case RECORD_NORMAL:
                    exposureList = ImmutableLists.immutableListOf(Exposure.AUTO, Exposure.MANUAL);
                    break;
                default:
                    exposureList = Collections.emptyList();
                    break;
            }
        }
        return exposureList;
    }

    /**
     * STARLAPSE_SHOOTING defaults to MANUAL and every other mode to AUTO; getDefaultISO,
     * getDefaultShutter and the old-rule shutter list use this when ExposureHelper returns null.
     */
    @Override
    public final Exposure getDefaultExposure(CaptureMode captureMode) {
        return captureMode == CaptureMode.STARLAPSE_SHOOTING ? Exposure.MANUAL : Exposure.AUTO;
    }

    /**
     * Shutter modes exist only under the old rule, tying in with the SHUTTER_MODE entries added in
     * getSupportCaptureSettings.
     */
    @Override
    public final List getSupportShutterModeList(CaptureMode captureMode) {
        return !supportNewAAARule() ? ImmutableLists.immutableListOf(ShutterMode.AUTO, ShutterMode.SPORT) : Collections.emptyList();
    }

    /**
     * PURESHOT is offered only for CAPTURE_NORMAL; other modes get OFF and DNG, and OFF is the
     * default.
     */
    @Override
    public final List getSupportRawTypeList(CaptureMode captureMode) {
        return captureMode == CaptureMode.CAPTURE_NORMAL ? ImmutableLists.immutableListOf(RawType.OFF, RawType.DNG, RawType.PURESHOT) : ImmutableLists.immutableListOf(RawType.OFF, RawType.DNG);
    }

    @Override
    public final RawType getDefaultRawType(CaptureMode captureMode) {
        return RawType.OFF;
    }

    /**
     * The rule type switches at 1.2.80: NEW_FROM_RS at and above it, OLD below, the same threshold
     * that gates many resolution additions.
     */
    @Override
    public final AAARule.Type getAAARuleType() {
        return new VersionComparator().compare(this.baseCamera.getFWVersion(), "1.2.80") >= 0 ? AAARule.Type.NEW_FROM_RS : AAARule.Type.OLD;
    }

    /**
     * Fills an AssetInfo with fixed format flags, camera type AKIKO, lens count 1 and lens type
     * 34, plus media offset and selfie state read from the camera. The crop window is set only
     * when the camera reports a first stream resolution.
     */
    @Override
    public final AssetInfo getConvertAssetInfo(CaptureMode captureMode, boolean isRender) {
        AssetInfo assetInfo = new AssetInfo();
        assetInfo.isInsFormat = true;
        assetInfo.isVideo = true;
        assetInfo.captureCameraName = CameraType.AKIKO.type;
        assetInfo.offset = this.baseCamera.getMediaOffset();
        assetInfo.isSelfie = this.baseCamera.isSelfie();
        StreamResolution streamResolution = this.baseCamera.getCurFirstStreamResolution();
        // With no first stream resolution the crop fields are not assigned here at all.
        if (streamResolution != null) {
            // The crop window depends on the firmware and on the first stream's size and frame rate
            assetInfo.cropWindowSrcWidth = 4056;
            // The source window is 4056 by 3040 in every case; only the destination varies.
            assetInfo.cropWindowSrcHeight = 3040;
            int dstW;
            int dstH;
            // The 4028 by 3040 destination is used only when isVersionAtLeast1619 accepts the
            // firmware and the stream is exactly STREAM_1280_960_30FPS; every other case goes
            // through the size and rate tests.
            if (!VersionCheck.isVersionAtLeast1619(this.baseCamera.getFWVersion()) || streamResolution != StreamResolution.STREAM_1280_960_30FPS) {
                // 4:3 streams, or streams at 24, 25 or 30 fps, map to 4000 by 3000. On firmware
                // isVersionAtLeast1619 rejects, 1280x960 qualifies by size alone, since 1280 * 3 =
                // 3840 = 960 * 4.
                if (streamResolution.getWidth() * 3 == streamResolution.getHeight() * 4
                        || ImmutableLists.immutableListOf(24, 25, 30).contains(streamResolution.getFps())) {
                    dstW = 4000;
                    dstH = 3000;
                } else if (streamResolution.getFps() == 100) {
                    if (VersionCheck.isVersionAtLeast1619(this.baseCamera.getFWVersion())) {
                        dstW = 3136;
                        dstH = 1764;
                    } else {
                        dstW = 2720;
                        dstH = 1530;
                    }
                } else {
                    dstW = 3840;
                    dstH = 2160;
                }
            } else {
                dstW = 4028;
                dstH = 3040;
            }
            assetInfo.cropWindowDstWidth = dstW;
            assetInfo.cropWindowDstHeight = dstH;
        }
        assetInfo.isFisheye3dFormat = true;
        assetInfo.cameraLensCount = 1;
        assetInfo.cameraLensType = 34;
        return assetInfo;
    }

    /**
     * The full-screen player ratio is off for every mode.
     */
    @Override
    public final boolean useFullscreenPlayerScreenRatio(CaptureMode captureMode) {
        return false;
    }

    /**
     * Gestures are disabled for every mode.
     */
    @Override
    public final boolean isGestureEnable(CaptureMode captureMode) {
        return false;
    }

    /**
     * Gyro and stabilisation types are constants that depend on neither the mode nor isAIAud.
     */
    @Override
    public final int getPreviewGyroType(CaptureMode captureMode, boolean isAIAud) {
        return 18;
    }

    @Override
    public final int getPreviewStabType(CaptureMode captureMode, boolean isAIAud) {
        return 4;
    }

    /**
     * File type, fit mode and render model type each take one value when isAIAud is true and
     * another otherwise; the capture mode is not consulted.
     */
    @Override
    public final int getPreviewFileType(CaptureMode captureMode, boolean isAIAud) {
        return isAIAud ? 0 : 4;
    }

    @Override
    public final int getPreviewFitMode(CaptureMode captureMode, boolean isAIAud) {
        return isAIAud ? 2 : 1;
    }

    @Override
    public final int getRenderModelType(CaptureMode captureMode, boolean isAIAud) {
        return isAIAud ? 20 : 4;
    }

    /**
     * Flags are tested in the order isLockType, isHDRMode, isWideAngle, so the first true one
     * decides. The first two use the mode's current record resolution as the main stream, and
     * every path pairs the main stream with STREAM_424_240_15FPS.
     */
    @Override
    public final PreviewParams getPreviewParams(CaptureMode captureMode, boolean isLockType, boolean isHDRMode, boolean isWideAngle) {
        RecordResolution resolution = new RecordResolutionSelector(this.baseCamera, this.supportNewCaptureControlFlow()).getRecordResolution(captureMode);
        // getFromCameraValue maps the resolution's native value to a stream; a null result falls
        // back to 1920x1080 for lock type and 3840x2160 for HDR.
        StreamResolution paramRecordResolution = StreamResolution.getFromCameraValue(
                (resolution == null ? this.getDefaultRecordResolution(captureMode) : resolution).nativeValue);
        if (isLockType) {
            return new PreviewParams(
                    paramRecordResolution == null ? StreamResolution.STREAM_1920_1080_30FPS : paramRecordResolution,
                    StreamResolution.STREAM_424_240_15FPS, 0);
        } else if (isHDRMode) {
            return new PreviewParams(
                    paramRecordResolution == null ? StreamResolution.STREAM_3840_2160_30FPS : paramRecordResolution,
                    StreamResolution.STREAM_424_240_15FPS, 1);
        }

        // Wide angle uses 1600x900 on firmware isVersionAtLeast1619 accepts and 1280x720
        // otherwise; the final default is 1280x960, the stream getConvertAssetInfo gives a
        // 4028-wide crop on such firmware.
        if (isWideAngle) {
            return VersionCheck.isVersionAtLeast1619(this.baseCamera.getFWVersion()) ? new PreviewParams(StreamResolution.STREAM_1600_900_30FPS, StreamResolution.STREAM_424_240_15FPS, 0)
                    : new PreviewParams(StreamResolution.STREAM_1280_720_30FPS, StreamResolution.STREAM_424_240_15FPS, 0);
        } else {
            return new PreviewParams(StreamResolution.STREAM_1280_960_30FPS, StreamResolution.STREAM_424_240_15FPS, 0);
        }
    }

    /**
     * The stream size comes from the mode's current resolution, or the default when it is null;
     * fps and bitrate pass through unchanged.
     */
    @Override
    public final LiveStream.LiveStreamParams getLiveParams(CaptureMode captureMode, int fps, int bitrate) {
        RecordResolution resolution = new RecordResolutionSelector(this.baseCamera, this.supportNewCaptureControlFlow()).getRecordResolution(captureMode);
        if (resolution == null) {
            resolution = this.getDefaultRecordResolution(captureMode);
        }
        switch (resolution) {
            // The four live entries map to fixed sizes: the 720P entry to 1600x960, the 960P and
            // 1080P entries both to 1920x1080, and the 1280P entry to 2720x1530.
            case CAPTURE_720P_30FPS_LIVE_16_9:
                return new LiveStream.LiveStreamParams(1600, 960, fps, bitrate);
            case CAPTURE_960P_30FPS_LIVE_16_9:
            case CAPTURE_1080P_30FPS_LIVE_16_9:
                return new LiveStream.LiveStreamParams(1920, 1080, fps, bitrate);
            case CAPTURE_1280P_30FPS_LIVE_16_9:
                return new LiveStream.LiveStreamParams(2720, 1530, fps, bitrate);
            // Any other resolution, such as the 4K 30 fps fallback, streams at its own width and
            // height.
            default:
                return new LiveStream.LiveStreamParams(resolution.width, resolution.height, fps, bitrate);
        }
    }
}
