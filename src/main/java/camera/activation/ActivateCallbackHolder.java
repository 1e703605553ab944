/*
 * Receiver for an activation's outcome; its only method is the start notice.
 */
package camera.activation;

/**
 * Takes an activation's outcome; told first when the request starts.
 */
public interface ActivateCallbackHolder {

    void onStart();
}
