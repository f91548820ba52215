/*
 * Reads card command responses whose last two bytes are a status word. It tests that word for 90
 * 00 (success) or 6A 82 (file not found), and strips it to give the data bytes, optionally as
 * uppercase hex text.
 */
package com.drarara.mobile.ncp.ble.watchdata.util.apdu;

public class ApduResponses {

    /**
     * Unlike isSuccessStatus, a null or one-byte response throws here instead of returning false.
     */
    public static boolean isFileNotFoundStatus(byte[] response) throws IllegalAccessException {
        if (null == response || response.length < 2) {
            throw new IllegalAccessException("接受数据长度不正确！");
        }
        return response[response.length - 2] == 0x6A
                && response[response.length - 1] == (byte) 0x82;
    }

    public static boolean isSuccessStatus(byte[] response) {
        return null != response
                && response.length >= 2
                && response[response.length - 2] == (byte) 0x90
                && response[response.length - 1] == (byte) 0x00;
    }

    public static byte[] stripStatusWord(byte[] response) {
        // The response must hold at least the two status bytes; null or shorter input makes this
        // throw.
        byte[] payload = new byte[response.length - 2];
        ByteUtils.copyBytes(response, 0, payload, 0, payload.length);
        return payload;
    }

    public static String getDataHex(byte[] response) {
        return HexUtils.encodeHexString(stripStatusWord(response));
    }

    public static String getDataHexSkipPrefix(byte[] response) {
        String dataHex = getPayloadHex(response);
        // Drops the first four hex characters, which are the first two data bytes; payload
        // 0102AABB gives AABB.
        return dataHex.substring(4, dataHex.length());
    }

    public static String getPayloadHex(byte[] response) {
        return HexUtils.encodeHexString(ApduResponses.stripStatusWord(response));
    }
}
