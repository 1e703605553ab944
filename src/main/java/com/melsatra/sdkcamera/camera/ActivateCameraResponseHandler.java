/*
 * Handles the answer to a camera activation request and, when it can, passes the activation time
 * on to the connected camera. A CameraActivateResponse supplies a create time from its data when
 * the code is 0, or from its error data when the code is 3002. A positive create time is sent
 * through setActiveTime, and the callback gets onSuccess or onFailed from the camera's reply. Any
 * other result ends in onFailed with "Api Error: object=" followed by the result's string form.
 * onStart passes straight through.
 */
package com.melsatra.sdkcamera.camera;

import com.melsatra.insta360.basecamera.camera.BaseCamera;
import com.melsatra.insta360.basecamera.camera.ICameraController;
import com.melsatra.sdkcamera.api.bean.CameraActivateResponse;

import java.util.Locale;

import camera.activation.ActivateCallbackHolder;

public final class ActivateCameraResponseHandler implements ActivateCallbackHolder {
    public final InstaCameraManager cameraManager;

    /**
     * May be null; each notification checks it first, so a null callback makes the handler silent.
     */
    public final InstaCameraManager.IActivateCameraCallback activateCallback;

    public ActivateCameraResponseHandler(InstaCameraManager manager, InstaCameraManager.IActivateCameraCallback callback) {
        this.cameraManager = manager;
        this.activateCallback = callback;
    }

    @Override
    public final void onStart() {
        if (this.activateCallback != null) {
            this.activateCallback.onStart();
        }

    }

    /**
     * The result is untyped. Only a CameraActivateResponse can lead to success; anything else,
     * including null, is reported as an API error.
     */
    public final void onActivateResponse(Object result) {
        InstaCameraManager.IActivateCameraCallback callback;
        if (result instanceof CameraActivateResponse) {
            CameraActivateResponse response = (CameraActivateResponse)result;
            // Stays -1 unless an activation record is found. A value of 0 or less is treated the
            // same as having no record.
            long createTime = -1L;
            if (response != null) {
                // Code 3002 still carries the activation record in its error data
                if (response.getCode() == 0 && response.getData() != null && response.getData().getActivation() != null) {
                    CameraActivateResponse.DataBean data = response.getData();
                    createTime = data.getActivation().getCreate_time();
                } else if (response.getCode() == 3002 && response.getErrorData() != null && response.getErrorData().getActivation() != null) {
                    CameraActivateResponse.DataBean errorData = response.getErrorData();
                    createTime = errorData.getActivation().getCreate_time();
                }
            }

            // Example: code 0 with create_time 5 passes this test and 5 is sent to the camera.
            // Success is reported only after the camera answers.
            if (createTime > 0L) {
                // Copied into a final local so the lambda below can capture it.
                final InstaCameraManager.IActivateCameraCallback resultCallback = this.activateCallback;
                // A camera reply of 0 gives onSuccess; a reply of 7 gives onFailed("Camera
                // setActiveTime Failed(7)"). Locale.ENGLISH keeps the digits ASCII whatever the
                // device locale.
                ICameraController.ISetOptionsCallback setOptionsCallback = code -> {
                    if (code == 0) {
                        if (resultCallback != null) {
                            resultCallback.onSuccess();
                        }
                    } else if (resultCallback != null) {
                        String message = String.format(Locale.ENGLISH, "Camera setActiveTime Failed(%d)", code);
                        resultCallback.onFailed(message);
                    }

                };
                // The camera is looked up statically when the response arrives. With no camera,
                // setActiveTime is not called and the method returns without notifying.
                BaseCamera camera = InstaCameraManager.getBaseCamera();
                if (camera != null) {
                    camera.setActiveTime(createTime, setOptionsCallback);
                }

                // Returning here stops the failure path below from also firing once the time has
                // been handed to the camera.
                return;
            }

            // Reached when the response held no usable create time, for example a code other than
            // 0 or 3002.
            callback = this.activateCallback;
            if (callback == null) {
                return;
            }

            String prefix = "Api Error: object=";
            StringBuilder builder = new StringBuilder(prefix);
            builder.append(result);
            String message = builder.toString();
            callback.onFailed(message);
        } else {
            callback = this.activateCallback;
            if (callback == null) {
                return;
            }

            // StringBuilder.append(Object) writes "null" for a null result, so the message reads
            // "Api Error: object=null".
            String prefix = "Api Error: object=";
            StringBuilder builder = new StringBuilder(prefix);
            builder.append(result);
            String message = builder.toString();
            callback.onFailed(message);
        }

    }
}
