/*
 * Turns strings and byte arrays into lower-case hex MD5 or SHA-1 digests, returning null instead
 * of throwing when anything fails.
 */
package com.garbebex.sharkey.sdk.digest;

import java.security.MessageDigest;

public class DigestUtil {

    private static final char[] HEX_DIGITS = new char[] { '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

    public static String md5(String src) {
        // md5 encodes with the platform default charset, so the same text can hash differently
        // across platforms; a null src ends in the catch and yields null.
        String signed = null;

        try {
            signed = md5Hex(src.getBytes());
        } catch (Exception e) {

        }

        return signed;
    }

    public static String md5Hex(byte[] input) {
        String signed = null;

        try {
            MessageDigest inDigest = MessageDigest.getInstance("MD5");
            inDigest.update(input);
            byte[] output = inDigest.digest();
            char[] res = new char[32];

            // r advances twice per byte, once in res[r++] and once in the loop update, so 16 bytes
            // fill all 32 chars.
            for (int i = 0, r = 0; i < 16; i++, r++) {
                byte bt = output[i];
                // The mask drops sign bits: byte 0xA7 widens to 0xFFFFFFA7, >>> 4 gives
                // 0x0FFFFFFA, & 0x0f gives 10, so 'a', then the low nibble 7 gives '7'.
                res[r++] = HEX_DIGITS[bt >>> 4 & 0x0f];
                res[r] = HEX_DIGITS[bt & 0x0f];
            }

            signed = new String(res);
        } catch (Exception e) {

        }

        return signed;
    }

    public static String sha1Hex(byte[] input) {
        String signed = null;

        try {
            // "SHA" names SHA-1 in standard Java providers, which gives 20 bytes and so 40 hex
            // chars.
            MessageDigest inDigest = MessageDigest.getInstance("SHA");
            inDigest.update(input);
            byte[] output = inDigest.digest();

            char[] res = new char[40];

            for (int i = 0, r = 0; i < 20; i++, r++) {
                byte bt = output[i];
                res[r++] = HEX_DIGITS[bt >>> 4 & 0x0f];
                res[r] = HEX_DIGITS[bt & 0x0f];
            }

            signed = new String(res);
        } catch (Exception e) {

        }

        return signed;
    }

}
