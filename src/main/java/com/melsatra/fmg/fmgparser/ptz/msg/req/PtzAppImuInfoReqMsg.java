/*
 * Request that packs four floats into a 16-byte payload, each converted by
 * FmgByteUtils.floatToUint32ByteArray and placed in order at offsets 0, 4, 8 and 12.
 */
package com.melsatra.fmg.fmgparser.ptz.msg.req;

import com.melsatra.fmg.fmgparser.FmgByteUtils;

import java.util.Arrays;

public class PtzAppImuInfoReqMsg extends PtzDataReqMessage {
    float[] floats;

    public PtzAppImuInfoReqMsg(float[] floats) {
        this.floats = floats;
    }

    @Override
    public String name() {
        return "CMD_APP_IMU_INFO";
    }

    @Override
    public byte[] packData() {

        // The array needs at least four elements, and any beyond the fourth are ignored. Each
        // converted chunk must be at most four bytes to fit its slot.
        byte[] ret = new byte[16];
        byte[] buf = FmgByteUtils.floatToUint32ByteArray(floats[0]);
        byte[] buf1 = FmgByteUtils.floatToUint32ByteArray(floats[1]);
        byte[] buf2 = FmgByteUtils.floatToUint32ByteArray(floats[2]);
        byte[] buf3 = FmgByteUtils.floatToUint32ByteArray(floats[3]);
        System.arraycopy(buf, 0, ret, 0, buf.length);
        System.arraycopy(buf1, 0, ret, 4, buf1.length);
        System.arraycopy(buf2, 0, ret, 8, buf2.length);
        System.arraycopy(buf3, 0, ret, 12, buf3.length);
        return ret;
    }

    @Override
    public String toString() {
        return Arrays.toString(floats);
    }
}
