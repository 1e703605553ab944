package com.melsatra.insta360.basecamera.camera;

import com.melsatra.onecamera.camerarequest.TimelapseOptionsInfo;

/**
 * Syncs timelapse options for each entry in modes, one after another. counter and the flags are
 * one-element arrays shared with the other fetch callbacks.
 */
public final class TimelapseOptionsFetchCallback implements ICameraController.IGetTimelapseOptionsCallback {
    public final BaseCameraController controller;
    public final int[] counter;
    public final int[] modes;
    public final boolean[] listDone;
    public final boolean[] ok1;
    public final boolean[] ok2;
    public final boolean[] ok3;
    public final ICameraController.IFetchOptionsListener listener;
    public final boolean[] errorReported;

    public TimelapseOptionsFetchCallback(BaseCameraController controller, int[] counter, int[] modes,
                                   boolean[] listDone, boolean[] ok1, boolean[] ok2, boolean[] ok3,
                                   ICameraController.IFetchOptionsListener listener,
                                   boolean[] errorReported) {
        this.controller = controller;
        this.counter = counter;
        this.modes = modes;
        this.listDone = listDone;
        this.ok1 = ok1;
        this.ok2 = ok2;
        this.ok3 = ok3;
        this.listener = listener;
        this.errorReported = errorReported;
    }

    @Override
    public final void onGetTimelapseOptionsResult(int errorCode, TimelapseOptionsInfo info) {
        if (errorCode == 0) {
            // counter[0] points at the mode that just finished; the increment moves it to the next
            // one.
            this.counter[0]++;
            if (this.counter[0] < this.modes.length) {
                this.controller.syncTimelapseOptions(this.modes[this.counter[0]], this);
            } else {
                this.listDone[0] = true;
                // Report success only once the other option syncs have finished too
                if (this.ok1[0] && this.ok2[0] && this.ok3[0] && this.listener != null) {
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
