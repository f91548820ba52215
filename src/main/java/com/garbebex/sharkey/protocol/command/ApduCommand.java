package com.garbebex.sharkey.protocol.command;

import com.garbebex.sharkey.cmd.transceiver.AbstractCommand;

import org.apache.commons.lang3.ArrayUtils;

/**
 * Carries one APDU (or an APDU channel request) to the secure element of the bracelet (type 0x08).
 * The payload is the request code followed by the APDU bytes.
 */
public class ApduCommand extends AbstractCommand<ApduResponse> {
    public enum CommandType {
        OPEN_CHANNEL((byte) 0x01),
        CLOSE_CHANNEL((byte) 0x02),
        SEND_APDU((byte) 0x03);

        private final byte code;

        CommandType(byte code) {
            this.code = code;
        }

        public byte getCode() {
            return code;
        }
    }

    private final CommandType commandType;

    private final byte[] apdu;

    public ApduCommand(CommandType commandType, byte[] apdu, boolean priority) {
        this.commandType = commandType;
        this.apdu = apdu;
        this.priority = priority;
    }

    @Override
    public byte getType() {
        return (byte) 0x08;
    }

    @Override
    public byte[] getData() {
        return ArrayUtils.addAll(new byte[] { commandType.getCode() }, apdu);
    }

    @Override
    protected Class<ApduResponse> getResponseClass() {
        return ApduResponse.class;
    }

    /** The APDU alone, without the request code. */
    public byte[] getBytes() {
        return ArrayUtils.clone(apdu);
    }

    public byte getId() {
        return getSessionFlag2();
    }

    public void setId(byte id) {
        setSessionFlag(id);
    }
}
