/*
 * Builds the frame that asks the bracelet to change the link speed: type 0x57 with a single
 * payload byte, the chosen mode's SpeedModeListener code. The reply is read as a ModeResp, whose
 * first byte reports the mode now in use. The enum has only the two faster modes, so normal speed
 * cannot be requested through this command.
 */
package com.garbebex.sharkey.protocol.command;

import com.garbebex.sharkey.ble.transport.SpeedModeListener;
import com.garbebex.sharkey.cmd.transceiver.AbstractCommand;
import com.garbebex.sharkey.core.cmd.transceiver.commands.ModeResp;

/**
 * Asks the bracelet to change the link speed (type 0x57); the payload is the mode code.
 */
public class SpeedModeCmd extends AbstractCommand<ModeResp> {
    public enum SpeedMode {
        FAST_SPEED(SpeedModeListener.SPEED_FAST),
        SUPER_FAST_SPEED(SpeedModeListener.SPEED_TURBO);

        private final int code;

        SpeedMode(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    private final SpeedMode mode;

    public SpeedModeCmd(SpeedMode mode) {
        this.mode = mode;
    }

    @Override
    public byte getType() {
        return (byte) 0x57;
    }

    @Override
    public byte[] getData() {
        // Only the low 8 bits of the mode code are sent.
        return new byte[] { (byte) mode.getCode() };
    }

    @Override
    protected Class<ModeResp> getResponseClass() {
        return ModeResp.class;
    }
}
