package com.garbebex.sharkey.protocol.crypto;

/**
 * Symmetric cipher for frame bodies.
 */
public interface CipherAlgorithm {
    byte[] encrypt(byte[] data, byte[] key);

    byte[] decrypt(byte[] data, byte[] key);
}
