/*
 * Stores the single-sensor options the camera returns into the controller's cache at one index. It
 * merges one requested key at a time through OptionsHelper and then passes the camera's reply to
 * the caller.
 */
package com.melsatra.insta360.basecamera.camera;

import com.melsatra.insta360.basecamera.camera.utils.OptionsHelper;
import com.melsatra.onecamera.MultiPhotoOptions;

import java.util.Iterator;
import java.util.List;

/**
 * Wrapper callback for single-sensor options. Merges the returned options into the
 * single-sensor MultiPhotoOptions cache for the given optionIndex. Only merges the
 * options that were requested (the keyList).
 */
public final class SingleSensorMergeCallback implements ICameraController.IGetCameraSingleSensorOptionsCallback {

    public final BaseCameraController controller;
    public final int index;
    /**
     * Only these keys are copied from the reply into the cache. Any other values in the reply are
     * ignored.
     */
    public final List optionNames;
    public final ICameraController.IGetCameraSingleSensorOptionsCallback callback;

    public SingleSensorMergeCallback(BaseCameraController controller,
                              int optionIndex,
                              List keyList,
                              ICameraController.IGetCameraSingleSensorOptionsCallback callback) {
        this.controller = controller;
        this.index = optionIndex;
        this.optionNames = keyList;
        this.callback = callback;
    }

    @Override
    public void onGetCameraSingleSensorOptionsResult(int errorCode, MultiPhotoOptions multiPhotoOptions) {
        // Creates an empty entry before checking the result, so an entry exists at index even
        // after a failed sync. The set callbacks read that entry without a null check.
        if (BaseCameraController.getCameraCache(controller).singleSensorOptions.get(this.index) == null)
            BaseCameraController.getCameraCache(controller).singleSensorOptions.put(this.index, new MultiPhotoOptions());
        BaseCameraController.getLogger().sd("syncSingleSensorOptions, errorCode: " + errorCode);
        // On failure nothing is merged, and the entry keeps its earlier or empty values.
        if (errorCode == 0) {
            Iterator key = this.optionNames.iterator();
            while (key.hasNext()) {
                // Merges one key per call into the cached entry, not into the reply object.
                OptionsHelper.mergeSingleSensorOptions(
                        (MultiPhotoOptions) BaseCameraController.getCameraCache(controller).singleSensorOptions.get(this.index),
                        multiPhotoOptions,
                        (String) key.next());
            }
        }
        // The caller always receives 0, even when the sync failed, along with the camera's reply
        // rather than the merged cache entry.
        if (callback != null)
            callback.onGetCameraSingleSensorOptionsResult(0, multiPhotoOptions);
    }
}
