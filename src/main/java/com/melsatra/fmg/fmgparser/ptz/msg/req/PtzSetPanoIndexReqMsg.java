/*
 * Request whose one-byte payload is the index's low eight bits. An index of 256 packs as 0, though
 * toString shows 256.
 */
package com.melsatra.fmg.fmgparser.ptz.msg.req;

public class PtzSetPanoIndexReqMsg extends PtzDataReqMessage {

    private final short index;

    public PtzSetPanoIndexReqMsg(short index) {
        this.index = index;
    }

    @Override
    public String name() {
        return "CMD_PANO_INDEX";
    }

    @Override
    public byte[] packData() {
        return new byte[]{(byte) index};
    }

    @Override
    public String toString() {
        return "index: " + index;
    }
}
