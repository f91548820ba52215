package com.garbebex.sharkey.util;

/**
 * Hex text and byte conversions used by the bracelet protocol (upper-case hex).
 */
public class HexUtil {
    private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

    public static String byteToHex(byte b) {
        return new String(new char[] { DIGITS[(b >> 4) & 0x0F], DIGITS[b & 0x0F] });
    }

    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(DIGITS[(b >> 4) & 0x0F]).append(DIGITS[b & 0x0F]);
        }
        return sb.toString();
    }

    public static String toHexString(byte[] bytes) {
        return bytesToHex(bytes);
    }

    /**
     * Odd-length text or a non-hex character throws IllegalArgumentException.
     */
    public static byte[] hexToBytes(String hex) {
        if (hex == null) {
            return null;
        }
        if ((hex.length() & 1) != 0) {
            throw new IllegalArgumentException("Odd number of hex characters: " + hex.length());
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int hi = Character.digit(hex.charAt(2 * i), 16);
            int lo = Character.digit(hex.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) {
                throw new IllegalArgumentException("Illegal hex character at " + (2 * i));
            }
            out[i] = (byte) ((hi << 4) | lo);
        }
        return out;
    }

    /** Unsigned value of the hex text. */
    public static int hexToInt(String hex) {
        return (int) Long.parseLong(hex, 16);
    }

    /** Unsigned value of two bytes of hex text. */
    public static int hexToInt16(String hex) {
        return Integer.parseInt(hex, 16) & 0xFFFF;
    }

    /** Four bytes of hex text as a signed int. */
    public static int hexToInt32(String hex) {
        return (int) Long.parseLong(hex, 16);
    }

    /** Big-endian four bytes. */
    public static byte[] intToBytes(int value) {
        return new byte[] { (byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value };
    }

    /** Hex text of the value, zero-padded to an even length; upper-case when asked. */
    public static String intToHex(int value, boolean upperCase) {
        String hex = Integer.toHexString(value);
        if ((hex.length() & 1) != 0) {
            hex = "0" + hex;
        }
        return upperCase ? hex.toUpperCase() : hex;
    }

    public static String toHex(int value) {
        return intToHex(value, true);
    }
}
