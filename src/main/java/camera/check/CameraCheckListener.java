/*
 * Listener with two callbacks: one per check as it begins, and one after the last.
 */
package camera.check;

import com.melsatra.insta360.basecamera.camera.check.ICameraCheck;

/**
 * What CameraCheckRunner reports: each check as it starts, and the end of the list.
 */
public interface CameraCheckListener {

    void onCheckStart(ICameraCheck check);

    void onChecksFinished();
}
