/*
 * Checks the PTZ message classes at the byte level. Requests are built from values and packed with
 * packData, and the result is compared as a hex string. The event response is given raw bytes
 * through unpack, and its records' serial numbers are read back. No state is shared between
 * checks, because each one builds a new message object.
 */
package com.melsatra.fmg.fmgparser.ptz.msg;

import static org.junit.Assert.assertEquals;

import com.melsatra.fmg.fmgparser.ptz.msg.req.PtzAppImuInfoReqMsg;
import com.melsatra.fmg.fmgparser.ptz.msg.req.PtzMidcalReqMsg;
import com.melsatra.fmg.fmgparser.ptz.msg.req.PtzShakeHandReqMsg;
import com.melsatra.fmg.fmgparser.ptz.msg.resp.PtzGetEtdCFEventRespMsg;

import java.util.Arrays;
import java.util.HexFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Gimbal messages: values packed into their payload bytes (little-endian), and read back.
 */
@RunWith(RobolectricTestRunner.class)
public class PtzMessagesTest {

    /**
     * HexFormat.of() writes two lowercase hex digits per byte with no separator, so the expected
     * strings read byte by byte in order.
     */
    private static String hex(byte[] bytes) {
        return HexFormat.of().formatHex(bytes);
    }

    /**
     * Builds a fresh response for each call. The record count is the first two bytes,
     * little-endian, and each record in these inputs takes two more bytes holding serial_number.
     * For (3,0, 1,0, 2,0, 0x34,0x12), the count is 3 and the records are 1, 2 and 0x1234, which is
     * 4660.
     */
    private static String serials(byte... data) {
        PtzGetEtdCFEventRespMsg msg = new PtzGetEtdCFEventRespMsg();
        msg.unpack(data);
        return Arrays.toString(Arrays.stream(msg.cFEventParamsArray).mapToInt(p -> p.serial_number).toArray());
    }

    @Test
    public void requestsPackTheirValues() {
        assertEquals("0000803f000000c00000003f00000000", hex(new PtzAppImuInfoReqMsg(new float[]{1f, -2f, 0.5f, 0f}).packData()));
        assertEquals("000000000000f03f0000000000000000000000000000f0bf", hex(new PtzMidcalReqMsg(new double[]{1, 0, -1}).packData()));
        // The first byte is the short 2, then seven zero bytes, then the int 115200 (0x0001C200)
        // written little-endian as 00 c2 01 00.
        assertEquals("02" + "00000000000000" + "00c20100", hex(new PtzShakeHandReqMsg((short) 2, 115200).packData()));
    }

    @Test
    public void theEventResponseUnpacksItsRecords() {
        assertEquals("[1, 2, 4660]", serials((byte) 3, (byte) 0, (byte) 1, (byte) 0, (byte) 2, (byte) 0, (byte) 0x34, (byte) 0x12));
        // too short, and a trailing byte that breaks off the reading: what was read stays
        assertEquals("[]", serials((byte) 1, (byte) 0));
        // The count is 3 and three full records follow, so the single trailing byte 9 is ignored
        // rather than starting a fourth record.
        assertEquals("[1, 2, 3]", serials((byte) 3, (byte) 0, (byte) 1, (byte) 0, (byte) 2, (byte) 0, (byte) 3, (byte) 0, (byte) 9));
    }
}
