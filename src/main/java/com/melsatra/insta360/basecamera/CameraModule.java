/*
 * Keeps process-wide static state for the camera module: the Application given to init, the logger
 * callback the app installs, and a module callback that is always absent. init must run before
 * getApplication or getApplicationContext return anything. The logger callback does not depend on
 * init and stays null until setLoggerCallback is called.
 */
package com.melsatra.insta360.basecamera;

import android.app.Application;
import android.content.Context;

import com.clj.fastble.utils.BleLog;
import com.melsatra.insta360.basecamera.camera.BaseCamera;
import com.melsatra.insta360.basecamera.camera.LogForwarder;
import com.melsatra.insta360.basecamera.camera.LoggerCallback;
import com.melsatra.utils.CLogUtils;

/**
 * Entry of the camera module: holds the application, the logger callback that every SDK log line
 * goes to, and the module callback. init also routes the BLE library's and the camera driver's
 * own log lines into the logger callback.
 */
public final class CameraModule {

    public interface ILoggerCallback {
        void onLogD(String tag, String content, boolean upload);

        void onLogE(String tag, String content, boolean upload, boolean assertion);

        void onLogI(String tag, String content, boolean upload);

        /**
         * Two throwable overloads: one carries a crash code and a timestamp, the other only the
         * crash flag.
         */
        void onLogT(String tag, Throwable throwable, String crashCode, long timestamp, boolean crash);

        void onLogT(String tag, Throwable throwable, boolean crash);

        void onLogV(String tag, String content, boolean upload);

        void onLogW(String tag, String content, boolean upload);
    }

    /**
     * Hooks for the app around a Wi-Fi socket reconnect.
     */
    public interface ICameraModuleCallback {
        boolean isConnectCameraWithWifiAp();

        void beforeSocketReconnect(BaseCamera camera);

        void onReconnectSocketSuccess(BaseCamera camera);
    }

    private static Application application;
    /**
     * Null until setLoggerCallback; a later call replaces it for every reader.
     */
    private static ILoggerCallback loggerCallback;

    public static void init(Application app) {
        application = app;
        // New forwarder instances are installed on each init, replacing any installed before.
        BleLog.setLoggerCallback(new LogForwarder());
        CLogUtils.setLoggerCallback(new LoggerCallback());
    }

    public static Application getApplication() {
        return application;
    }

    public static Context getApplicationContext() {
        // Returns null instead of throwing when init has not run.
        return application == null ? null : application.getApplicationContext();
    }

    public static ILoggerCallback getLoggerCallback() {
        return loggerCallback;
    }

    public static void setLoggerCallback(ILoggerCallback callback) {
        loggerCallback = callback;
    }

    /**
     * The callers check for null and skip the hooks: the app sets no module callback.
     */
    public static ICameraModuleCallback getCameraModuleCallback() {
        return null;
    }
}
