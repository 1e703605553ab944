/*
 * Holds a tracker device's serial, type, kernel version and list of model versions, each set once
 * in the constructor. toString prints the strings in quotes and the list in its own string form.
 */
package camera.info;

import java.util.List;

public final class TrackerDeviceInfo {

    public final String serial;
    public final String cameraType;
    public final String kernelVersion;
    /**
     * Raw List whose element type is not fixed here; the constructor stores the passed reference
     * directly.
     */
    public final List modelVersionList;

    public TrackerDeviceInfo(String serial, String cameraType, String kernelVersion, List modelVersionList) {
        this.serial = serial;
        this.cameraType = cameraType;
        this.kernelVersion = kernelVersion;
        this.modelVersionList = modelVersionList;
    }

    @Override
    public final String toString() {
        return "FmgAiTrackerDeviceInfo{sn='" + this.serial + "', type='" + this.cameraType + "', kernelVersion='" + this.kernelVersion + "', modelVersionList=" + this.modelVersionList + "}";
    }
}
