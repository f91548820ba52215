package com.garbebex.sharkey.cmd.transceiver;

/**
 * Gets each whole, decrypted frame that the link received.
 */
public interface BleDataListener {
    void onDataReceived(byte[] frame);
}
