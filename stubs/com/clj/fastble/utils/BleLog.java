package com.clj.fastble.utils;

import android.util.Log;

/**
 * Stand-in for FastBle's log facade: lines go to the installed callback, else to android.util.Log.
 */
public final class BleLog {

    public interface ILoggerCallback {
        void onLogD(String tag, String txt);

        void onLogE(String tag, String txt);

        void onLogI(String tag, String txt);

        void onLogW(String tag, String txt);

        void onLogFt(String tag, Throwable throwable);
    }

    private static final String TAG = "FastBle";
    private static ILoggerCallback loggerCallback;

    public static void setLoggerCallback(ILoggerCallback callback) {
        loggerCallback = callback;
    }

    /** Error line. */
    public static void b(String msg) {
        if (loggerCallback != null) {
            loggerCallback.onLogE(TAG, msg);
        } else {
            Log.e(TAG, msg);
        }
    }

}
