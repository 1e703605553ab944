/*
 * Fetches camera options in batches and merges them into the controller's camera cache. Each
 * success merges the options named in the current index range. If names remain, it advances the
 * shared range, requests the next batch synchronously, and hands that result back to this same
 * instance through handleGetOptionsResult. The first success with no cache yet also binds the
 * controller to a CameraState keyed by serial number. The caller's callback receives null options
 * when the last batch is done or at the first error.
 */
package com.melsatra.insta360.basecamera.camera;

import com.melsatra.camera.InstaCamera;
import com.melsatra.camera.RequestOptions;
import com.melsatra.insta360.basecamera.camera.utils.OptionsHelper;
import com.melsatra.insta360.basecamera.log.CameraLogger;
import com.melsatra.onecamera.Options;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import camera.state.CameraRegistry;
import camera.state.CameraState;

public final class SyncOptionsCallback implements ICameraController.IGetOptionsCallback {
    public final BaseCameraController controller;
    /**
     * A two-element cell holding the start (inclusive) and end (exclusive) of the current batch in
     * optionNames. It is updated in place as batches advance.
     */
    public final int[] indexRange;
    public final List<String> optionNames;
    public final int batchSize;
    public final RequestOptions requestOptions;
    public final ICameraController.IGetOptionsCallback callback;

    public SyncOptionsCallback(BaseCameraController controller, int[] indexRange, List<String> optionNames, int batchSize, RequestOptions requestOptions, ICameraController.IGetOptionsCallback callback) {
        this.controller = controller;
        this.indexRange = indexRange;
        this.optionNames = optionNames;
        this.batchSize = batchSize;
        this.requestOptions = requestOptions;
        this.callback = callback;
    }

    @Override
    public final void onGetOptionsResult(int errorCode, Options options) {

        CameraLogger logger = BaseCameraController.getLogger();

        logger.sd("syncOptions, errorCode: " + errorCode + ", index: " + this.indexRange[0] + " - " + this.indexRange[1]);
        if (errorCode == 0) {
            if (BaseCameraController.getCameraCache(controller) == null) {
                String sn = options.getSN();
                BaseCameraController.setCameraSn(controller, sn);

                // The registry is created on first use and shared through its static instance.
                // Entries are keyed by serial number, so controllers for the same serial number
                // get the same CameraState and cache.
                if (CameraRegistry.instance == null) {
                    CameraRegistry.instance = new CameraRegistry();
                }
                CameraRegistry registry = CameraRegistry.instance;
                String cameraSn = BaseCameraController.getCameraSn(controller);
                CameraState cameraState = (CameraState) registry.registry.get(cameraSn);
                if(cameraState == null){
                    cameraState = new CameraState(registry);
                    registry.registry.put(cameraSn, cameraState);
                }
                cameraState.state++;
                BaseCameraController.setCameraCache(controller, cameraState.cache);

                logger.sd("GET_SN, camera_type = " + options.getCameraType() + ", fw_version = " + options.getFWVersion() + ", battery = " + options.getBatteryStatusBatteryLevel());
            }

            // The subList end index is exclusive, so a range of [10, 20) merges names 10 through
            // 19.
            List<String> batch = this.optionNames.subList(this.indexRange[0], this.indexRange[1]);
            Iterator<String> iterator = batch.iterator();

            String optionName;
            while(iterator.hasNext()) {
                optionName = iterator.next();
                HashMap cachedOptions = BaseCameraController.getCameraCache(this.controller).options;
                OptionsHelper.mergeOptions(cachedOptions, options, optionName);
            }

            int[] range;
            InstaCamera camera;
            if (this.indexRange[1] < this.optionNames.size()) {
                // Request the next batch of options
                range = this.indexRange;
                // Example with 25 names and a batch size of 10: [0,10) becomes [10,20), then
                // [20,25). After that the end equals the size, and the else branch finishes the
                // sync.
                range[0] = range[1];
                range[1] = Math.min(range[0] + this.batchSize, this.optionNames.size());
                camera = BaseCameraController.getInstaCamera(this.controller);
                List<String> nextBatch = this.optionNames.subList(this.indexRange[0], this.indexRange[1]);
                BaseCameraController.handleGetOptionsResult(controller, camera.getOptionsSync(nextBatch, this.requestOptions), this);
            } else {
                if (this.callback != null) {
                    // The callback ends with null options because the merged values live in the
                    // camera cache, not in this call.
                    this.callback.onGetOptionsResult(errorCode, null);
                }
            }
        }else{
            if (this.callback != null) {
                this.callback.onGetOptionsResult(errorCode, null);
            }
        }
    }
}
