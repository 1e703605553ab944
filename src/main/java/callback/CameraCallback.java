package callback;

/**
 * A camera callback; EmptyCameraCallback is the one there is.
 */
public interface CameraCallback {
}
