/*
 * Request carrying a single settings byte, emitted unchanged as a one-byte payload; toString
 * prints its signed decimal value.
 */
package com.melsatra.fmg.fmgparser.ptz.msg.req;

public class PtzSettingsWriteReqMsg extends PtzDataReqMessage {

    private byte data;
    public PtzSettingsWriteReqMsg(byte data) {
        this.data = data;
    }

    @Override
    public String name() {
        return "CMD_SETTINGS_WRITE";
    }

    @Override
    public byte[] packData() {
        return new byte[]{data};
    }

    @Override
    public String toString() {
        return "data: " + data;
    }
}
