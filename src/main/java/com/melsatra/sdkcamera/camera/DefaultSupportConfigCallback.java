/*
 * Reports the outcome of parsing the default camera support config: both results are logged, and
 * when a callback was given, onComplete or onFailed with the message is posted to the manager's
 * handler. With a null callback the result is only logged.
 */
package com.melsatra.sdkcamera.camera;

import com.melsatra.sdkcamera.camera.callback.ICaptureSupportConfigCallback;
import com.melsatra.sdkcamera.camera.config.json.CameraParamsParserCallback;

public final class DefaultSupportConfigCallback implements CameraParamsParserCallback {

    public final InstaCameraManager manager;
    public final ICaptureSupportConfigCallback callback;

    public DefaultSupportConfigCallback(InstaCameraManager manager, ICaptureSupportConfigCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        InstaCameraManager.getLogger().d("initDefaultCameraSupportConfig  success");

        if (null != callback) {
            InstaCameraManager.getHandler(manager).post(() -> callback.onComplete());
        }

    }

    @Override
    public void onFailed(String msg) {
        InstaCameraManager.getLogger().d("initDefaultCameraSupportConfig  failed : " + msg);

        if (null != callback) {
            InstaCameraManager.getHandler(manager).post(() -> callback.onFailed(msg));
        }

    }
}
