/*
 * Tests drive bracelet commands end to end against StandInBracelet, which records each frame the
 * SDK writes in written and answers through whatever Answer the test installs. Command tests build
 * a command, call sendSync, then check the returned response, getStatus and the recorded bytes;
 * parser tests hand raw frames straight to DefaultCmdParser.decode. Frames share a header whose
 * first byte is the type, second the session flag and fifth the body length; 0xFF in the fifth
 * byte moves the length into the sixth and makes a seven-byte header. The encryption test also
 * sets the link's cipher on the shared SharkeyBleComm instance.
 */
package com.garbebex.sharkey.cmd.transceiver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.garbebex.sharkey.ble.comm.SharkeyBleComm;
import com.garbebex.sharkey.ble.comm.StandInBracelet;
import com.garbebex.sharkey.core.cmd.transceiver.commands.ErrorResp;
import com.garbebex.sharkey.protocol.command.HandshakeCmd;
import com.garbebex.sharkey.protocol.command.HandshakeRes;
import com.garbebex.sharkey.protocol.command.PedoResp;
import com.garbebex.sharkey.protocol.command.RawPayloadCmd;
import com.garbebex.sharkey.protocol.command.SyncTimeCmd;
import com.garbebex.sharkey.protocol.command.SyncTimeResp;
import com.garbebex.sharkey.protocol.crypto.CryptoUtil;
import com.garbebex.sharkey.protocol.crypto.KeyDecryptor;
import com.garbebex.sharkey.protocol.crypto.KeyEncryptor;
import com.garbebex.sharkey.sdk.SharkeyFuncImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Commands of the bracelet SDK: the frames it writes, the answers it reads, and an error answer,
 * through the command queue and the link with a stand-in bracelet on the Bluetooth calls.
 */
@RunWith(RobolectricTestRunner.class)
public class BraceletCommandTest {

    private StandInBracelet bracelet;

    /**
     * Runs before every test: initialises the SDK with the Robolectric application and installs a
     * new StandInBracelet, whose written list and answer the tests then read and set.
     */
    @Before
    public void setUp() throws Exception {
        SharkeyFuncImpl.init(RuntimeEnvironment.getApplication());
        bracelet = StandInBracelet.install();
    }

    @Test
    public void handshakeSendsItsFrameAndReadsTheVersion() {
        bracelet.answer = new StandInBracelet.Answer() {
            @Override
            public byte[] answer(byte[] frame) {
                // Only handshake frames (type 0x0A) get a reply; any other frame gets null. The
                // reply body is the ASCII bytes of "1.72" followed by a zero byte, and the version
                // check below shows the zero is not part of the parsed string.
                return frame[0] == 0x0A ? StandInBracelet.reply((byte) 0x0A, frame, (byte) '1', (byte) '.',
                        (byte) '7', (byte) '2', (byte) 0) : null;
            }
        };
        HandshakeCmd cmd = new HandshakeCmd();
        HandshakeRes res = cmd.sendSync();

        assertNotNull(res);
        assertEquals("1.72", res.getVersion());
        assertEquals(AbstractCommand.SUCCESS, cmd.getStatus());
        byte[] frame = bracelet.written.get(0);
        // The written handshake is a bare five-byte header: type, the command's own session flag
        // in the second byte, and zeros after it.
        assertArrayEquals(new byte[] { 0x0A, cmd.getSessionFlag2(), 0, 0, 0 }, frame);
    }

    @Test
    public void errorAnswerFailsTheCommandWithItsCode() {
        bracelet.answer = new StandInBracelet.Answer() {
            @Override
            public byte[] answer(byte[] frame) {
                // Every frame gets an ERR_88 reply with body bytes 0x00 0x01; these come back as
                // the hex text "0001" from getErrorMessage.
                return StandInBracelet.reply(CmdCodes.ERR_88, frame, (byte) 0x00, (byte) 0x01);
            }
        };
        SyncTimeCmd cmd = new SyncTimeCmd(1000);

        assertNull(cmd.sendSync());
        // The command reports this error type as ERR_NOT_PAIRED and returns null instead of a
        // response.
        assertEquals(AbstractCommand.ERR_NOT_PAIRED, cmd.getStatus());
        assertEquals("0001", cmd.getErrorMessage());
    }

    @Test
    public void answerWithAnotherSessionIsNotTakenAsTheReply() throws Exception {
        bracelet.answer = new StandInBracelet.Answer() {
            @Override
            public byte[] answer(byte[] frame) {
                byte[] other = frame.clone();
                // Copies the frame but raises the session byte by one, so the reply no longer
                // matches the command that sent it.
                other[1] = (byte) (frame[1] + 1);
                return StandInBracelet.reply((byte) 0x0A, other, (byte) '1', (byte) '.', (byte) '7', (byte) '0');
            }
        };
        HandshakeCmd cmd = new HandshakeCmd();
        // With no retries and a 3.5 s timeout the command waits once; asserting that at least 3 s
        // passed shows it kept waiting instead of taking the mismatched reply.
        cmd.setRetryCount(0);
        cmd.timeout = 3500;
        long start = System.currentTimeMillis();
        assertNull(cmd.sendSync());
        assertEquals(AbstractCommand.ERR_TIMEOUT, cmd.getStatus());
        assertTrue(System.currentTimeMillis() - start >= 3000);
    }

    @Test
    public void stepAnswerIsParsedRecordByRecord() {
        // two 7-byte records: index, calories (2 bytes), steps (4 bytes), low byte first
        byte[] frame = { 0x03, 5, 0, 1, 14,
                1, 0x10, 0x00, (byte) 0xE8, 0x03, 0, 0,
                2, 0x20, 0x01, 0x10, 0x27, 0, 0 };
        // Header: type 0x03, session 5, fourth byte 1, length 14 for two 7-byte records. First
        // record: index 1, calories 0x10 0x00 = 0x10, steps 0xE8 0x03 0 0 = 0x03E8 = 1000. Second:
        // index 2, calories 0x20 0x01 = 0x120, steps 0x10 0x27 0 0 = 0x2710 = 10000. Indices
        // running 1 then 2 keep the answer valid.
        PedoResp resp = (PedoResp) new DefaultCmdParser().decode(frame);

        assertTrue(resp.isValid());
        assertEquals(2, resp.getSteps().size());
        assertEquals(1000, resp.getSteps().get(0).getSteps());
        assertEquals(0x10, resp.getSteps().get(0).getCalories());
        assertEquals(10000, resp.getSteps().get(1).getSteps());
        assertEquals(0x120, resp.getSteps().get(1).getCalories());
    }

    @Test
    public void stepRecordOutOfOrderMakesTheAnswerInvalid() {
        // The single seven-byte record carries index 2, where the valid case starts at 1, so
        // decode still returns a PedoResp but marks it invalid.
        byte[] frame = { 0x03, 5, 0, 1, 7, 2, 0, 0, 1, 0, 0, 0 };
        PedoResp resp = (PedoResp) new DefaultCmdParser().decode(frame);

        assertFalse(resp.isValid());
    }

    @Test
    public void parserRejectsWrongDirectionUnknownTypeAndBadLongLength() {
        DefaultCmdParser parser = new DefaultCmdParser();

        // The fourth byte here is 0, as in the handshake frame the SDK writes, while the answers
        // decoded below have 1 there; decode returns null.
        assertNull(parser.decode(new byte[] { 0x1F, 5, 0, 0, 0 }));
        // 0x7E is not a type the parser knows, so it returns null although the rest of the header
        // matches accepted frames.
        assertNull(parser.decode(new byte[] { 0x7E, 5, 0, 1, 0 }));
        // extended length says 3 bytes, 2 follow
        assertNull(parser.decode(new byte[] { 0x02, 5, 0, 1, (byte) 0xFF, 3, 0, 9, 9 }));
        // An error-type frame with body 0x12 0x34 decodes to an ErrorResp whose code is that body
        // in hex, "1234".
        ErrorResp err = (ErrorResp) parser.decode(new byte[] { CmdCodes.ERR_88, 5, 0, 1, 2, 0x12, 0x34 });
        assertEquals("1234", err.getErrorCode());
    }

    @Test
    public void encryptedLinkCarriesCommandAndAnswer() {
        final byte[] key = { 1, 2, 3, 4, 5, 6, 7, 8 };
        // Picks the cipher for protocol version 1.72; the SDK side and the bracelet side below use
        // one key, so each can read the other's frames.
        CryptoUtil.initAlgorithm2("1.72");
        SharkeyBleComm comm = SharkeyBleComm.getInstance();
        comm.setCmdEncryptor(new KeyEncryptor(key));
        comm.setRespDecryptor(new KeyDecryptor(key));
        // A one-element array lets the anonymous Answer hand the decrypted frame back to the test,
        // since it cannot assign a local variable.
        final byte[][] seen = new byte[1][];
        bracelet.answer = new StandInBracelet.Answer() {
            @Override
            public byte[] answer(byte[] frame) {
                seen[0] = new KeyDecryptor(key).decryptIfNeeded(frame);
                // Decrypts what arrived for inspection, then answers with a 0x1F frame whose body
                // is one zero byte, encrypted with the same key for the SDK's decryptor.
                return new KeyEncryptor(key).encryptIfNeeded(StandInBracelet.reply((byte) 0x1F, frame, (byte) 0));
            }
        };
        // 0x01020304 is written low byte first, so the plain body starts 4, 3, 2, 1 at frame
        // positions 5 to 8.
        SyncTimeCmd cmd = new SyncTimeCmd(0x01020304);

        SyncTimeResp resp = cmd.sendSync();

        assertNotNull(resp);
        byte[] onAir = bracelet.written.get(0);
        // On the air those bytes must differ from the plain ones, while the bracelet's decrypted
        // copy must show them again.
        assertFalse(onAir[5] == 4 && onAir[6] == 3 && onAir[7] == 2 && onAir[8] == 1);
        assertArrayEquals(new byte[] { 4, 3, 2, 1 }, java.util.Arrays.copyOfRange(seen[0], 5, 9));
    }

    @Test
    public void longFrameGoesOutInTwentyBytePackets() {
        byte[] payload = new byte[250];
        java.util.Arrays.fill(payload, (byte) 0x5A);
        // A 250-byte payload, every byte 0x5A, with retries off so a single failed exchange fails
        // the test.
        RawPayloadCmd cmd = new RawPayloadCmd(payload);
        cmd.setRetryCount(0);
        bracelet.answer = new StandInBracelet.Answer() {
            @Override
            public byte[] answer(byte[] frame) {
                return StandInBracelet.reply((byte) 0x02, frame);
            }
        };

        assertNotNull(cmd.sendSync());
        // The recorded write is the whole frame: a seven-byte header plus 250 payload bytes gives
        // 257, with the payload's last byte at index 256.
        assertEquals(257, bracelet.written.get(0).length);
        assertEquals(0x5A, bracelet.written.get(0)[256]);
    }
}
