/*
 * Request packing two shorts into a two-byte payload, x first and then y.
 */
package com.melsatra.fmg.fmgparser.ptz.msg.req;

public class PtzRcSetVirtualRc extends PtzDataReqMessage {

    private short x;
    private short y;

    public PtzRcSetVirtualRc(short x, short y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public String name() {
        return "CMD_VIRTUAL_RC";
    }

    @Override
    public byte[] packData() {
        // Each cast keeps only the low byte, so 300 packs as 44.
        return new byte[]{(byte)x, (byte)y};
    }

    @Override
    public String toString() {
        return "x: " + x + " y: " + y;
    }
}
