package com.garbebex.sharkey.ble.comm.transceiver.command;

import com.garbebex.sharkey.cmd.transceiver.AbstractCommand;
import com.garbebex.sharkey.protocol.command.ModeSwitchResp;

import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.util.Locale;

/**
 * Shows a four-digit pairing code on the bracelet (type 0x16, payload 05 and the code's ASCII
 * digits); the wearer then types the code into the app.
 */
public class PairCodeCmd extends AbstractCommand<ModeSwitchResp> {
    private final String code = String.format(Locale.US, "%04d", new SecureRandom().nextInt(10000));

    /** The code this command shows. */
    public String getSessionFlag() {
        return code;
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
        byte[] digits = code.getBytes(Charset.forName("US-ASCII"));
        byte[] data = new byte[digits.length + 1];
        data[0] = 0x05;
        System.arraycopy(digits, 0, data, 1, digits.length);
        return data;
    }

    @Override
    protected Class<ModeSwitchResp> getResponseClass() {
        return ModeSwitchResp.class;
    }
}
