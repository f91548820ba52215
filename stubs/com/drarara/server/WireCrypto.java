// Stand-in for the campus app's back end, which can't be had here: the wire ciphers the app uses (RSA key exchange, DES/3DES bodies, Base64).
package com.drarara.server;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The app sends its RSA public key (X.509, Base64) when it exchanges keys; the answer is encrypted
 * with it in 117-byte PKCS#1 blocks and Base64-encoded. After that every body is DES-encrypted
 * with the session key the server handed out, mirroring com.belvaza.utils.ANSI99MacUtils:
 * ECB/PKCS5, 8-byte keys use DES, 16-byte keys K1K2K1 3DES, 24-byte keys 3DES.
 */
final class WireCrypto {

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String ALNUM = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz23456789";

    private WireCrypto() {
    }

    static String randomText(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(ALNUM.charAt(RANDOM.nextInt(ALNUM.length())));
        }
        return sb.toString();
    }

    static String randomDigits(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append((char) ('0' + RANDOM.nextInt(10)));
        }
        return sb.toString();
    }

    /** Android's Base64.DEFAULT wraps lines, so decoding must skip line breaks. */
    static byte[] base64Decode(String text) {
        return Base64.getMimeDecoder().decode(text);
    }

    /** MD5 of the UTF-8 text, upper-case hex (qhzx.crypto.Md5Utils.md5HexString). */
    static String md5Hex(String text) {
        try {
            byte[] d = java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    static String base64Encode(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }

    static byte[] encryptWithPublicKey(String publicKeyBase64, byte[] data) throws GeneralSecurityException {
        PublicKey key = KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(base64Decode(publicKeyBase64)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < data.length; offset += 117) {
            byte[] block = cipher.doFinal(data, offset, Math.min(117, data.length - offset));
            out.write(block, 0, block.length);
        }
        return out.toByteArray();
    }

    static byte[] desEncrypt(String key, byte[] data) throws GeneralSecurityException {
        return des(Cipher.ENCRYPT_MODE, key.getBytes(StandardCharsets.UTF_8), data);
    }

    static byte[] desDecrypt(String key, byte[] data) throws GeneralSecurityException {
        return des(Cipher.DECRYPT_MODE, key.getBytes(StandardCharsets.UTF_8), data);
    }

    private static byte[] des(int mode, byte[] key, byte[] data) throws GeneralSecurityException {
        String algorithm;
        byte[] keyBytes;
        if (key.length >= 24) {
            algorithm = "DESede";
            keyBytes = new byte[24];
            System.arraycopy(key, 0, keyBytes, 0, 24);
        } else if (key.length >= 16) {
            algorithm = "DESede";
            keyBytes = new byte[24];
            System.arraycopy(key, 0, keyBytes, 0, 16);
            System.arraycopy(key, 0, keyBytes, 16, 8);
        } else if (key.length >= 8) {
            algorithm = "DES";
            keyBytes = new byte[8];
            System.arraycopy(key, 0, keyBytes, 0, 8);
        } else {
            throw new GeneralSecurityException("DES key too short: " + key.length);
        }
        Cipher cipher = Cipher.getInstance(algorithm + "/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(keyBytes, algorithm));
        return cipher.doFinal(data);
    }
}
