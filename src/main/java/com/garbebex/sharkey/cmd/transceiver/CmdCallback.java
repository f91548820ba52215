package com.garbebex.sharkey.cmd.transceiver;

/**
 * Called once with the command's response, or with null on timeout, cancel or device error.
 */
public interface CmdCallback {
    void onResult(CmdResponse resp);
}
