package com.melsatra.onecamera.camerarequest;

/**
 * Stand-in: what the camera's buttons do, one action code per press kind.
 */
public class ButtonFollowOptions {

    public int click;
    public int doubleClick;
    public int tripleClick;
    public int longPress;
    public int shutdownClick;
    public int shutdownDoubleClick;
    public int shutdownTripleClick;
    public int shutdownLongPress;

    public int getClick() {
        return click;
    }

    public int getDoubleClick() {
        return doubleClick;
    }

    public int getTripleClick() {
        return tripleClick;
    }

    public int getLongPress() {
        return longPress;
    }

    public int getShutdownClick() {
        return shutdownClick;
    }

    public int getShutdownDoubleClick() {
        return shutdownDoubleClick;
    }

    public int getShutdownTripleClick() {
        return shutdownTripleClick;
    }

    public int getShutdownLongPress() {
        return shutdownLongPress;
    }
}
