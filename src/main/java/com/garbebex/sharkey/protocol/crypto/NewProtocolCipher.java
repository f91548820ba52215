package com.garbebex.sharkey.protocol.crypto;

/**
 * Cipher of the newer protocol: the RC4 stream cipher with its full 256-byte state. Encrypting
 * and decrypting are the same operation. An empty key leaves the data unchanged.
 */
public class NewProtocolCipher implements CipherAlgorithm {

    private static byte[] transform(byte[] data, byte[] key) {
        if (key == null || key.length == 0) {
            return data;
        }
        int[] s = new int[256];
        for (int i = 0; i < 256; i++) {
            s[i] = i;
        }
        for (int i = 0, j = 0; i < 256; i++) {
            j = (j + s[i] + (key[i % key.length] & 0xFF)) & 0xFF;
            int t = s[i];
            s[i] = s[j];
            s[j] = t;
        }
        byte[] out = new byte[data.length];
        for (int n = 0, i = 0, j = 0; n < data.length; n++) {
            i = (i + 1) & 0xFF;
            j = (j + s[i]) & 0xFF;
            int t = s[i];
            s[i] = s[j];
            s[j] = t;
            out[n] = (byte) (data[n] ^ s[(s[i] + s[j]) & 0xFF]);
        }
        return out;
    }

    @Override
    public byte[] encrypt(byte[] data, byte[] key) {
        return transform(data, key);
    }

    @Override
    public byte[] decrypt(byte[] data, byte[] key) {
        return transform(data, key);
    }
}
