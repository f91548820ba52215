package com.garbebex.sharkey.protocol.crypto;

/**
 * Decrypts an incoming frame unless its type is sent in clear.
 */
public interface CmdEncryptor {
    byte[] decryptIfNeeded(byte[] packet);
}
