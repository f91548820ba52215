/*
 * Converts bytes to hex text and back. Decoding is strict about length and characters. Encoding
 * picks a lowercase or uppercase digit table, and encodeHex and encodeHexString use uppercase.
 */
package com.drarara.mobile.ncp.ble.watchdata.util.apdu;

/**
 * 16进制转换工具类
 */
public class HexUtils {

    private static final char[] LOWER_HEX_DIGITS =
            {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    private static final char[] UPPER_HEX_DIGITS =
            {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    protected static int hexDigitValue(char digit, int index) throws RuntimeException {
        // Character.digit accepts both letter cases and returns -1 for anything else, which is
        // reported with its index.
        int value = Character.digit(digit, 16);
        if (value == -1) {
            throw new RuntimeException("Illegal hexadecimal character " + digit + " at index " +
                    index);
        }
        return value;
    }

    public static byte[] decodeHex(String s) throws RuntimeException {
        return decodeHexChars(s.toCharArray());
    }

    protected static byte[] decodeHexChars(char[] data) throws RuntimeException {
        final int len = data.length;

        // Odd-length input is rejected here, unlike ByteUtils.hexStringToBytes, which pads it with
        // a leading zero.
        if ((len & 0x01) != 0) {
            throw new RuntimeException("Odd number of characters.");
        }

        final byte[] out = new byte[len >> 1];

        // j moves two characters for each output byte i, and the first of the two is the high
        // nibble.
        for (int i = 0, j = 0; j < len; i++) {
            int f = hexDigitValue(data[j], j) << 4;
            j++;
            f = f | hexDigitValue(data[j], j);
            j++;
            out[i] = (byte) (f & 0xFF);
        }

        return out;
    }

    protected static char[] encodeHex(byte[] data) {
        return encodeHexWithCase(data, false);
    }

    public static char[] encodeHexWithCase(byte[] data, boolean toLowerCase) {
        return encodeHexWithDigits(data, toLowerCase ? LOWER_HEX_DIGITS : UPPER_HEX_DIGITS);
    }

    protected static char[] encodeHexWithDigits(byte[] data, char[] toDigits) {
        final int l = data.length;
        final char[] out = new char[l << 1];

        // two characters form the hex value.
        for (int i = 0, j = 0; i < l; i++) {
            // Masking before the unsigned shift keeps a negative byte's index in 0-15: (byte) 0xAB
            // gives 'A' then 'B' in uppercase.
            out[j++] = toDigits[(0xF0 & data[i]) >>> 4];
            out[j++] = toDigits[0x0F & data[i]];
        }
        return out;
    }

    public static String encodeHexString(byte[] data) {
        return new String(encodeHex(data));
    }

}
