/*
 * Sensor rotation values; NORMAL is the only constant defined.
 */
package camera.info;

/**
 * How the camera's sensor is rotated.
 */
public enum SensorRotate {
    NORMAL
}
