/*
 * Routes CLogUtils log calls to the module's logger callback when one is registered, and to
 * android.util.Log otherwise; verbose and debug calls are dropped. The callback is looked up on
 * every call, so registering it later redirects logs from then on.
 */
package com.melsatra.insta360.basecamera.camera;

import android.util.Log;

import com.melsatra.insta360.basecamera.CameraModule;
import com.melsatra.utils.CLogUtils;

public final class LoggerCallback implements CLogUtils.ILoggerCallback {

    @Override
    public void onLogE(String tag, String msg) {
        CameraModule.ILoggerCallback callback = CameraModule.getLoggerCallback();
        if (callback != null) {
            callback.onLogE(tag, msg, false, true);
        } else {
            Log.e(tag, msg);
        }
    }

    @Override
    public void onLogV(String tag, String msg) {
        // do nothing
    }

    @Override
    public void onLogD(String tag, String msg) {
        // do nothing
    }

    @Override
    public void onLogI(String tag, String msg) {
        CameraModule.ILoggerCallback callback = CameraModule.getLoggerCallback();
        if (callback != null) {
            callback.onLogI(tag, msg, true);
        } else {
            Log.i(tag, msg);
        }
    }

    @Override
    public void onLogW(String tag, String msg) {
        CameraModule.ILoggerCallback callback = CameraModule.getLoggerCallback();
        if (callback != null) {
            callback.onLogW(tag, msg, true);
        } else {
            Log.w(tag, msg);
        }
    }

    @Override
    public void onLogFt(String tag, String text) {
        CameraModule.ILoggerCallback callback = CameraModule.getLoggerCallback();
        if (callback != null) {
            // The text is wrapped in a new Throwable so the module callback gets a stack trace
            // from this call site. Without a callback, only the text is logged, at error level.
            callback.onLogT(tag, new Throwable(text), true);
        } else {
            Log.e(tag, text);
        }
    }

}
