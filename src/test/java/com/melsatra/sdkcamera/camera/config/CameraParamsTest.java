/*
 * Tests the download, cache and parsing of a JSON params file for an X4 camera whose HTTP host is
 * a local MockWebServer. The Rx io scheduler runs work at once and the computation scheduler is a
 * TestScheduler, so a retry delay passes only when download() advances the clock. download and
 * parse turn the callback APIs into strings through a CompletableFuture, and they return "pending"
 * when no callback came. The first test runs the whole path: request, cache file, parse, then the
 * lists that CaptureConfigFactory builds from the parsed params.
 */
package com.melsatra.sdkcamera.camera.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.melsatra.insta360.basecamera.camera.BaseCamera;
import com.melsatra.insta360.basecamera.camera.CameraType;
import com.melsatra.onecamera.cameraresponse.CameraFileInfo;
import com.melsatra.sdkcamera.camera.config.json.CameraParamsDownloader;
import com.melsatra.sdkcamera.camera.config.json.CameraParamsParser;
import com.melsatra.sdkcamera.camera.config.json.CameraParamsParserCallback;
import com.melsatra.sdkcamera.camera.model.CaptureMode;
import com.melsatra.sdkcamera.camera.model.CaptureSetting;
import com.melsatra.sdkcamera.camera.model.Exposure;
import com.melsatra.sdkcamera.camera.model.RecordResolution;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import app.api.StorageConfig;
import app.camera.factory.CaptureConfigFactory;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The params file of a JSON-driven camera: fetched over HTTP from the stand-in camera (a loopback
 * server), cached per serial and version, and parsed into what its capability config answers.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraParamsTest {
    /**
     * Each sub-mode list names the capture modes, and each attribute's list is keyed either
     * "default" or by a value of the settings in its depend_on; here exposure_program has a second
     * list for one record resolution.
     */
    private static final String PARAMS = "{\"params\": {"
            + "\"video_sub_mode\": [\"VIDEO_NORMAL\", \"VIDEO_TIMELAPSE\"], \"photo_sub_mode\": [\"PHOTO_SINGLE\"],"
            + "\"live_sub_mode\": [\"VIDEO_LIVING_MODE_PANO\"],"
            + "\"VIDEO_NORMAL\": {\"support_attrs\": [\"record_resolution\", \"exposure_program\"],"
            + "  \"record_resolution\": {\"depend_on\": [], \"list\": {\"default\": [\"5760_2880_30\", \"3840_2160_60\"]}},"
            + "  \"exposure_program\": {\"depend_on\": [\"record_resolution\"],"
            + "    \"list\": {\"default\": [\"AUTO\"], \"3840_2160_60\": [\"AUTO\", \"MANUAL\"]}}}}}";

    private final MockWebServer server = new MockWebServer();
    /**
     * Drives the computation scheduler from setUp, so time on it moves only through advanceTimeBy.
     */
    private final TestScheduler clock = new TestScheduler();
    private BaseCamera camera;

    @Before
    public void setUp() throws Exception {
        // Trampoline runs io work on the calling thread, so the HTTP request finishes inside the
        // call that starts it.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        // Must run before any download, because the cache path begins with
        // StorageConfig.storagePath.
        StorageConfig.init(RuntimeEnvironment.getApplication());
        // The server must be started before getPort is read in the setup lambda below.
        server.start();
        camera = StandInCameras.connect(CameraType.X4, "1.2.0", device -> {
            device.httpHost = "localhost";
            device.httpPort = server.getPort();
            // The downloader takes the params file's path and version from entry 3; version 7
            // names the cached file 7.json.
            device.cameraFiles.put(3, new CameraFileInfo("/params/camera.json", 7));
            // The exposure list in the first test is chosen by this record resolution, not by the
            // default list.
            device.photoOptions.put(CaptureMode.RECORD_NORMAL.nativeValue, new HashMap<>(Map.of("record_resolution", 17)));
        });
    }

    @After
    public void tearDown() throws Exception {
        StandInCameras.disconnect();
        server.shutdown();
        // Resets the scheduler handlers, so later tests get the normal Rx schedulers again.
        RxJavaPlugins.reset();
    }

    /** Downloads with up to 2 retries 100 ms apart; the result is "file NAME" or "failed MESSAGE". */
    private String download() throws Exception {
        CompletableFuture<String> result = new CompletableFuture<>();
        CameraParamsDownloader.downloadParamsFileIfNeed(camera, 2, 100, new CameraParamsDownloader.CameraParamsFileDownloadListener() {
            @Override
            public void onSuccess(boolean success, File file) {
                result.complete("file " + file.getPath());
            }

            @Override
            public void onFailed(String error) {
                result.complete("failed " + error);
            }
        });
        // Each round runs the main looper, moves the test clock 10 ms and sleeps 5 ms for work on
        // other threads; 300 rounds give 3 s of clock time, which is far more than 2 retries 100
        // ms apart need.
        for (int i = 0; i < 300 && !result.isDone(); i++) {
            StandInCameras.idle();
            clock.advanceTimeBy(10, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
        // getNow never blocks, so a download that never calls back fails the assertion with
        // "pending" instead of hanging.
        return result.getNow("pending");
    }

    private String parse(String json) {
        CompletableFuture<String> result = new CompletableFuture<>();
        // "params" is the root key that is read; JSON without it fails, as the last check of the
        // first test shows.
        CameraParamsParser.initCameraParams("params", json, new CameraParamsParserCallback() {
            @Override
            public void onSuccess() {
                result.complete("ok");
            }

            @Override
            public void onFailed(String error) {
                result.complete("failed");
            }
        });
        // Runs the main looper once, so a result posted there completes the future before it is
        // read.
        StandInCameras.idle();
        return result.getNow("pending");
    }

    @Test
    public void theCamerasParamsFileFillsItsConfigsLists() throws Exception {
        // Only one response is queued, so the second download passes only if it comes from the
        // cache.
        server.enqueue(new MockResponse().setBody(PARAMS));
        String file = download();
        assertEquals("/params/camera.json", server.takeRequest().getPath());
        // The cache path is storagePath/instaSDK/camera/camera_params/serial/version.json; version
        // 7 gives 7.json.
        String cached = StorageConfig.storagePath + "/instaSDK/camera/camera_params/" + camera.getSerial() + "/7.json";
        assertEquals("file " + cached, file);
        // the same version again comes from the cache
        assertEquals("file " + cached, download());
        // A count of 1 shows that the second download made no request.
        assertEquals(1, server.getRequestCount());

        assertEquals("ok", parse(new String(Files.readAllBytes(new File(cached).toPath()))));
        CaptureSupportConfig config = CaptureConfigFactory.createCaptureConfig(camera);
        // VIDEO_NORMAL and VIDEO_TIMELAPSE map to RECORD_NORMAL and TIMELAPSE, in file order; the
        // live sub-mode maps to LIVE.
        assertEquals(List.of(CaptureMode.RECORD_NORMAL, CaptureMode.TIMELAPSE), config.getSupportVideoCaptureMode());
        assertEquals(List.of(CaptureMode.LIVE), config.getSupportLiveCaptureMode());
        assertEquals(List.of(CaptureSetting.RECORD_RESOLUTION, CaptureSetting.EXPOSURE), config.getSupportCaptureSettings(CaptureMode.RECORD_NORMAL));
        assertEquals(List.of(RecordResolution.CAPTURE_5760_2880_30FPS, RecordResolution.CAPTURE_3840_2160_60FPS),
                config.getSupportRecordResolutionList(CaptureMode.RECORD_NORMAL));
        // the exposure list follows the camera's record resolution
        assertEquals(List.of(Exposure.AUTO, Exposure.MANUAL), config.getSupportExposureList(CaptureMode.RECORD_NORMAL));
        // The lookup goes from a setting to the settings that depend on it: exposure_program lists
        // record_resolution in depend_on, so the record resolution's list holds EXPOSURE.
        assertTrue(config.getDependOnList(CaptureMode.RECORD_NORMAL, CaptureSetting.RECORD_RESOLUTION).contains(CaptureSetting.EXPOSURE));
        assertEquals("failed", parse("{\"other\": {}}"));
    }

    @Test
    public void theDownloadRetriesAsWrittenThenFailsOrFallsBackOnTheLastFile() throws Exception {
        // With the camera answering with an error, no file path is ever reached, and the
        // downloader fails once its retries are spent.
        StandInCameras.device.answerError = -1;
        assertEquals("failed download fail,reached maximum retry count", download());

        // the camera answers, the server fails twice and then serves the file
        StandInCameras.device.answerError = 0;
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse().setBody(PARAMS));
        assertTrue(download().endsWith("/7.json"));
        // Three requests are the first try plus the 2 retries allowed, and the third one gets the
        // file.
        assertEquals(3, server.getRequestCount());

        // a newer version that the server fails to give falls back on the file held
        StandInCameras.device.cameraFiles.put(3, new CameraFileInfo("/params/camera.json", 8));
        server.enqueue(new MockResponse().setResponseCode(500));
        assertTrue(download().endsWith("/7.json"));
    }

    @Test
    public void aListCanDependOnThePanoExposureMode() {
        // Reconnects, because the camera options are read when it connects and this test needs
        // pano_exposure_mode among them.
        StandInCameras.disconnect();
        camera = StandInCameras.connect(CameraType.X4, "1.2.0", device -> device.photoOptions.put(CaptureMode.RECORD_NORMAL.nativeValue,
                new HashMap<>(Map.of("record_resolution", 17, "pano_exposure_mode", 3))));
        // The depend_on of exposure_individual picks the "individual" list over "default" because
        // the camera holds a pano exposure mode.
        assertEquals("ok", parse("{\"params\": {\"video_sub_mode\": [\"VIDEO_NORMAL\"], \"photo_sub_mode\": [\"PHOTO_SINGLE\"],"
                + "\"VIDEO_NORMAL\": {\"support_attrs\": [\"exposure_program\"],"
                + "  \"exposure_program\": {\"depend_on\": [\"exposure_individual\"],"
                + "    \"list\": {\"default\": [\"AUTO\"], \"individual\": [\"AUTO\", \"MANUAL\"]}}}}}"));
        assertEquals(List.of(Exposure.AUTO, Exposure.MANUAL),
                CaptureConfigFactory.createCaptureConfig(camera).getSupportExposureList(CaptureMode.RECORD_NORMAL));
    }
}
