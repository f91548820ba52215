/*
 * Builds nonces of the requested length from 62 digits and letters, each picked independently by
 * one shared SecureRandom; length 0 gives "" and a negative length throws.
 */
package cn.drarara.hce.util;

import java.security.SecureRandom;

/**
 * Random nonces for the server requests.
 */
public class RandomStrings {
    private static final char[] CHARS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz".toCharArray();
    private static final SecureRandom RANDOM = new SecureRandom();

    public static String randomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(CHARS[RANDOM.nextInt(CHARS.length)]);
        }
        return sb.toString();
    }
}
