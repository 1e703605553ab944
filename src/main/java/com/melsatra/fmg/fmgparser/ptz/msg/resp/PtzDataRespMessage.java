/*
 * Abstract contract for incoming gimbal messages; a subclass fills its own fields when unpack is
 * handed the payload.
 */
package com.melsatra.fmg.fmgparser.ptz.msg.resp;

/**
 * A message from the gimbal: its command name, and its values read from the payload bytes.
 */
public abstract class PtzDataRespMessage {

    public abstract String name();

    public abstract void unpack(byte[] data);
}
