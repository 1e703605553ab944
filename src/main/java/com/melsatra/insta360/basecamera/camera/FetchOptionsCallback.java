package com.melsatra.insta360.basecamera.camera;

import com.melsatra.onecamera.Options;

/**
 * The boolean[] fields are one-element cells, so writes to them are visible to every holder of the
 * same array. This callback reports success only if the photo options, timelapse options and
 * sensor mode flags are already set when it succeeds. Otherwise it reports nothing.
 */
public final class FetchOptionsCallback implements ICameraController.IGetOptionsCallback {
    public final boolean[] optionsDone;
    public final boolean[] photoOptionsDone;
    public final boolean[] timelapseOptionsDone;
    public final boolean[] sensorModeDone;
    public final ICameraController.IFetchOptionsListener listener;
    public final boolean[] errorReported;

    public FetchOptionsCallback(boolean[] optionsDone, boolean[] photoOptionsDone, boolean[] timelapseOptionsDone, boolean[] sensorModeDone, ICameraController.IFetchOptionsListener listener, boolean[] errorReported) {
        this.optionsDone = optionsDone;
        this.photoOptionsDone = photoOptionsDone;
        this.timelapseOptionsDone = timelapseOptionsDone;
        this.sensorModeDone = sensorModeDone;
        this.listener = listener;
        this.errorReported = errorReported;
    }

    @Override
    public final void onGetOptionsResult(int errorCode, Options options) {

        if (errorCode == 0) {
            this.optionsDone[0] = true;
            if (this.photoOptionsDone[0] && this.timelapseOptionsDone[0] && this.sensorModeDone[0] && this.listener != null) {
                this.listener.onFetchOptionsResult(0);
            }
        } else if (!this.errorReported[0]) {
            // Report only the first failure
            this.errorReported[0] = true;
            // The flag is set before notifying, so any later failure seen through the same cell
            // stays silent.
            if (this.listener != null) {
                this.listener.onFetchOptionsResult(errorCode);
            }
        }
    }
}
