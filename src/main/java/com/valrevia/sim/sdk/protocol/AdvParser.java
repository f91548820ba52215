/*
 * Walks the advertisement's length-type-data records until it meets a complete or short local
 * name, returning null when none is found or the records run out.
 */
package com.valrevia.sim.sdk.protocol;

import android.util.Log;

/**
 * 蓝牙广播数据的解析：按 AD 结构（长度、类型、数据）找出设备名称。
 */
public class AdvParser {

    private static final int TYPE_SHORT_NAME = 0x08;
    private static final int TYPE_COMPLETE_NAME = 0x09;

    public static String parseName(byte[] scanRecord) {
        if (scanRecord == null) {
            return null;
        }
        int i = 0;
        while (i < scanRecord.length) {
            int len = scanRecord[i] & 0xff;
            // A zero length ends the data, and a record whose last byte would fall past the array
            // stops the walk.
            if (len == 0 || i + len >= scanRecord.length) {
                break;
            }
            int type = scanRecord[i + 1] & 0xff;
            if (type == TYPE_COMPLETE_NAME || type == TYPE_SHORT_NAME) {
                // len counts the type byte, so the name is len - 1 bytes: 05 09 followed by four
                // bytes yields those four bytes as text.
                return new String(scanRecord, i + 2, len - 1);
            }
            i += len + 1;
        }
        return null;
    }

    public static void logHex(String tag, byte[] data) {
        if (data == null) {
            return;
        }
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            sb.append(String.format("%02X", b));
        }
        Log.d(tag, sb.toString());
    }
}
