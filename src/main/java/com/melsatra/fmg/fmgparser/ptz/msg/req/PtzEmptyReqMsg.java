/*
 * Request with no payload: packData returns a new zero-length array, and toString reuses the
 * command name.
 */
package com.melsatra.fmg.fmgparser.ptz.msg.req;

public class PtzEmptyReqMsg extends PtzDataReqMessage {
    @Override
    public String name() {
        return "CMD_EMPTY_REQ";
    }

    @Override
    public byte[] packData() {
        return new byte[0];
    }

    @Override
    public String toString() {
        return name();
    }
}
