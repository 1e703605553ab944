package com.melsatra.insta360.basecamera.camera;

import com.melsatra.onecamera.MultiPhotoOptions;

import java.util.List;

/**
 * Sensor mode callback used while fetching options. If the camera is in single-sensor mode,
 * syncs options for each supported single-sensor function mode; otherwise marks this step done.
 */
public final class FetchOptionsSensorModeCallback implements ICameraController.IGetCameraSensorModeCallback {

    public final BaseCameraController controller;
    /**
     * Each flag is a one-element array shared with the other fetch steps, so a write here is seen
     * by every holder. The listener hears success only from the step that finds all four flags
     * set.
     */
    public final boolean[] sensorModeDone;
    public final boolean[] optionsDone;
    public final boolean[] photoOptionsDone;
    public final boolean[] timelapseOptionsDone;
    public final ICameraController.IFetchOptionsListener listener;
    /**
     * Shared with the other steps so that, across all of them, the listener gets at most one
     * failure report.
     */
    public final boolean[] errorReported;

    public FetchOptionsSensorModeCallback(BaseCameraController controller,
                                   boolean[] sensorModeDone,
                                   boolean[] optionsDone,
                                   boolean[] photoOptionsDone,
                                   boolean[] timelapseOptionsDone,
                                   ICameraController.IFetchOptionsListener listener,
                                   boolean[] errorReported) {
        this.controller = controller;
        this.sensorModeDone = sensorModeDone;
        this.optionsDone = optionsDone;
        this.photoOptionsDone = photoOptionsDone;
        this.timelapseOptionsDone = timelapseOptionsDone;
        this.listener = listener;
        this.errorReported = errorReported;
    }

    @Override
    public void onGetCameraSensorModeResult(int errorCode, int mode) {
        // A failure is reported only if no step has reported one yet, and this step's flag stays
        // unset, so no later success report can fire.
        if (errorCode != 0) {
            if (!errorReported[0]) {
                errorReported[0] = true;
                if (listener != null)
                    listener.onFetchOptionsResult(errorCode);
            }
            return;
        }
        // Single-sensor mode defers the done flag until every supported function mode has synced.
        // For modes {a, b}, a is requested here, the options callback moves the index to 1 and
        // requests b, and at index 2 it marks the step done.
        if (controller.isCameraSingleSensorMode()) {
            int sensorMode = controller.getCameraSensorMode();
            // The index lives in an array so the options callback can advance it across calls.
            int[] currentIndex = {0};
            int[] sensorModes = BaseCameraController.singleSensorConfig(controller).getSupportSingleSensorFunctionModes();
            List<String> optionList = BaseCameraController.singleSensorConfig(controller).getSupportSingleSensorOptionsList();
            SingleSensorOptionsCallback singleSensorOptionsCallback = new SingleSensorOptionsCallback(
                    this, currentIndex, sensorModes, sensorMode, optionList);
            if (sensorModes.length > 0 && !optionList.isEmpty()) {
                controller.syncSingleSensorOptions(sensorModes[currentIndex[0]], sensorMode,
                        optionList, singleSensorOptionsCallback);
            } else {
                // Stands in for a successful reply, so the options callback runs its usual
                // completion path. With no supported modes, the index becomes 1, which is not
                // below 0, so the step is marked done at once.
                singleSensorOptionsCallback.onGetCameraSingleSensorOptionsResult(0, new MultiPhotoOptions());
            }
        } else {
            // Without single-sensor mode there is nothing more to sync. The listener is told only
            // if the other three steps are already done. Otherwise whichever step finishes last
            // will tell it.
            sensorModeDone[0] = true;
            if (optionsDone[0] && photoOptionsDone[0] && timelapseOptionsDone[0] && listener != null) {
                listener.onFetchOptionsResult(0);
            }
        }
    }
}
