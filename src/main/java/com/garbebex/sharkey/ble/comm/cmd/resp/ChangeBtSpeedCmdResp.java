package com.garbebex.sharkey.ble.comm.cmd.resp;

import com.garbebex.sharkey.core.cmd.transceiver.commands.ModeResp;

/**
 * Speed-mode change that the bracelet reports on its own (type 0x57 with no command waiting).
 */
public class ChangeBtSpeedCmdResp extends ModeResp {
}
