/*
 * Steps through every supported single-sensor function mode during an options fetch. It shares the
 * fetch flags, the listener and the one-time error guard with the FetchOptionsSensorModeCallback
 * that created it. Each reply requests the next mode with this same callback, and the last one
 * marks the sensor-mode step done.
 */
package com.melsatra.insta360.basecamera.camera;

import com.melsatra.onecamera.MultiPhotoOptions;

import java.util.List;

/**
 * Iterates over each supported single-sensor function mode to sync its options.
 * When all modes are processed, checks completion of all sync flags and notifies the listener.
 */
public final class SingleSensorOptionsCallback implements ICameraController.IGetCameraSingleSensorOptionsCallback {

    /**
     * Holds the creating callback so that this callback can update the fetch flags, the error
     * guard and the listener.
     */
    public final FetchOptionsSensorModeCallback outer;
    public final int[] index;
    public final int[] modes;
    /**
     * Fixed when the fetch started, so every mode is synced against the same sensor mode.
     */
    public final int sensorMode;
    public final List optionNames;

    public SingleSensorOptionsCallback(FetchOptionsSensorModeCallback outer,
                                int[] index,
                                int[] modes,
                                int sensorMode,
                                List optionNames) {
        this.outer = outer;
        this.index = index;
        this.modes = modes;
        this.sensorMode = sensorMode;
        this.optionNames = optionNames;
    }

    @Override
    public void onGetCameraSingleSensorOptionsResult(int errorCode, MultiPhotoOptions multiPhotoOptions) {
        // Stops the sequence on the first error. The error goes to the listener only if no other
        // fetch step has reported one, and the done flag stays unset.
        if (errorCode != 0) {
            if (!outer.errorReported[0]) {
                outer.errorReported[0] = true;
                if (outer.listener != null)
                    outer.listener.onFetchOptionsResult(errorCode);
            }
            return;
        }
        int[] idx = index;
        // Moves past the mode just synced. For modes {a, b}, the reply for a (index 0 to 1)
        // requests b, and the reply for b (index 1 to 2) ends the loop.
        idx[0]++;
        if (idx[0] < modes.length) {
            outer.controller.syncSingleSensorOptions(modes[idx[0]], sensorMode, optionNames, this);
        } else {
            // Success reaches the listener here only if the options, photo-options and
            // timelapse-options steps are already done. Otherwise the last of those steps reports
            // it.
            outer.sensorModeDone[0] = true;
            if (outer.optionsDone[0] && outer.photoOptionsDone[0] && outer.timelapseOptionsDone[0] && outer.listener != null) {
                outer.listener.onFetchOptionsResult(0);
            }
        }
    }
}
