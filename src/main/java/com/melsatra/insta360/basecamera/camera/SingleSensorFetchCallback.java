/*
 * Syncs the single-sensor options for each supported mode, one request at a time. This callback
 * passes itself to each request, so each reply starts the next one. The listener is told once,
 * when the last mode succeeds or as soon as one fails.
 */
package com.melsatra.insta360.basecamera.camera;

import com.melsatra.onecamera.MultiPhotoOptions;

import java.util.List;

/**
 * Callback for single-sensor options fetch. Iterates through all supported sensor modes
 * sequentially, syncing each one.
 */
public final class SingleSensorFetchCallback implements ICameraController.IGetCameraSingleSensorOptionsCallback {

    public final BaseCameraController controller;
    /**
     * A one-element array, so the position persists across replies. It points at the mode whose
     * reply is arriving, so whoever creates this callback must request modes[index[0]] first.
     */
    public final int[] index;
    public final int[] modes;
    public final List optionNames;
    public final ICameraController.IFetchOptionsListener listener;

    public SingleSensorFetchCallback(BaseCameraController controller,
                              int[] currentIndex,
                              int[] sensorModes,
                              List optionList,
                              ICameraController.IFetchOptionsListener listener) {
        this.controller = controller;
        this.index = currentIndex;
        this.modes = sensorModes;
        this.optionNames = optionList;
        this.listener = listener;
    }

    @Override
    public void onGetCameraSingleSensorOptionsResult(int errorCode, MultiPhotoOptions multiPhotoOptions) {
        if (errorCode == 0) {
            int[] idx = this.index;
            // Moves past the mode just synced. With modes {a, b} and index 0, a reply for a moves
            // to 1 and requests b, and the reply for b moves to 2 and reports success.
            idx[0]++;
            if (idx[0] < modes.length) {
                // The sensor mode is read from the controller at each step, so a change between
                // replies affects the later requests.
                controller.syncSingleSensorOptions(modes[idx[0]], BaseCameraController.sensorModeOf(controller), this.optionNames, this);
                return;
            }
            if (this.listener != null)
                this.listener.onFetchOptionsResult(0);
        } else if (this.listener != null) {
            // Any failure is reported as -9999 instead of the camera's code, and no later modes
            // are requested.
            this.listener.onFetchOptionsResult(-9999);
        }
    }
}
