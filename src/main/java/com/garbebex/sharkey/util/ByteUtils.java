/*
 * Packs and unpacks 16- and 32-bit values; the readers take the first two or four bytes and throw
 * when the array is shorter.
 */
package com.garbebex.sharkey.util;

/**
 * Little-endian number encoding, as the bracelet's frames use it (low byte first).
 */
public final class ByteUtils {
    private ByteUtils() {
    }

    public static byte[] shortToBytes(short value) {
        // For example, 0x1234 gives {0x34, 0x12}, and bytesToShort turns that back into 0x1234.
        return new byte[] { (byte) value, (byte) (value >> 8) };
    }

    public static short bytesToShort(byte[] bytes) {
        return (short) ((bytes[0] & 0xFF) | ((bytes[1] & 0xFF) << 8));
    }

    public static byte[] intToBytes(int value) {
        return new byte[] { (byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24) };
    }

    public static int bytesToInt(byte[] bytes) {
        return (bytes[0] & 0xFF) | ((bytes[1] & 0xFF) << 8) | ((bytes[2] & 0xFF) << 16) | ((bytes[3] & 0xFF) << 24);
    }
}
