package com.garbebex.sharkey.ble.comm.transceiver.command;

import com.garbebex.sharkey.cmd.transceiver.AbstractCommand;
import com.garbebex.sharkey.protocol.command.ModeSwitchResp;

/**
 * Pairing by a key press on the bracelet (type 0x16, payload 02); the reply tells whether the
 * wearer pressed it. Waits up to 40 s, without resending.
 */
public class ClickPairCmd extends AbstractCommand<ModeSwitchResp> {
    public ClickPairCmd() {
        this.timeout = 40000;
        this.retryCount = 0;
    }

    @Override
    public byte getType() {
        return 0x16;
    }

    @Override
    public int getFlags() {
        return 1;
    }

    @Override
    public byte[] getData() {
        return new byte[] { 0x02 };
    }

    @Override
    protected Class<ModeSwitchResp> getResponseClass() {
        return ModeSwitchResp.class;
    }
}
