package camera.state;

import java.util.HashMap;

public final class CameraCacheMaps {

    public final HashMap primaryMap;
    public final HashMap secondaryMap;
    public final HashMap tertiaryMap;
    public final HashMap quaternaryMap;

    /**
     * All four maps start empty, and the final fields never point elsewhere.
     */
    public CameraCacheMaps() {
        this.primaryMap = new HashMap();
        this.secondaryMap = new HashMap();
        this.tertiaryMap = new HashMap();
        this.quaternaryMap = new HashMap();
    }
}
