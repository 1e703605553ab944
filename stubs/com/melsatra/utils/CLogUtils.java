package com.melsatra.utils;

import android.util.Log;

/**
 * Stand-in for the camera driver's log facade: lines go to the installed callback, else to
 * android.util.Log.
 */
public final class CLogUtils {

    public interface ILoggerCallback {
        void onLogE(String tag, String msg);

        void onLogV(String tag, String msg);

        void onLogD(String tag, String msg);

        void onLogI(String tag, String msg);

        void onLogW(String tag, String msg);

        void onLogFt(String tag, String text);
    }

    private static ILoggerCallback loggerCallback;

    public static void setLoggerCallback(ILoggerCallback callback) {
        loggerCallback = callback;
    }

    public static void i(String tag, String msg) {
        if (loggerCallback != null) {
            loggerCallback.onLogI(tag, msg);
        } else {
            Log.i(tag, msg);
        }
    }
}
