/*
 * Reads the camera's exposure mode for one camera type, picks the video or non-video setting from
 * the capture mode, and converts the native value to an Exposure.
 */
package app.exposure;

import com.melsatra.insta360.basecamera.camera.BaseCamera;
import com.melsatra.sdkcamera.camera.model.CaptureMode;
import com.melsatra.sdkcamera.camera.model.Exposure;

public abstract class ExposureHelper {
    public static Exposure getExposure(CaptureMode captureMode, BaseCamera camera, int cameraType) {
        return Exposure.nativeValueOf(camera.getExposureMode(cameraType, captureMode.isVideoMode()));
    }
}
