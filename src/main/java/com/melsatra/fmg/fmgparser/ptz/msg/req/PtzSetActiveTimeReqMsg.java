/*
 * Request carrying a time value that is converted once, at construction, to its uint64 byte form.
 */
package com.melsatra.fmg.fmgparser.ptz.msg.req;

import com.melsatra.fmg.fmgparser.FmgByteUtils;

public class PtzSetActiveTimeReqMsg extends PtzDataReqMessage {

    private byte[] time;

    public PtzSetActiveTimeReqMsg(long activeTime) {
        this.time = FmgByteUtils.longToUint64ByteArray(activeTime);
    }

    @Override
    public String name() {
        return "CMD_SET_ACITVE_TIME";
    }

    @Override
    public byte[] packData() {
        // Returns the stored array itself, so a caller's writes into it change this message.
        return time;
    }

    @Override
    public String toString() {
        return String.valueOf(FmgByteUtils.uint64ByteArrayToLong(time));
    }
}
