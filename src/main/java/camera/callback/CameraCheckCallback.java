package camera.callback;

/**
 * The runner's side that each check is handed when it starts (CameraCheckRunner implements it).
 */
public interface CameraCheckCallback {
}
