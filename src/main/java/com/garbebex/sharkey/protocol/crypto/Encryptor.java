package com.garbebex.sharkey.protocol.crypto;

/**
 * Encrypts an outgoing frame unless its type is sent in clear.
 */
public interface Encryptor {
    byte[] encryptIfNeeded(byte[] packet);
}
