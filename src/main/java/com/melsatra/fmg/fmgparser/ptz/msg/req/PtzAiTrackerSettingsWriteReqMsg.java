/*
 * Request carrying a single settings byte; packData emits it unchanged as a one-byte payload, and
 * toString shows its signed decimal value.
 */
package com.melsatra.fmg.fmgparser.ptz.msg.req;

public class PtzAiTrackerSettingsWriteReqMsg extends PtzDataReqMessage {

    private byte data;

    public PtzAiTrackerSettingsWriteReqMsg(byte data) {
        this.data = data;
    }

    @Override
    public String name() {
        return "CMD_AI_TRACKER_SETTING_WRITE";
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
