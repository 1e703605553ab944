/*
 * Holds a static instance slot and one raw HashMap.
 */
package camera.state;

import java.util.HashMap;

public final class CameraRegistry {

    public static CameraRegistry instance;
    public final HashMap registry = new HashMap();
}
