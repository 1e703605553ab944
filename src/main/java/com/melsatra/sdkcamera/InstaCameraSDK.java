/*
 * Sets up the SDK once per application: storage and the base camera module are initialised with
 * the Application, then the InstaCameraManager singleton is attached to the base CameraManager
 * both as its configuration source and as the receiver of camera-change events, and log output is
 * forwarded.
 */
package com.melsatra.sdkcamera;

import android.app.Application;

import com.melsatra.insta360.basecamera.CameraModule;
import com.melsatra.insta360.basecamera.camera.CameraManager;
import com.melsatra.sdkcamera.camera.CameraChangedDispatcher;
import com.melsatra.sdkcamera.camera.CameraConfiguration;
import com.melsatra.sdkcamera.camera.InstaCameraManager;

import app.api.StorageConfig;

import app.log.CameraLogForwarder;

/**
 * Entrance to sdk
 */
public class InstaCameraSDK {

    public static void init(Application application) {
        StorageConfig.init(application);
        CameraModule.init(application);
        InstaCameraManager instance = InstaCameraManager.getInstance();
        CameraManager.getInstance().setConfiguration(new CameraConfiguration(instance));
        CameraManager.getInstance().setBaseCameraChangedCallback(new CameraChangedDispatcher(instance));
        // set log forwarder
        CameraModule.setLoggerCallback(new CameraLogForwarder());
    }

}
