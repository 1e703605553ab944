/*
 * Runs timelapse option syncs for a list of modes one at a time, passing itself as the callback so
 * each success requests the next mode by index. It shares one-element arrays with the other
 * option-fetch steps: counter tracks progress through modes, and the done flags record which syncs
 * are complete. errorReported limits the listener to one error across everything that shares the
 * flag. Overall success is reported from here only when timelapse syncing is the last of the four
 * to finish.
 */
package com.melsatra.insta360.basecamera.camera;

import com.melsatra.onecamera.camerarequest.TimelapseOptionsInfo;

public final class TimelapseOptionsFetchCallback implements ICameraController.IGetTimelapseOptionsCallback {
    public final BaseCameraController controller;
    /**
     * Index of the mode whose result is arriving; it is incremented before the next request, so
     * the chain ends when it equals modes.length.
     */
    public final int[] counter;
    public final int[] modes;
    public final boolean[] timelapseOptionsDone;
    public final boolean[] optionsDone;
    public final boolean[] photoOptionsDone;
    public final boolean[] sensorModeDone;
    public final ICameraController.IFetchOptionsListener listener;
    public final boolean[] errorReported;

    public TimelapseOptionsFetchCallback(BaseCameraController controller, int[] counter, int[] modes,
                                   boolean[] timelapseOptionsDone, boolean[] optionsDone,
                                   boolean[] photoOptionsDone, boolean[] sensorModeDone,
                                   ICameraController.IFetchOptionsListener listener,
                                   boolean[] errorReported) {
        this.controller = controller;
        this.counter = counter;
        this.modes = modes;
        this.timelapseOptionsDone = timelapseOptionsDone;
        this.optionsDone = optionsDone;
        this.photoOptionsDone = photoOptionsDone;
        this.sensorModeDone = sensorModeDone;
        this.listener = listener;
        this.errorReported = errorReported;
    }

    @Override
    public final void onGetTimelapseOptionsResult(int errorCode, TimelapseOptionsInfo info) {
        if (errorCode == 0) {
            this.counter[0]++;
            if (this.counter[0] < this.modes.length) {
                this.controller.syncTimelapseOptions(this.modes[this.counter[0]], this);
            } else {
                // Set even when the listener is not notified here, so the photo options step,
                // which checks this flag, can report success if it finishes later.
                this.timelapseOptionsDone[0] = true;
                // Report success only once the other option syncs have finished too
                if (this.optionsDone[0] && this.photoOptionsDone[0] && this.sensorModeDone[0] && this.listener != null) {
                    this.listener.onFetchOptionsResult(0);
                }
            }
        } else if (!this.errorReported[0]) {
            this.errorReported[0] = true;
            if (this.listener != null) {
                this.listener.onFetchOptionsResult(errorCode);
            }
        }
    }
}
