/*
 * Converts between hex text and bytes. Decoding accepts either letter case and ignores surrounding
 * blanks, while encoding always writes upper case, so a round trip turns "0a" into "0A".
 */
package cn.drarara.hce.util.se;

/**
 * Hex text to bytes and back (upper-case digits).
 */
public class Hex {
    private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

    /** Null gives null; an odd length or a non-hex digit throws IllegalArgumentException. */
    public static byte[] decodeHexString(String hex) {
        if (hex == null) {
            return null;
        }
        String s = hex.trim();
        // The length is checked after trimming, so " 0A " decodes to one byte while "0A0" throws.
        if (s.length() % 2 != 0) {
            throw new IllegalArgumentException("odd hex length: " + s.length());
        }
        byte[] out = new byte[s.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int hi = Character.digit(s.charAt(2 * i), 16);
            int lo = Character.digit(s.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) {
                throw new IllegalArgumentException("not a hex digit at " + (2 * i));
            }
            // Example: for "9F", hi is 9 and lo is 15, so (9 << 4) | 15 = 159, stored as the byte
            // -97.
            out[i] = (byte) ((hi << 4) | lo);
        }
        return out;
    }

    /** Null gives null. */
    public static String encodeHexString(byte[] data) {
        if (data == null) {
            return null;
        }
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            // The mask removes the sign bits that >> copies in for negative bytes: -97 >> 4 is -7,
            // and -7 & 0x0F is 9, which gives "9F".
            out[2 * i] = DIGITS[(data[i] >> 4) & 0x0F];
            out[2 * i + 1] = DIGITS[data[i] & 0x0F];
        }
        return new String(out);
    }
}
