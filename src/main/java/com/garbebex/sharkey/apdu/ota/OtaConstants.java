/*
 * Byte codes shared by the 0x77 exchange; OtaResp implements this interface and dispatches on
 * ACT_1 to ACT_4, which match the first data byte of the 0x77 commands.
 */
package com.garbebex.sharkey.apdu.ota;

public interface OtaConstants {
    byte ACT_0 = 0x00;
    byte ACT_1 = 0x01;
    byte ACT_2 = 0x02;
    byte ACT_3 = 0x03;
    byte ACT_4 = 0x04;
    byte ACT_5 = 0x05;

    int CODE_259 = 0x103;

    String ID_00000000 = "00000000";
    String ID_0000000A = "0000000A";
    String ID_0000000B = "0000000B";
    String ID_0000000C = "0000000C";
    String ID_0000000D = "0000000D";
    String ID_0000000E = "0000000E";
    String ID_0000000F = "0000000F";
}
