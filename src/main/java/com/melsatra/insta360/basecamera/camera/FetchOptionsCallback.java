package com.melsatra.insta360.basecamera.camera;

import com.melsatra.onecamera.Options;

/**
 * The boolean[] fields are one-element cells, so writes to them are visible to every holder of the
 * same array. This callback reports success only if the preview, sync and options flags are
 * already set when it succeeds. Otherwise it reports nothing.
 */
public final class FetchOptionsCallback implements ICameraController.IGetOptionsCallback {
    public final boolean[] connectedFlag;
    public final boolean[] previewFlag;
    public final boolean[] syncFlag;
    public final boolean[] optionsFlag;
    public final ICameraController.IFetchOptionsListener listener;
    public final boolean[] errorReported;

    public FetchOptionsCallback(boolean[] connectedFlag, boolean[] previewFlag, boolean[] syncFlag, boolean[] optionsFlag, ICameraController.IFetchOptionsListener listener, boolean[] errorReported) {
        this.connectedFlag = connectedFlag;
        this.previewFlag = previewFlag;
        this.syncFlag = syncFlag;
        this.optionsFlag = optionsFlag;
        this.listener = listener;
        this.errorReported = errorReported;
    }

    @Override
    public final void onGetOptionsResult(int errorCode, Options options) {

        if (errorCode == 0) {
            this.connectedFlag[0] = true;
            if (this.previewFlag[0] && this.syncFlag[0] && this.optionsFlag[0] && this.listener != null) {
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
