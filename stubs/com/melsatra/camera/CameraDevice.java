package com.melsatra.camera;

import com.clj.fastble.data.BleDevice;
import com.melsatra.fmg.RcScrValueData;
import com.melsatra.onecamera.camerarequest.TimelapseOptionsInfo;
import com.melsatra.onecamera.cameraresponse.CameraFileInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in: a camera within BLE range of the phone, as the camera driver stand-in (InstaCamera)
 * sees it. A test or the start puts cameras in IN_RANGE; the driver scans them, connects to them
 * and reads and writes their options. The camera answers with what it was made with and what the
 * SDK set on it.
 */
public final class CameraDevice {

    public static final List<CameraDevice> IN_RANGE = new CopyOnWriteArrayList<>();

    public final BleDevice bleDevice;
    /** Option values by protocol key: the camera's own (type, serial, firmware...) and those set on it. */
    public final Map<String, Object> options = new HashMap<>();
    /** A sleeping camera does not advertise until a wake-up advertisement names its Wi-Fi ("wifi_ssid"). */
    public boolean asleep;
    /** The BLE code the camera refuses connections with; 0 accepts them. */
    public int connectError;
    /** Refuses to bond. */
    public boolean rejectsBond;
    /** Takes requests without answering them. */
    public boolean silent;
    /** The error code the camera answers every request with; 0 answers normally. */
    public int answerError;
    /** The camera's HTTP server (it takes firmware uploads): none while the host is null. */
    public String httpHost;
    public int httpPort;
    public String firmwareUploadPath = "";
    /** Set for a Flow gimbal: what it holds. */
    public Gimbal gimbal;
    /** Photography options by function mode, keyed by the protocol keys (OneDriverInfo.PhotographyOptions). */
    public final Map<Integer, Map<String, Object>> photoOptions = new HashMap<>();
    /** Single-sensor options by sensor id, keyed by the protocol keys (OneDriverInfo.MultiVideoOptions). */
    public final Map<Integer, Map<String, Object>> singleSensorOptions = new HashMap<>();
    /** Timelapse options by timelapse mode. */
    public final Map<Integer, TimelapseOptionsInfo> timelapseOptions = new HashMap<>();
    /** The sensor mode the camera is in. */
    public int sensorMode;
    /** Whether records start pre-recording (set by the SDK). */
    public boolean preRecord;
    /** Protocol code and function mode of the last capture asked for. */
    public int captureCode;
    public int captureMode;
    /** The frames the capture has taken (a timelapse takes one per interval). */
    public int captureCount;
    /** The files on the card, oldest first. */
    public final List<String> files = new ArrayList<>();
    /** The camera's own files by type (a file's uri and version), served at httpHost + httpPort + uri. */
    public final Map<Integer, CameraFileInfo> cameraFiles = new HashMap<>();

    InstaCamera connectedTo;

    public CameraDevice(String bleName, String mac) {
        this.bleDevice = new BleDevice(bleName, mac);
    }

    /** The BLE link drops (the camera went out of range or off). */
    public void dropLink() {
        if (connectedTo != null) {
            connectedTo.onLinkDropped();
        }
    }

    /** The camera session over the link drops with the driver's error code. */
    public void dropSession(int errorCode) {
        if (connectedTo != null) {
            connectedTo.onSessionDropped(errorCode);
        }
    }

    /** The running capture takes a frame. */
    public void takeFrame() {
        if (connectedTo != null) {
            connectedTo.onFrameTaken();
        }
    }

    /** The gimbal's dial wheel is turned: its raw value goes to the SDK. */
    public void turnDialWheel(byte value) {
        if (connectedTo != null) {
            connectedTo.onGimbalEvent(2008, value);
        }
    }

    /** The gimbal's joystick is moved. */
    public void moveJoystick(int leftRight, int upDown) {
        RcScrValueData value = new RcScrValueData();
        value.leftRight = leftRight;
        value.upDown = upDown;
        if (connectedTo != null) {
            connectedTo.onGimbalEvent(2011, value);
        }
    }

    static CameraDevice awake(String mac) {
        for (CameraDevice device : IN_RANGE) {
            if (!device.asleep && device.bleDevice.getMac().equals(mac)) {
                return device;
            }
        }
        return null;
    }
}
