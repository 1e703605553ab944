/*
 * Starts each state at 0 with its own new CameraCacheMaps.
 */
package camera.state;

public final class CameraState {

    public int state;
    public final CameraCacheMaps cache;

    public CameraState(CameraRegistry registry) {
        this.state = 0;
        this.cache = new CameraCacheMaps();
    }
}
