/*
 * Steps through a list of modes, syncing photo options for each one in turn and reusing itself as
 * the callback for the next mode. The one-element arrays are shared state. counter holds the index
 * of the mode just finished, and the four done flags mark which kinds of option sync have
 * completed. errorReported lets the listener hear at most one error from all the callbacks that
 * share it. Success is reported from here only if this chain finishes after the other three flags
 * are already set.
 */
package com.melsatra.insta360.basecamera.camera;

import com.melsatra.onecamera.PhotoOptions;

import java.util.List;

public final class PhotoOptionsFetchCallback implements ICameraController.IGetPhotoOptionsCallback {
    public final BaseCameraController controller;
    public final int[] counter;
    public final int[] modes;
    public final List keys;
    public final boolean[] photoOptionsDone;
    public final boolean[] optionsDone;
    public final boolean[] timelapseOptionsDone;
    public final boolean[] sensorModeDone;
    public final ICameraController.IFetchOptionsListener listener;
    public final boolean[] errorReported;

    public PhotoOptionsFetchCallback(BaseCameraController controller, int[] counter, int[] modes,
                               List keys, boolean[] photoOptionsDone, boolean[] optionsDone,
                               boolean[] timelapseOptionsDone, boolean[] sensorModeDone,
                               ICameraController.IFetchOptionsListener listener,
                               boolean[] errorReported) {
        this.controller = controller;
        this.counter = counter;
        this.modes = modes;
        this.keys = keys;
        this.photoOptionsDone = photoOptionsDone;
        this.optionsDone = optionsDone;
        this.timelapseOptionsDone = timelapseOptionsDone;
        this.sensorModeDone = sensorModeDone;
        this.listener = listener;
        this.errorReported = errorReported;
    }

    @Override
    public final void onGetPhotoOptionsResult(int errorCode, PhotoOptions options) {
        if (errorCode == 0) {
            // Example: with three modes and counter at 0, the first two successes move it to 1 and
            // then 2, each requesting the next mode; the third success makes it 3 and ends the
            // chain.
            this.counter[0]++;
            if (this.counter[0] < this.modes.length) {
                this.controller.syncPhotoOptions(this.modes[this.counter[0]], this.keys, this);
            } else {
                // Set even when the listener is not notified here, so the timelapse step, which
                // checks this flag, can report success if it finishes later.
                this.photoOptionsDone[0] = true;
                // Report success only once the other option syncs have finished too
                if (this.optionsDone[0] && this.timelapseOptionsDone[0] && this.sensorModeDone[0] && this.listener != null) {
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
