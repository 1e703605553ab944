/*
 * Fetches photo options for one function mode in batches of keys and merges each batch into the
 * controller's cached PhotoOptions for that mode. The range array holds the current window [start,
 * end) into keys. After a successful batch, the same instance moves the window forward and passes
 * itself as the callback for the next request, so batches run one after another. The caller's
 * callback is told once: with the error code and null options on the first failure, or with 0 and
 * null options after the last batch.
 */
package com.melsatra.insta360.basecamera.camera;

import com.melsatra.camera.RequestOptions;
import com.melsatra.insta360.basecamera.camera.utils.OptionsHelper;
import com.melsatra.onecamera.PhotoOptions;

import java.util.List;

public final class PhotoOptionsBatchCallback implements ICameraController.IGetPhotoOptionsCallback {
    public final BaseCameraController controller;
    public final int funcMode;
    /**
     * Two elements, start inclusive and end exclusive, changed in place as batches advance; both
     * must stay within the size of keys, since subList throws otherwise.
     */
    public final int[] range;
    public final List keys;
    public final int batchSize;
    public final RequestOptions requestOptions;
    public final ICameraController.IGetPhotoOptionsCallback callback;

    public PhotoOptionsBatchCallback(BaseCameraController controller, int funcMode, int[] range,
                                     List keys, int batchSize, RequestOptions requestOptions,
                                     ICameraController.IGetPhotoOptionsCallback callback) {
        this.controller = controller;
        this.funcMode = funcMode;
        this.range = range;
        this.keys = keys;
        this.batchSize = batchSize;
        this.requestOptions = requestOptions;
        this.callback = callback;
    }

    @Override
    public final void onGetPhotoOptionsResult(int errorCode, PhotoOptions options) {
        BaseCameraController.getLogger().sd(
                "syncPhotoOptions, errorCode: " + errorCode +
                ", funcMode: " + this.funcMode +
                ", index: " + this.range[0] + " - " + this.range[1]);
        if (errorCode == 0) {
            // The cache entry for funcMode is created on first use, so later batches merge into
            // the same object.
            if (BaseCameraController.getCameraCache(this.controller).photoOptions.get(this.funcMode) == null) {
                BaseCameraController.getCameraCache(this.controller)
                        .photoOptions.put(this.funcMode, new PhotoOptions());
            }
            PhotoOptions photoOptions =
                    (PhotoOptions) BaseCameraController.getCameraCache(this.controller)
                            .photoOptions.get(this.funcMode);
            // Only the keys of the current window are passed to mergePhotoOptions for this
            // response.
            for (Object obj : this.keys.subList(this.range[0], this.range[1])) {
                String key = (String) obj;
                OptionsHelper.mergePhotoOptions(photoOptions, options, key);
            }
            ICameraController.IGetPhotoOptionsCallback callback;
            if (this.range[1] < this.keys.size()) {
                // Request the next batch of keys
                this.range[0] = this.range[1];
                // Example: 25 keys with batchSize 10 run as 0-10, then 10-20, then 20-25; the min
                // keeps the last window from passing the end of the list.
                this.range[1] = Math.min(this.range[1] + this.batchSize, this.keys.size());
                BaseCameraController.handleGetOptionsResult(this.controller,
                        BaseCameraController.getInstaCamera(this.controller)
                                .getPhotoOptionsAsync(this.funcMode,
                                        this.keys.subList(this.range[0], this.range[1]),
                                        this.requestOptions),
                        this);
            } else if((callback = this.callback) != null) {
                callback.onGetPhotoOptionsResult(errorCode, null);
            }
        } else if (this.callback != null) {
            // A failed batch stops the sequence; options merged from earlier batches stay in the
            // cache.
            this.callback.onGetPhotoOptionsResult(errorCode, null);
        }
    }
}
