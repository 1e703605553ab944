/*
 * Holds a camera's serial, type and firmware version as mutable strings and prints them inside
 * braces.
 */
package camera.info;

public final class CameraVersionInfo {

    public String serialNumber;
    public String cameraType;
    public String fwVersion;

    @Override
    public final String toString() {
        return "{serial = " + this.serialNumber + ", cameraType = " + this.cameraType + ", fwVersion = " + this.fwVersion + "}";
    }
}
