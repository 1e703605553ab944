/*
 * Request packing two shorts into a four-byte payload: the low byte of recording first, the low
 * byte of touch second, and the last two bytes left zero.
 */
package com.melsatra.fmg.fmgparser.ptz.msg.req;

public class PtzSetAppStatusReqMsg extends PtzDataReqMessage {

    private final short recording;
    private final short touch;

    /**
     * The status argument is stored as recording.
     */
    public PtzSetAppStatusReqMsg(short status, short touch) {
        this.recording = status;
        this.touch = touch;
    }

    @Override
    public String name() {
        return "CMD_PANO_INDEX";
    }

    @Override
    public byte[] packData() {
        byte[] ret =  new byte[4];
        ret[0] = (byte) recording;
        ret[1] = (byte) touch;
        return ret;
    }

    @Override
    public String toString() {
        return "index: " + recording;
    }
}
