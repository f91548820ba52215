package cn.drarara.hce.util.se;

/**
 * Byte helpers for APDUs.
 */
public class ByteUtil {

    /** True when data begins with prefix (both non-null). */
    public static boolean startsWith(byte[] data, byte[] prefix) {
        if (data == null || prefix == null || data.length < prefix.length) {
            return false;
        }
        for (int i = 0; i < prefix.length; i++) {
            if (data[i] != prefix[i]) {
                return false;
            }
        }
        return true;
    }

    /** The 8 bytes of value, big-endian, as 16 hex digits. */
    public static String long2HexString(long value) {
        byte[] b = new byte[8];
        for (int i = 7; i >= 0; i--) {
            b[i] = (byte) (value & 0xFF);
            value >>>= 8;
        }
        return Hex.encodeHexString(b);
    }
}
