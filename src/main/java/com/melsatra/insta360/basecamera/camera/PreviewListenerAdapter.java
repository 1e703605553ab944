/*
 * Adapts camera preview stream callbacks onto the controller's preview status listener. Exposure,
 * gyro, resolution and video events pass through only while the controller's preview status is
 * OPENED, and are dropped otherwise. Gimbal samples are instead buffered in the controller's
 * gimbal queue whatever the status, and they never reach the listener from here. A resolution
 * update also records the new size and frame rate on the controller before notifying.
 */
package com.melsatra.insta360.basecamera.camera;

import com.melsatra.camera.listener.ICameraPreviewListener;
import com.melsatra.camera.stream.StreamGimbalData;
import com.melsatra.insta360.basecamera.camera.setting.VideoResolution;

import java.util.List;

public final class PreviewListenerAdapter implements ICameraPreviewListener {
    public final BaseCameraController controller;

    public PreviewListenerAdapter(BaseCameraController controller) {
        this.controller = controller;
    }

    @Override
    public final void onExposureData(double exposureTime, long flag) {
        // Events that arrive before the preview opens or after it closes are ignored, so the
        // listener sees data only from an open preview.
        if (BaseCameraController.getPreviewStatus(controller) != BaseCamera.PreviewStatus.OPENED) {
            return;
        }

        ICameraController.IPreviewStatusChangedListener listener = BaseCameraController.getPreviewStatusChangedListener(controller);

        if (listener != null) {
            listener.onExposureData(exposureTime, flag);
        }

    }

    @Override
    public final void onGimbalData(StreamGimbalData gimbalData) {
        // Keep the gimbal buffer bounded by dropping the oldest entry
        if (BaseCameraController.getGimbalDataQueue(controller).size() > 90) {
            // At most one entry is removed before each add, so a queue that is only filled here
            // levels off at 91 entries. At size 91, one entry is polled and one is offered.
            BaseCameraController.getGimbalDataQueue(controller).poll();
        }

        BaseCameraController.getGimbalDataQueue(controller).offer(gimbalData);
    }

    @Override
    public final void onGyroData(List gyroFields) {
        if (BaseCameraController.getPreviewStatus(controller) != BaseCamera.PreviewStatus.OPENED) {
            return;
        }

        ICameraController.IPreviewStatusChangedListener listener = BaseCameraController.getPreviewStatusChangedListener(controller);

        if (listener != null) {
            listener.onGyroData(gyroFields);
        }

    }

    @Override
    public final void onResolutionUpdate(int width, int height, int fps) {
        if (BaseCameraController.getPreviewStatus(controller) != BaseCamera.PreviewStatus.OPENED) {
            return;
        }

        // The resolution is stored before the listener is called. VideoResolution takes fps first,
        // then width and height, which differs from this callback's argument order.
        BaseCameraController.setPreviewResolution(controller, new VideoResolution(fps, width, height));
        ICameraController.IPreviewStatusChangedListener listener = BaseCameraController.getPreviewStatusChangedListener(controller);

        if (listener != null) {
            listener.onResolutionUpdate(width, height, fps);
        }

    }

    @Override
    public final void onVideoData(byte[] data, int length, int isKeyFrame, long size) {
        if (BaseCameraController.getPreviewStatus(controller) != BaseCamera.PreviewStatus.OPENED) {
            return;
        }

        ICameraController.IPreviewStatusChangedListener listener = BaseCameraController.getPreviewStatusChangedListener(controller);

        if (listener != null) {
            listener.onVideoData(data, length, isKeyFrame, size);
        }

    }
}
