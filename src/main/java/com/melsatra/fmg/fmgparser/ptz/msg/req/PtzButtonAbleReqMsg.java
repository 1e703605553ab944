/*
 * Request whose payload has one byte per int entry, in the same order; an empty array yields an
 * empty payload.
 */
package com.melsatra.fmg.fmgparser.ptz.msg.req;

import java.util.Arrays;

public class PtzButtonAbleReqMsg extends PtzDataReqMessage {
    private int[] value;

    public PtzButtonAbleReqMsg(int[] value) {
        this.value = value;
    }

    @Override
    public String name() {
        return "PtzButtonAbleReqMsg";
    }

    @Override
    public byte[] packData() {
        byte[] buf = new byte[value.length];
        for (int i = 0; i < value.length; i++) {
            // The cast keeps only the low eight bits, so 255 packs as -1 and 256 as 0.
            buf[i] = (byte) value[i];
        }
        return buf;
    }

    @Override
    public String toString() {
        return "value: " + Arrays.toString(value);
    }
}
