/*
 * Parses a device power-on event response into an array of serial numbers: the first two bytes
 * give a record count, and the remaining bytes are split evenly into that many records, each read
 * as a 16-bit serial number.
 */
package com.melsatra.fmg.fmgparser.ptz.msg.resp;

import android.util.Log;

import com.melsatra.fmg.fmgparser.FmgByteUtils;
import com.clj.fastble.utils.BleLog;
import com.clj.fastble.utils.HexUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 云台设备上电事件<br>
 * 上电事件
 */
public class PtzGetEtdCFEventRespMsg extends PtzDataRespMessage {

    @Override
    public String name() {
        return "CMD_GET_ETD - PowerOnEvent";
    }

    /**
     * Filled by unpack; after unpack it is never null, only possibly empty.
     */
    public CFEventParams[] cFEventParamsArray;

    public static class CFEventParams {
        /**
         * 上电序列号<br>
         * 取值范围: 0-65535
         */
        public int serial_number;
    }

    @Override
    public String toString() {
        return "cFEventParamsArray length = " + (cFEventParamsArray != null ? cFEventParamsArray.length : 0);
    }

    @Override
    public void unpack(byte[] data) {
        List<CFEventParams> cFEventParamsList = new ArrayList<>();
        try {
            // At least one byte beyond the two-byte count is needed.
            if(data.length <=2){
                Log.d("unpack",  "PtzGetEtdCFEventRespMsg data error!!!!");
            } else {
                int n = FmgByteUtils.uint16BytesToInt(data[0], data[1]);
                if (n > 0) {
                    // For example, 8 bytes with n = 3 give length 2, so records are read at
                    // offsets 2, 4 and 6; if n exceeds the payload size, length is 0 and nothing
                    // is parsed.
                    int length = (data.length - 2) / n;
                    // a zero record length would never advance the offset
                    for (int offset = 2; length > 0 && offset < data.length; offset += length) {
                        CFEventParams cFEventParam = new CFEventParams();
                        // A record shorter than two bytes keeps serial number 0.
                        if (length >= 2) {
                            cFEventParam.serial_number = FmgByteUtils.uint16BytesToInt(data[offset], data[offset + 1]);
                        }
                        cFEventParamsList.add(cFEventParam);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            BleLog.b("PtzGetEtdPowerOnEventRespMsg data invalid, throw exception! data = " + HexUtil.a(data));
        }
        // Runs even after a caught exception, keeping the records parsed before it.
        cFEventParamsArray = cFEventParamsList.toArray(new CFEventParams[0]);
    }
}
