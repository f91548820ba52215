/*
 * Shared protocol constants: byte codes compared against frame fields, payload-length bounds for
 * AbstractCommand.toBytes, and firmware version strings. CMD_FAIL (-1, 0xFF) is both the
 * long-frame marker in an outgoing length slot and the status value that announces two
 * extended-length bytes in CmdResponse.parseFrame. CODE_8 is the only response type that
 * dispatchResponse pairs when its cmdId is 0.
 */
package com.garbebex.sharkey.cmd.transceiver;

/**
 * 协议常量.
 */
public class CmdCodes {

    public static final byte CODE_0 = 0;

    public static final byte CODE_1 = 1;

    public static final byte CODE_2 = 2;

    public static final byte CODE_3 = 3;

    public static final byte CODE_5 = 5;

    public static final byte CODE_6 = 6;

    public static final byte CODE_8 = 8;

    public static final byte CODE_10 = 10;

    public static final byte CODE_12 = 12;

    public static final byte CODE_16 = 16;

    public static final byte CODE_20 = 20;

    public static final byte CODE_22 = 22;

    public static final byte CODE_23 = 23; // 0x17

    public static final byte CODE_25 = 25;

    public static final byte CODE_26 = 26;

    public static final byte CODE_27 = 27;

    public static final byte CODE_29 = 29;

    public static final byte CODE_30 = 30;

    public static final byte CODE_31 = 31;

    public static final byte CODE_32 = 32;

    public static final byte CODE_87 = 87;

    public static final byte CODE_119 = 119;

    // 错误
    public static final byte ERR_88 = -120;

    public static final byte CMD_FAIL = -1;

    /**
     * Exclusive upper bound for one-byte lengths: payloads of 1 to 248 bytes.
     */
    public static final int CODE_249 = 249;

    /**
     * Inclusive maximum payload length; toBytes throws above it.
     */
    public static final int CODE_268 = 268;

    public static final String VERSION_1_67 = "1.67";

    public static final String VERSION_1_70 = "1.70";
    public static final String VERSION_1_72 = "1.72";
    public static final String VERSION_1_71 = "1.71";
    /**
     * Alias equal to VERSION_1_72.
     */
    public static final String VERSION_1_72_OTA = VERSION_1_72;
}
