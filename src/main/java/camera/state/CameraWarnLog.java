/*
 * Logs a message with an integer appended, through the logger's sw method.
 */
package camera.state;

import com.melsatra.insta360.basecamera.log.CameraLogger;

public abstract class CameraWarnLog {

    public static void logWarn(String str, int value, CameraLogger cameraLogger) {
        cameraLogger.sw(str + value);
    }
}
