/*
 * Forwards the result of a support config parse to the callback held by a
 * CameraParamsFileListener, posting it on that holder's manager handler. The callback is read from
 * the holder when the result arrives, and nothing is posted when it is null.
 */
package com.melsatra.sdkcamera.camera;

import com.melsatra.sdkcamera.camera.callback.ICaptureSupportConfigCallback;
import com.melsatra.sdkcamera.camera.config.json.CameraParamsParserCallback;

public final class SupportConfigParserCallback implements CameraParamsParserCallback {

    public final CameraParamsFileListener holder;

    public SupportConfigParserCallback(CameraParamsFileListener holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess() {
        ICaptureSupportConfigCallback callback = this.holder.callback;
        if (callback != null) {
            InstaCameraManager.getHandler(this.holder.manager).post(callback::onComplete);
        }
    }

    @Override
    public void onFailed(String msg) {
        ICaptureSupportConfigCallback callback = this.holder.callback;
        if (callback != null) {
            InstaCameraManager.getHandler(this.holder.manager).post(() -> callback.onFailed(msg));
        }
    }
}
