/*
 * Base class that gives each subclass a fixed reference to the camera it queries.
 */
package app.camera.resolution;

import com.melsatra.insta360.basecamera.camera.BaseCamera;

public abstract class BaseCameraHolder {

    public final BaseCamera camera;

    public BaseCameraHolder(BaseCamera camera) {
        this.camera = camera;
    }
}
