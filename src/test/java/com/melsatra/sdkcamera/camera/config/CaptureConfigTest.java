/*
 * Tests that CaptureConfigFactory picks a capture config class from a camera's type, firmware,
 * media offset, sensor type and sensor mode, and that each config answers its lists, defaults and
 * dependencies from the options the camera holds. Every config() call disconnects and connects a
 * fresh camera through StandInCameras, and option or recordOptions set up the device before it
 * opens. A Robolectric shadow replaces OffsetUtil.getLensType, so a media offset can choose a lens
 * type. CameraSupportConfig, RecordResolutionSelector and ExposureHelper are also checked against
 * firmware boundaries and against connected cameras.
 */
package com.melsatra.sdkcamera.camera.config;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melsatra.camera.CameraDevice;
import com.melsatra.graphicpath.render.util.OffsetUtil;
import com.melsatra.insta360.basecamera.camera.BaseCamera;
import com.melsatra.insta360.basecamera.camera.CameraSupportConfig;
import com.melsatra.insta360.basecamera.camera.CameraType;
import com.melsatra.insta360.basecamera.camera.setting.StreamResolution;
import com.melsatra.sdkcamera.camera.model.AAARule;
import com.melsatra.sdkcamera.camera.model.CaptureMode;
import com.melsatra.sdkcamera.camera.model.CaptureSetting;
import com.melsatra.sdkcamera.camera.model.EVInterval;
import com.melsatra.sdkcamera.camera.model.Exposure;
import com.melsatra.sdkcamera.camera.model.GammaMode;
import com.melsatra.sdkcamera.camera.model.Interval;
import com.melsatra.sdkcamera.camera.model.RecordResolution;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import app.camera.factory.CaptureConfigFactory;
import app.camera.resolution.RecordResolutionSelector;
import app.exposure.ExposureHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The capability tables of stand-in cameras of each type, firmware, lens and sensor.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CaptureConfigTest.ShadowOffsetUtil.class)
public class CaptureConfigTest {
    /**
     * The native value of RECORD_NORMAL keys the record options in photoOptions and is passed as
     * the mode for exposure reads.
     */
    private static final int RECORD = CaptureMode.RECORD_NORMAL.nativeValue;

    /** The renderer's offset reader: the lens type the test puts in the offset. */
    @Implements(OffsetUtil.class)
    public static class ShadowOffsetUtil {
        @Implementation
        protected static int getLensType(String offset) {
            // An offset "lens33" gives 33; any offset without the "lens" prefix, including "",
            // gives 0.
            return offset.startsWith("lens") ? Integer.parseInt(offset.substring(4)) : 0;
        }
    }

    @After
    public void tearDown() {
        StandInCameras.disconnect();
    }

    /**
     * Disconnects first, so every config is built from a freshly connected camera and never from
     * the last one.
     */
    private static CaptureSupportConfig config(CameraType type, String firmware, Consumer<CameraDevice> setup) {
        StandInCameras.disconnect();
        return CaptureConfigFactory.createCaptureConfig(StandInCameras.connect(type, firmware, setup));
    }

    private static Consumer<CameraDevice> option(String key, Object value) {
        return device -> device.options.put(key, value);
    }

    /**
     * Takes alternating String keys and values, and replaces the device's whole record-mode map
     * with them.
     */
    private static Consumer<CameraDevice> recordOptions(Object... keysAndValues) {
        return device -> {
            Map<String, Object> values = new HashMap<>();
            for (int i = 0; i < keysAndValues.length; i += 2) {
                values.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
            device.photoOptions.put(RECORD, values);
        };
    }

    @Test
    public void theFactoryPicksAConfigByTypeThenOffsetSensorLensOrSensorMode() {
        List<String> configs = new ArrayList<>();
        // Each row is a camera type and a setup; the order must match the expected class names
        // below, row for row.
        Object[][] cases = {{CameraType.ONEX, option("media_offset", "")}, {CameraType.ONEX2, option("media_offset", "2_a")},
                {CameraType.ONEX2, option("media_offset", "1_a")}, {CameraType.X3, option("media_offset", "2_a")},
                {CameraType.X3, option("media_offset", "")}, {CameraType.ONERS, option("sensor_type", 0)},
                {CameraType.ONERS, option("sensor_type", 2)}, {CameraType.ONERS, option("sensor_type", 5)},
                {CameraType.ONERS, option("sensor_type", 3)}, {CameraType.AKIKO, option("media_offset", "lens33")},
                {CameraType.AKIKO, option("media_offset", "lens34")}, {CameraType.X4, option("sensor_type", 0)},
                {CameraType.X4, (Consumer<CameraDevice>) device -> device.sensorMode = 2}, {CameraType.X5, option("sensor_type", 0)},
                {CameraType.X5, (Consumer<CameraDevice>) device -> device.sensorMode = 2}, {CameraType.GO2, option("sensor_type", 0)}};
        for (Object[] c : cases) {
            @SuppressWarnings("unchecked")
            Consumer<CameraDevice> setup = (Consumer<CameraDevice>) c[1];
            // Collecting simple names lets a single assertion show the whole sequence when any
            // choice differs.
            configs.add(config((CameraType) c[0], "1.0.0", setup).getClass().getSimpleName());
        }
        assertEquals(List.of("OneXCaptureConfig", "OneX2CaptureSupportConfig", "OneX2DefaultCaptureConfig",
                "NewFromX3CaptureConfig", "X3CaptureSupportConfig", "OnersCaptureSupportConfig", "OnersCaptureSupportConfig2",
                "Sensor5CaptureSupportConfig", "OnersCaptureSupportConfig3", "AkikoDefaultCaptureConfig", "AkikoCaptureSupportConfig",
                "BulletTimeCaptureConfig", "X3CaptureConfig", "X3CaptureConfig2", "CaptureConfigX3", "RawDngCaptureSupportConfig"), configs);
    }

    @Test
    public void configsAnswerPerModeAndChangeWithTheFirmware() {
        // At firmware 1.0.8 the default timelapse interval is INTERVAL_5, and at 1.0.9 it becomes
        // INTERVAL_4.
        CaptureSupportConfig oneX2 = config(CameraType.ONEX2, "1.0.8", option("media_offset", "2_a"));
        assertEquals(Interval.INTERVAL_5, oneX2.getDefaultInterval(CaptureMode.TIMELAPSE));
        assertTrue(oneX2.getSupportIntervalList(CaptureMode.TIMELAPSE).contains(Interval.INTERVAL_5));
        // Interval lists belong to timelapse only, so record normal gets an empty list.
        assertTrue(oneX2.getSupportIntervalList(CaptureMode.RECORD_NORMAL).isEmpty());
        assertEquals(Interval.INTERVAL_4, config(CameraType.ONEX2, "1.0.9", option("media_offset", "2_a")).getDefaultInterval(CaptureMode.TIMELAPSE));

        CaptureSupportConfig akiko = config(CameraType.AKIKO, "1.2.79", recordOptions("video_exposure_options-program", Exposure.AUTO.nativeValue,
                "record_resolution", RecordResolution.CAPTURE_720P_30FPS_LIVE_16_9.nativeValue));
        assertEquals(AAARule.Type.OLD, akiko.getAAARuleType());
        assertEquals(List.of(GammaMode.STAND, GammaMode.VIVID, GammaMode.LOG), akiko.getSupportGammaModeList(CaptureMode.RECORD_NORMAL));
        assertTrue(akiko.getSupportRecordResolutionList(CaptureMode.RECORD_NORMAL).contains(RecordResolution.CAPTURE_1920_1080_120FPS));
        assertTrue(akiko.isExposureModeSupported(CaptureMode.RECORD_NORMAL));
        assertTrue(akiko.getDependOnList(CaptureMode.RECORD_NORMAL, CaptureSetting.EXPOSURE).containsAll(
                List.of(CaptureSetting.SHUTTER, CaptureSetting.ISO, CaptureSetting.ISO_TOP_LIMIT)));
        assertEquals(StreamResolution.STREAM_1280_720_30FPS, akiko.getPreviewParams(CaptureMode.RECORD_NORMAL, false, false, true).streamResolution);
        // The frame rate and the second argument come back unchanged in first and second, next to
        // the width and height that were chosen.
        LiveStream.LiveStreamParams live = akiko.getLiveParams(CaptureMode.LIVE, 30, 8);
        assertArrayEquals(new int[]{1600, 960, 30, 8}, new int[]{live.width, live.height, live.first, live.second});

        // from 1.2.80 the AAA rule takes auto exposure only with an ISO limit, and the high frame rates go
        akiko = config(CameraType.AKIKO, "1.6.19", recordOptions("video_exposure_options-program", Exposure.AUTO.nativeValue));
        assertEquals(AAARule.Type.NEW_FROM_RS, akiko.getAAARuleType());
        assertFalse(akiko.getSupportRecordResolutionList(CaptureMode.RECORD_NORMAL).contains(RecordResolution.CAPTURE_1920_1080_120FPS));
        assertFalse(akiko.isExposureModeSupported(CaptureMode.RECORD_NORMAL));
        assertEquals(StreamResolution.STREAM_1600_900_30FPS, akiko.getPreviewParams(CaptureMode.RECORD_NORMAL, false, false, true).streamResolution);
        // Same firmware with manual exposure: the mode is supported again, which shows that the
        // auto-exposure refusal above depends on the program.
        akiko = config(CameraType.AKIKO, "1.6.19", recordOptions("video_exposure_options-program", Exposure.MANUAL.nativeValue));
        assertTrue(akiko.isExposureModeSupported(CaptureMode.RECORD_NORMAL));
        // Firmware 1.1.0 with sensor type 0 gets no VIVID gamma mode.
        assertEquals(List.of(GammaMode.STAND, GammaMode.LOG), config(CameraType.AKIKO, "1.1.0", option("sensor_type", 0))
                .getSupportGammaModeList(CaptureMode.RECORD_NORMAL));
    }

    @Test
    public void capabilityLookupsSelectorAndExposureReadTheCamera() {
        CameraSupportConfig akiko = new CameraSupportConfig(CameraType.AKIKO, BaseCamera.ConnectType.BLE);
        // The timelapse mode list gains mode 5 between 1.2.79 and 1.2.80; both sides of each
        // boundary are checked, here and for 1.6.18/1.6.19 and 1.0.59/1.0.60.
        assertArrayEquals(new int[]{1, 2}, akiko.getSupportTimelapseModes("1.2.79"));
        assertArrayEquals(new int[]{1, 2, 5}, akiko.getSupportTimelapseModes("1.2.80"));
        assertTrue(akiko.needWaitingForCameraWifiStarted("1.6.19"));
        assertFalse(akiko.needWaitingForCameraWifiStarted("1.6.18"));
        // Built from the raw type value rather than the enum, with the same BLE connect type.
        CameraSupportConfig x3 = new CameraSupportConfig(CameraType.X3.type, BaseCamera.ConnectType.BLE);
        assertFalse(x3.needWaitingForCameraWifiStarted("1.0.05"));
        assertTrue(x3.supportUploadFileToCamera("1.0.60"));
        assertFalse(x3.supportUploadFileToCamera("1.0.59"));
        // The BLE connection offers fewer options than WIFI for the same camera type.
        assertTrue(x3.getSupportOptionsList().size() < new CameraSupportConfig(CameraType.X3, BaseCamera.ConnectType.WIFI).getSupportOptionsList().size());
        assertEquals(0, x3.getSupportSingleSensorFunctionModes().length);

        BaseCamera x3Camera = StandInCameras.connect(CameraType.X3, "1.0.60", device -> {
            device.sensorMode = 2;
            device.photoOptions.put(RECORD, new HashMap<>(Map.of("record_resolution", 19,
                    "video_exposure_options-program", Exposure.MANUAL.nativeValue, "still_exposure_options-program", Exposure.ISO_FIRST.nativeValue)));
            device.photoOptions.put(CaptureMode.SUPER_RECORD.nativeValue, new HashMap<>(Map.of("record_resolution", 20)));
        });
        // in single-sensor mode the X3 reads its single-sensor resolution, which it has not set
        assertEquals(null, new RecordResolutionSelector(x3Camera, true).getRecordResolution(CaptureMode.RECORD_NORMAL));
        // getExposure reads the video exposure program for a record mode and the still program for
        // a capture mode, both from the map given under RECORD.
        assertEquals(Exposure.MANUAL, ExposureHelper.getExposure(CaptureMode.RECORD_NORMAL, x3Camera, RECORD));
        assertEquals(Exposure.ISO_FIRST, ExposureHelper.getExposure(CaptureMode.CAPTURE_NORMAL, x3Camera, RECORD));
        StandInCameras.disconnect();

        BaseCamera x4Camera = StandInCameras.connect(CameraType.X4, "1.0.0", device -> {
            device.photoOptions.put(RECORD, new HashMap<>(Map.of("record_resolution", 19)));
            device.photoOptions.put(CaptureMode.SUPER_RECORD.nativeValue, new HashMap<>(Map.of("record_resolution", 7)));
        });
        assertEquals(RecordResolution.CAPTURE_3840_2160_30FPS, new RecordResolutionSelector(x4Camera, true).getRecordResolution(CaptureMode.RECORD_NORMAL));
        // super record takes no 2:1 size; without its own mode the selector reads the normal record's
        assertEquals(null, new RecordResolutionSelector(x4Camera, true).getRecordResolution(CaptureMode.SUPER_RECORD));
        assertEquals(RecordResolution.CAPTURE_3840_2160_30FPS, new RecordResolutionSelector(x4Camera, false).getRecordResolution(CaptureMode.SUPER_RECORD));
        StandInCameras.disconnect();

        BaseCamera oneX = StandInCameras.connect(CameraType.ONEX, "1.0.0", device -> {
            // The ONEX holds its resolution as width, height and fps options rather than as one
            // code, and the selector still finds the matching resolution.
            device.options.put("video_resolution-width", 5760);
            device.options.put("video_resolution-height", 2880);
            device.options.put("video_resolution-fps", 30);
        });
        assertEquals(RecordResolution.CAPTURE_5760_2880_30FPS, new RecordResolutionSelector(oneX, true).getRecordResolution(CaptureMode.RECORD_NORMAL));
    }

    @Test
    public void defaultsLieInTheirLists() {
        CaptureSupportConfig x3 = config(CameraType.X3, "1.0.0", option("media_offset", ""));
        // Each default must be a value of its own list, whatever the firmware and offset.
        assertTrue(x3.getSupportRecordResolutionList(CaptureMode.LIVE).contains(x3.getDefaultRecordResolution(CaptureMode.LIVE)));
        CaptureSupportConfig oneX2 = config(CameraType.ONEX2, "1.0.9", option("media_offset", "2_a"));
        assertTrue(oneX2.getSupportRecordResolutionList(CaptureMode.BULLETTIME).contains(oneX2.getDefaultRecordResolution(CaptureMode.BULLETTIME)));
        // three bracketed frames (the stand-in's unset count falls back to AEB_3) offer interval 30
        assertTrue(config(CameraType.X3, "1.0.0", option("media_offset", "2_a"))
                .getSupportEVIntervalList(CaptureMode.HDR_CAPTURE).contains(EVInterval.EV_INTERVAL_30));
    }
}
