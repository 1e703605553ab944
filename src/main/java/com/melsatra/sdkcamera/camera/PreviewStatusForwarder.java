/*
 * Adapts the base camera's preview callbacks to the SDK's IPreviewStatusListener: exposure, gyro
 * and video samples are wrapped in SDK data objects, and preview status changes become opening,
 * opened, idle or error calls. Listener methods are called directly on the thread that delivers
 * each event, not posted to a handler. An OPENED status is not reported until three camera options
 * have been fetched, and it is reported as idle if the preview has left OPENED by then.
 */
package com.melsatra.sdkcamera.camera;

import com.melsatra.insta360.basecamera.camera.BaseCamera;
import com.melsatra.insta360.basecamera.camera.ICameraController;
import com.melsatra.onestream.Gyro.OneGyroField;
import com.melsatra.sdkcamera.camera.callback.IPreviewStatusListener;
import com.melsatra.sdkcamera.camera.preview.ExposureData;
import com.melsatra.sdkcamera.camera.preview.GyroData;
import com.melsatra.sdkcamera.camera.preview.VideoData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 预览状态回调转发类
 */
public final class PreviewStatusForwarder implements ICameraController.IPreviewStatusChangedListener {

    public final IPreviewStatusListener listener;
    public final BaseCamera camera;

    public PreviewStatusForwarder(IPreviewStatusListener iPreviewStatusListener, BaseCamera baseCamera) {
        this.listener = iPreviewStatusListener;
        this.camera = baseCamera;
    }

    @Override
    public void onExposureData(double exposureTime, long timeStampMS) {
        // ExposureData takes the timestamp first, the reverse of this method's argument order.
        listener.onExposureData(new ExposureData(timeStampMS, exposureTime));
    }

    @Override
    public void onGyroData(List<OneGyroField> data) {
        // Each field is copied as its timestamp, then the three accel values, then the three gyro
        // values, in index order; an empty input list forwards an empty list.
        ArrayList<GyroData> gyroDataList = new ArrayList<>();
        for (OneGyroField oneGyroField : data) {
            GyroData gyroData = new GyroData(
                    oneGyroField.timestampMs,
                    oneGyroField.accels[0],
                    oneGyroField.accels[1],
                    oneGyroField.accels[2],
                    oneGyroField.gyros[0],
                    oneGyroField.gyros[1],
                    oneGyroField.gyros[2]
            );
            gyroDataList.add(gyroData);
        }
        listener.onGyroData(gyroDataList);
    }

    @Override
    public void onPreviewStatusChanged(BaseCamera.PreviewStatus previewStatus, int errorCode) {
        // Any nonzero error code reports onError whatever the preview status.
        if (errorCode == 0) {
            // With no default case, a status other than these three and an error code of 0
            // produces no listener call.
            switch (previewStatus) {
                case OPENING:
                    InstaCameraManager.getLogger().i("Preview Opening");
                    listener.onOpening();
                    break;
                case OPENED:
                    InstaCameraManager.getLogger().i("Preview Opened, Waiting for fetchPhotoOptions");

                    // The option fetch is asynchronous: the preview status is read again when it
                    // completes, and a nonzero result code reports onError instead of onOpened.
                    camera.fetchOptions(Arrays.asList("video_encode_type", "gyro_time_stamp", "camera_posture"), resultCode -> {
                        if (resultCode == 0) {
                            if (camera.getPreviewStatus() == BaseCamera.PreviewStatus.OPENED) {
                                InstaCameraManager.getLogger().i("Preview Opened, fetchPhotoOptions Success");
                                listener.onOpened();
                            } else {
                                InstaCameraManager.getLogger().i("Preview Opened, But idle after fetchPhotoOptions");
                                listener.onIdle();
                            }
                        } else {
                            InstaCameraManager.getLogger().i("Preview Opened, fetchPhotoOptions  Error1 " + resultCode);
                            listener.onError();
                        }
                    });
                    break;
                case IDLE:
                    InstaCameraManager.getLogger().i("Preview Idle");
                    listener.onIdle();
                    break;
            }
        } else {
            InstaCameraManager.getLogger().i("Preview Error " + errorCode);
            listener.onError();
        }
    }

    @Override
    public void onVideoData(byte[] data, int dataType, int codecType, long timeStampMS) {
        // VideoData takes the timestamp first; the payload, data type and codec type follow
        // unchanged.
        listener.onVideoData(new VideoData(timeStampMS, data, dataType, codecType));
    }
}
