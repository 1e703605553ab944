/*
 * Logs a message with an integer appended, through the logger's se method.
 */
package camera.state;

import com.melsatra.insta360.basecamera.log.CameraLogger;

public abstract class CameraErrorLog {

    public static void logError(String str, int i, CameraLogger cameraLogger) {
        cameraLogger.se(str + i);
    }
}
