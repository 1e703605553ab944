package com.melsatra.fmg.fmgparser.ptz.msg.resp;

/**
 * Stand-in: gimbal (Flow) protocol data handed over by the camera driver (a device).
 */
public class PtzBasketballG2ARespMsg {
}
