/*
 * Bridges log calls from the FastBle library's BleLog to the logger callback registered on
 * CameraModule. The callback is fetched anew on each call, so nothing is logged while none is set.
 * Each level maps to the matching callback method with a trailing true argument.
 */
package com.melsatra.insta360.basecamera.camera;

import com.melsatra.insta360.basecamera.CameraModule;
import com.clj.fastble.utils.BleLog;

public final class LogForwarder implements BleLog.ILoggerCallback {
    @Override
    public final void onLogD(String tag, String txt) {
        CameraModule.ILoggerCallback cb;
        if ((cb = CameraModule.getLoggerCallback()) != null) {
            cb.onLogD(tag, txt, true);
        }

    }

    @Override
    public final void onLogE(String tag, String txt) {
        CameraModule.ILoggerCallback cb;
        if ((cb = CameraModule.getLoggerCallback()) != null) {
            // Unlike the other levels, errors pass an extra false ahead of the trailing true.
            cb.onLogE(tag, txt, false, true);
        }

    }

    @Override
    public final void onLogFt(String tag, Throwable throwable) {
        CameraModule.ILoggerCallback cb;
        if ((cb = CameraModule.getLoggerCallback()) != null) {
            // Throwable logs go to onLogT and carry the Throwable instead of a message string.
            cb.onLogT(tag, throwable, true);
        }

    }

    @Override
    public final void onLogI(String tag, String txt) {
        CameraModule.ILoggerCallback cb;
        if ((cb = CameraModule.getLoggerCallback()) != null) {
            cb.onLogI(tag, txt, true);
        }

    }

    public final void onLogV(String tag, String txt) {
        CameraModule.ILoggerCallback cb;
        if ((cb = CameraModule.getLoggerCallback()) != null) {
            cb.onLogV(tag, txt, true);
        }

    }

    @Override
    public final void onLogW(String tag, String txt) {
        CameraModule.ILoggerCallback cb;
        if ((cb = CameraModule.getLoggerCallback()) != null) {
            cb.onLogW(tag, txt, true);
        }

    }
}
