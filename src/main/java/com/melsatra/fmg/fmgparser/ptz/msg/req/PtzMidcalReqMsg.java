/*
 * Request that packs three doubles into a 24-byte payload, each converted by
 * FmgByteUtils.doubleToUint64ByteArray and placed at offsets 0, 8 and 16.
 */
package com.melsatra.fmg.fmgparser.ptz.msg.req;

import com.melsatra.fmg.fmgparser.FmgByteUtils;

import java.util.Arrays;

public class PtzMidcalReqMsg extends PtzDataReqMessage {

    private double[] euler;

    public PtzMidcalReqMsg(double[] data) {
        this.euler = data;
    }

    @Override
    public String name() {
        return "CMD_MID_CAL";
    }

    @Override
    public byte[] packData() {
        // The array needs at least three elements, and later ones are ignored. Each converted
        // chunk must fit its eight-byte slot.
        byte[] buf = new byte[24];
        byte[] buf1 = FmgByteUtils.doubleToUint64ByteArray(euler[0]);
        byte[] buf2 = FmgByteUtils.doubleToUint64ByteArray(euler[1]);
        byte[] buf3 = FmgByteUtils.doubleToUint64ByteArray(euler[2]);

        System.arraycopy(buf1, 0, buf, 0, buf1.length);
        System.arraycopy(buf2, 0, buf, 8, buf2.length);
        System.arraycopy(buf3, 0, buf, 16, buf3.length);
        return buf;
    }

    @Override
    public String toString() {
        return Arrays.toString(euler);
    }
}
