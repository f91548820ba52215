/*
 * Runs AES through the platform Cipher with no padding, after extending the input with zero bytes
 * to a multiple of blockSize; encrypt and decrypt differ only in the operation.
 */
package com.valrevia.sim.crypto.impl;

import com.valrevia.sim.crypto.CipherBase;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 实现。数据不足一块时以 0 补齐到块长的整数倍。
 */
public class Cipher2 implements CipherBase {

    @Override
    public byte[] encrypt(byte[] data, int blockSize, byte[] key, int keyLen, int mode, byte[] iv) {
        return run(Cipher.ENCRYPT_MODE, data, blockSize, key, keyLen, mode, iv);
    }

    @Override
    public byte[] decrypt(byte[] data, int blockSize, byte[] key, int keyLen, int mode, byte[] iv) {
        return run(Cipher.DECRYPT_MODE, data, blockSize, key, keyLen, mode, iv);
    }

    private byte[] run(int op, byte[] data, int blockSize, byte[] key, int keyLen, int mode, byte[] iv) {
        // Rounds up: 20 bytes with blockSize 16 gives (20 + 15) / 16 * 16 = 32; AES with NoPadding
        // needs this to be a multiple of 16.
        int padded = (data.length + blockSize - 1) / blockSize * blockSize;
        try {
            SecretKeySpec spec = new SecretKeySpec(key, 0, keyLen, "AES");
            Cipher cipher;
            if (mode == 0) {
                cipher = Cipher.getInstance("AES/ECB/NoPadding");
                cipher.init(op, spec);
            } else {
                cipher = Cipher.getInstance("AES/CBC/NoPadding");
                // Without an iv, a zero-filled vector of blockSize bytes is used.
                cipher.init(op, spec, new IvParameterSpec(iv == null ? new byte[blockSize] : iv));
            }
            // The zero padding is added on decrypt too and never stripped, so the output is always
            // the padded length.
            return cipher.doFinal(Arrays.copyOf(data, padded));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
