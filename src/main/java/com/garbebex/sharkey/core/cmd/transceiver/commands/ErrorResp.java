package com.garbebex.sharkey.core.cmd.transceiver.commands;

import com.garbebex.sharkey.cmd.transceiver.CmdCodes;
import com.garbebex.sharkey.cmd.transceiver.CmdResponse;
import com.garbebex.sharkey.util.HexUtil;

/**
 * Error answer of the bracelet (type 0x88): the payload is the error code, e.g. 00 01 gives "0001".
 */
public class ErrorResp extends CmdResponse {
    private String errorCode = "";

    @Override
    public byte getType() {
        return CmdCodes.ERR_88;
    }

    @Override
    public void parse(byte[] payload) {
        errorCode = HexUtil.bytesToHex(payload);
    }

    public String getErrorCode() {
        return errorCode;
    }
}
