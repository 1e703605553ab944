/*
 * Appends the capture status to the caller's builder, changing it in place, then logs the whole
 * builder text through sw.
 */
package camera.state;

import com.melsatra.insta360.basecamera.camera.BaseCamera;
import com.melsatra.insta360.basecamera.log.CameraLogger;

public abstract class CaptureStatusLog {

    public static void appendStatusLog(StringBuilder sb, BaseCamera.CaptureStatus status, CameraLogger cameraLogger) {
        sb.append(status);
        cameraLogger.sw(sb.toString());
    }
}
