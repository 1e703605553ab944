/*
 * Abstract contract for outgoing gimbal messages; each subclass holds its own values and supplies
 * both methods.
 */
package com.melsatra.fmg.fmgparser.ptz.msg.req;

/**
 * A request to the gimbal: its command name and the payload bytes it packs its values into.
 */
public abstract class PtzDataReqMessage {

    public abstract String name();

    public abstract byte[] packData();
}
