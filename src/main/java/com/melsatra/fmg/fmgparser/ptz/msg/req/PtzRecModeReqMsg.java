/*
 * Request whose one-byte payload is the status truncated to its low eight bits. For example,
 * status 257 packs as 1, while toString still shows 257.
 */
package com.melsatra.fmg.fmgparser.ptz.msg.req;

public class PtzRecModeReqMsg extends PtzDataReqMessage {

    private short status;

    public PtzRecModeReqMsg(short status) {
        this.status = status;
    }

    @Override
    public String name() {
        return "CMD_REC_MODE";
    }

    @Override
    public byte[] packData() {
        return new byte[]{(byte)status};
    }

    @Override
    public String toString() {
        return "status: " + status;
    }
}
