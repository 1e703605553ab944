package com.melsatra.onecamera.camerarequest;

/**
 * Stand-in: the pre-record request: whether records start by pre-recording, and how long the
 * pre-recorded part is (s).
 */
public class CtrlPreRecord {

    public boolean enable;
    public int duration;
}
