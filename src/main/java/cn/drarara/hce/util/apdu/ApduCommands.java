package cn.drarara.hce.util.apdu;

/**
 * Commands that the card service treats specially. Commands starting with CACHED_CMD_PREFIX
 * (GET CHALLENGE) have their answer kept; the KEYED commands (the reads of the card's purse and
 * holder files) are answered with the dynamic key, which is fetched first when none is cached.
 */
public class ApduCommands {
    /** GET CHALLENGE: 00 84 00 00. */
    public static final byte[] CACHED_CMD_PREFIX = {0x00, (byte) 0x84, 0x00, 0x00};
    /** GET BALANCE of the purse: 80 5C 00 02 04. */
    public static final byte[] KEYED_CMD_1 = {(byte) 0x80, 0x5C, 0x00, 0x02, 0x04};
    /** READ BINARY of file 0x15 (card issuer data): 00 B0 95 00 00. */
    public static final byte[] KEYED_CMD_2 = {0x00, (byte) 0xB0, (byte) 0x95, 0x00, 0x00};
    /** READ BINARY of file 0x16 (card holder data): 00 B0 96 00 00. */
    public static final byte[] KEYED_CMD_3 = {0x00, (byte) 0xB0, (byte) 0x96, 0x00, 0x00};
    /** READ RECORD 1 of file 0x18 (transaction log): 00 B2 01 C4 00. */
    public static final byte[] KEYED_CMD_4 = {0x00, (byte) 0xB2, 0x01, (byte) 0xC4, 0x00};
    /** READ BINARY of file 0x19 (campus data): 00 B0 99 00 00. */
    public static final byte[] KEYED_CMD_5 = {0x00, (byte) 0xB0, (byte) 0x99, 0x00, 0x00};
}
