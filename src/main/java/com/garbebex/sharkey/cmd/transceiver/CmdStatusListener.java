package com.garbebex.sharkey.cmd.transceiver;

/**
 * Gets the payload of the response that a command accepted.
 */
public interface CmdStatusListener {
    void onData(byte[] data);
}
