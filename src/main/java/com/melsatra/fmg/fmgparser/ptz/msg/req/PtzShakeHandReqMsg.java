/*
 * Handshake request whose 12-byte payload holds the protocol version, seven reserved bytes and the
 * baud rate.
 */
package com.melsatra.fmg.fmgparser.ptz.msg.req;

import com.melsatra.fmg.fmgparser.FmgByteUtils;

public class PtzShakeHandReqMsg extends PtzDataReqMessage {

    /** App与PTZ握手的协议版本*/
    private short mProtocol;

    /** 长度为7的预留保留字段*/
    private byte[] mReserved = new byte[7];

    /** 握手的目前要求波特率*/
    private long mBps;

    public PtzShakeHandReqMsg(short protocol, long bps) {
        mProtocol = protocol;
        mBps = bps;
    }

    @Override
    public String name() {
        return "CMD_SHAKE_HAND_REQ";
    }

    public long getBps() {
        return mBps;
    }

    public short getProtocol() {
        return mProtocol;
    }

    /**
     * Returns the array itself, so writes made through it show up in later packData output.
     */
    public byte[] getReserved() {
        return mReserved;
    }

    @Override
    public byte[] packData() {
        byte[] data = new byte[12];
        // Only the protocol's low byte is sent, so 258 packs as 2. Bytes 8 to 11 take four bytes
        // of the uint32 form of the baud rate.
        data[0] = (byte) mProtocol;
        System.arraycopy(mReserved, 0, data, 1, 7);
        System.arraycopy(FmgByteUtils.longToUint32ByteArray(mBps), 0, data, 8, 4);
        return data;
    }

    @Override
    public String toString() {
        return "protocol:" + mProtocol + " Bps:" + mBps;
    }
}
