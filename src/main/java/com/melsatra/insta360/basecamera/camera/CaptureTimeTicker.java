/*
 * Advances the controller's capture time by the wall-clock time since the last tick and reports
 * the new total to the capture status listener. It then reposts itself on the controller's handler
 * every 50 ms.
 */
package com.melsatra.insta360.basecamera.camera;

public final class CaptureTimeTicker implements Runnable {
    public final BaseCameraController controller;

    public CaptureTimeTicker(BaseCameraController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        // While pre-recording, ticking stops once capture time reaches the pre-record duration,
        // because returning here skips the repost.
        if (controller.isCameraPreRecording()) {
            if (BaseCameraController.getCaptureTime(controller) >= BaseCameraController.getPreRecordDuration(controller))
                return;
        }
        long currentTime = System.currentTimeMillis();
        // Negative elapsed time, such as after a clock change, is clamped to 0 so the capture time
        // never goes backwards.
        long newTime = BaseCameraController.getCaptureTime(controller) + Math.max(currentTime - BaseCameraController.getLastCaptureTickTime(controller), 0L);
        BaseCameraController.setCaptureTime(controller, newTime);
        BaseCameraController.setLastCaptureTickTime(controller, currentTime);

        ICameraController.ICaptureStatusChangedListener listener = BaseCameraController.getCaptureStatusChangedListener(controller);

        if (listener != null)
            listener.onCaptureTimeChanged(BaseCameraController.getCaptureTime(controller));

        // Tick again every 50 ms
        BaseCameraController.getHandler(controller).postDelayed(this, 50L);
    }
}
