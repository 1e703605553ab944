/*
 * Abstract subclass of CaptureSupportConfig that adds no behaviour of its own; its constructor
 * only passes the BaseCamera up, and subclasses supply every override.
 */
package com.melsatra.sdkcamera.camera.config;

import com.melsatra.insta360.basecamera.camera.BaseCamera;

/**
 * A config whose animated live mode streams a plane (non-panoramic) picture.
 */
public abstract class PlaneLiveCaptureSupportConfig extends CaptureSupportConfig {

    public PlaneLiveCaptureSupportConfig(BaseCamera baseCamera) {
        super(baseCamera);
    }
}
