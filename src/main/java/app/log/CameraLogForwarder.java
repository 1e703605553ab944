/*
 * Forwards each log level from the camera module's logger callback to the matching method of the
 * LogManager singleton. Only the tag, message and throwable pass through; the upload, assertion,
 * crash, crashCode and timestamp arguments are dropped.
 */
package app.log;

import com.melsatra.insta360.basecamera.CameraModule;
import com.melsatra.sdkcamera.log.LogManager;

public final class CameraLogForwarder implements CameraModule.ILoggerCallback {
    @Override
    public final void onLogD(String tag, String content, boolean upload) {
        LogManager.instance.onLogD(tag, content);
    }

    @Override
    public final void onLogE(String tag, String content, boolean upload, boolean assertion) {
        LogManager.instance.onLogE(tag, content);
    }

    @Override
    public final void onLogI(String tag, String content, boolean upload) {
        LogManager.instance.onLogI(tag, content);
    }

    /**
     * Both onLogT overloads reach the same call, so crash details never change what LogManager
     * receives.
     */
    @Override
    public final void onLogT(String tag, Throwable throwable, String crashCode, long timestamp, boolean crash) {
        LogManager.instance.onLogT(tag, throwable);
    }

    @Override
    public final void onLogT(String tag, Throwable throwable, boolean crash) {
        LogManager.instance.onLogT(tag, throwable);
    }

    @Override
    public final void onLogV(String tag, String content, boolean upload) {
        LogManager.instance.onLogV(tag, content);
    }

    @Override
    public final void onLogW(String tag, String content, boolean upload) {
        LogManager.instance.onLogW(tag, content);
    }
}
