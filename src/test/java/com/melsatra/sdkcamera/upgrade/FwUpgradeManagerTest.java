/*
 * Drives the firmware upgrade manager with a small temporary firmware file and records every
 * listener callback, in delivery order, as one line of text in heard, so each test can compare the
 * whole sequence at once. setUp makes AsyncTask work run inline, so startUpgrade finishes its
 * upload before it returns. upgrade() then idles the main looper to deliver the queued results.
 * openCamera starts the MockWebServer and points the camera's host, port and upload path at it,
 * and tearDown closes the cameras and the server.
 */
package com.melsatra.sdkcamera.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.melsatra.camera.CameraDevice;
import com.melsatra.camera.Gimbal;
import com.melsatra.insta360.basecamera.camera.CameraWifiPrefix;
import com.melsatra.insta360.basecamera.camera.TestCameras;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Firmware upgrade through FwUpgradeManager: the guards, then the upload to the stand-in camera's
 * HTTP server, a loopback server here. The upload runs on the calling thread; its results arrive
 * on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public class FwUpgradeManagerTest {
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();
    private final MockWebServer server = new MockWebServer();
    private final FwUpgradeManager manager = FwUpgradeManager.getInstance();
    /**
     * Each callback lands here as one line: a failure with code -1001, for example, becomes "fail
     * -1001". Tests compare the whole list, so an extra or reordered callback fails them.
     */
    private final List<String> heard = new ArrayList<>();
    private final FwUpgradeListener listener = new FwUpgradeListener() {
        @Override
        public void onUpgradeSuccess() {
            heard.add("success");
        }

        @Override
        public void onUpgradeFail(int errorCode, String message) {
            heard.add("fail " + errorCode);
        }

        @Override
        public void onUpgradeCancel() {
            heard.add("cancel");
        }

        @Override
        public void onUpgradeProgress(double progress) {
            // Java's double formatting is kept, so a progress of 1 reads "progress 1.0".
            heard.add("progress " + progress);
        }
    };
    private String firmware;

    @Before
    public void setUp() throws Exception {
        File file = folder.newFile("fw.bin");
        Files.writeString(file.toPath(), "FIRMWARE");
        firmware = file.getPath();
        // Work handed to AsyncTask's executor runs at once on the calling thread, so startUpgrade
        // returns only after the upload has run and its results are queued on the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() throws Exception {
        TestCameras.close();
        server.shutdown();
    }

    /** A camera whose battery the upgrade does not check, serving HTTP on the loopback server. */
    private CameraDevice openCamera() throws Exception {
        server.start();
        CameraDevice camera = TestCameras.device(CameraWifiPrefix.NANOS_PREFIX, "NANO01");
        camera.httpHost = server.getHostName();
        camera.httpPort = server.getPort();
        camera.firmwareUploadPath = "/firmware";
        TestCameras.open(camera);
        return camera;
    }

    private void upgrade() {
        manager.startUpgrade(firmware, listener);
        // Delivers everything the start queued on the main looper, so when this returns, heard
        // holds that attempt's callbacks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void refusedWithNoCameraAndOnALowBattery() {
        // No camera is open yet, so this attempt is the one heard as fail -1001.
        upgrade();
        CameraDevice flow = TestCameras.device(CameraWifiPrefix.FMG_PREFIX, "FLOW01");
        flow.gimbal = new Gimbal();
        flow.gimbal.status.batteryLevel = 12;
        TestCameras.open(flow);
        // The Flow reports battery 12, and this attempt is heard as fail -1002. No progress line
        // is heard, so neither attempt reaches an upload.
        upgrade();
        assertEquals(List.of("fail -1001", "fail -1002"), heard);
    }

    @Test
    public void uploadsTheFileToTheCameraWithProgressThenSuccess() throws Exception {
        server.enqueue(new MockResponse());
        openCamera();
        // This start uploads at once, but its results stay queued. The start inside upgrade()
        // comes while they are still queued and is refused, and the expected list puts that fail
        // -1000 ahead of them.
        manager.startUpgrade(firmware, listener);
        // busy until the result arrives
        upgrade();
        RecordedRequest request = server.takeRequest();
        assertEquals("POST /firmware", request.getMethod() + " " + request.getPath());
        assertTrue(request.getHeader("Content-Type").startsWith("multipart/form-data;boundary="));
        // Matched byte for byte, CRLFs and the space after the part's content type included, so
        // any change to how the part header is written breaks this check.
        assertTrue(request.getBody().readUtf8().contains("filename=\"fw.bin\"\r\nContent-Type:application/octet-stream \r\n\r\nFIRMWARE\r\n--"));
        // fail -1000 is the refused second start. Then 0.0, 1.0 and 1.0 are the progress values of
        // the single upload, pinned exactly, followed by its success.
        assertEquals(List.of("fail -1000", "progress 0.0", "progress 1.0", "progress 1.0", "success"), heard);
        assertFalse(manager.isUpgrading());
    }

    @Test
    public void cancelAndFailedUploadsReportTheirCodes() throws Exception {
        server.enqueue(new MockResponse());
        server.enqueue(new MockResponse().setResponseCode(500));
        CameraDevice camera = openCamera();
        manager.startUpgrade(firmware, listener);
        // The inline upload has already taken the first, 200 response, yet the expected list shows
        // only cancel for this attempt and no success.
        manager.cancelUpgrade();
        shadowOf(Looper.getMainLooper()).idle();
        upgrade();
        // The third upload goes to port 1 instead of the server and is heard as fail -14005.
        camera.httpPort = 1;
        upgrade();
        // Progress lines are dropped, so only the ending of each attempt is pinned, not how many
        // progress reports a cancelled or failed upload gives.
        assertEquals(List.of("cancel", "fail -14004", "fail -14005"),
                heard.stream().filter(line -> !line.startsWith("progress")).collect(Collectors.toList()));
    }
}
