/*
 * Hashes text with MD5: md5Hex encodes the string as UTF-8, digests it, then hex-encodes and
 * upper-cases the result.
 */
package com.garbebex.sharkey.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

public class Md5Util {
    public static String md5Hex(String input) {
        return HexUtil.bytesToHex(md5(getUtf8Bytes(input))).toUpperCase();
    }

    public static final byte[] md5(byte[] input) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.reset();
            digest.update(input);
            return digest.digest();
        } catch (Exception ex) {
            // Any digest failure is rethrown unchecked with the original exception as cause.
            throw new RuntimeException("md5 cal error!", ex);
        }
    }

    public static byte[] getUtf8Bytes(String value) {
        byte[] bytes = null;

        try {
            bytes = value.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return bytes;
    }
}
