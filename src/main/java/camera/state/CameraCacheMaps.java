/*
 * Groups four raw HashMaps for general, single-sensor, photo and timelapse options, all created
 * empty together; the fields are final but the maps remain mutable.
 */
package camera.state;

import java.util.HashMap;

public final class CameraCacheMaps {

    public final HashMap options;
    public final HashMap singleSensorOptions;
    public final HashMap photoOptions;
    public final HashMap timelapseOptions;

    public CameraCacheMaps() {
        this.options = new HashMap();
        this.singleSensorOptions = new HashMap();
        this.photoOptions = new HashMap();
        this.timelapseOptions = new HashMap();
    }
}
