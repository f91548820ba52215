package com.garbebex.sharkey.http.util;

import com.garbebex.sharkey.util.HexUtil;
import com.garbebex.sharkey.util.Md5Util;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Triple DES (ECB, no padding: the caller pads to 8 bytes) over hex text. A key written as 32 or
 * 48 hex digits is used as those bytes; any other key text is first hashed with MD5. A 16-byte key
 * is used as K1 K2 K1.
 */
public final class CryptoUtils {
    private CryptoUtils() {
    }

    public static String encrypt(String key, String hexData) throws Exception {
        return HexUtil.bytesToHex(run(Cipher.ENCRYPT_MODE, key, HexUtil.hexToBytes(hexData)));
    }

    public static String decrypt(String key, String hexData) throws Exception {
        return HexUtil.bytesToHex(run(Cipher.DECRYPT_MODE, key, HexUtil.hexToBytes(hexData)));
    }

    private static byte[] run(int mode, String key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");
        cipher.init(mode, new SecretKeySpec(keyBytes(key), "DESede"));
        return cipher.doFinal(data);
    }

    static byte[] keyBytes(String key) {
        byte[] k;
        if (key != null && (key.length() == 32 || key.length() == 48) && key.matches("[0-9a-fA-F]+")) {
            k = HexUtil.hexToBytes(key);
        } else {
            k = Md5Util.md5(Md5Util.getUtf8Bytes(key == null ? "" : key));
        }
        if (k.length == 24) {
            return k;
        }
        byte[] full = new byte[24];
        System.arraycopy(k, 0, full, 0, 16);
        System.arraycopy(k, 0, full, 16, 8);
        return full;
    }
}
