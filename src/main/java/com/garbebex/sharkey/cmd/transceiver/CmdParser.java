package com.garbebex.sharkey.cmd.transceiver;

/**
 * Turns one whole frame from the bracelet into its response object, or null.
 */
public interface CmdParser {
    CmdResponse decode(byte[] bytes);
}
