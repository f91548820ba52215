/*
 * Checks KeyEncryptor and KeyDecryptor on hand-built frames: the header stays as sent, the body
 * changes, and decrypting with the same key restores it, under the ciphers
 * CryptoUtil.initAlgorithm2 selects for protocol versions 1.72 and 1.80. Frames of type 0x16 pass
 * through unchanged, and a frame with the long-length header keeps all seven header bytes. Each
 * test selects its cipher first, since the choice is made through a static call rather than passed
 * to the encryptor.
 */
package com.garbebex.sharkey.protocol.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import java.util.Arrays;

import org.junit.Test;

/**
 * Frame encryption after the handshake: the body is enciphered with the session key, the header
 * stays readable, and frames of the pairing types go in clear.
 */
public class FrameCryptoTest {

    private static final byte[] KEY = { 1, 2, 3, 4, 5, 6, 7, 8 };

    /**
     * Builds a five-byte header (type, session 7, fourth byte 0, body length in the fifth)
     * followed by a body of i * 3 at each position i, so adjacent body bytes differ and a changed
     * body is easy to spot.
     */
    private static byte[] frame(int type, int bodyLength) {
        byte[] f = new byte[5 + bodyLength];
        f[0] = (byte) type;
        f[1] = 7;
        f[3] = 0;
        f[4] = (byte) bodyLength;
        for (int i = 5; i < f.length; i++) {
            f[i] = (byte) (i * 3);
        }
        return f;
    }

    private static void roundTrip(String protocolVersion) {
        CryptoUtil.initAlgorithm2(protocolVersion);
        byte[] plain = frame(0x1F, 12);

        // A copy goes to the encryptor so plain stays intact as the reference even if encryption
        // writes into its argument.
        byte[] sent = new KeyEncryptor(KEY).encryptIfNeeded(plain.clone());

        assertArrayEquals(Arrays.copyOf(plain, 5), Arrays.copyOf(sent, 5));
        assertFalse(Arrays.equals(plain, sent));
        assertArrayEquals(plain, new KeyDecryptor(KEY).decryptIfNeeded(sent));
    }

    @Test
    public void bodyRoundTripsWithEachProtocolCipher() {
        roundTrip("1.72");
        roundTrip("1.80");
    }

    @Test
    public void otherKeyDoesNotRecoverTheBody() {
        CryptoUtil.initAlgorithm2("1.80");
        byte[] plain = frame(0x1F, 12);
        byte[] sent = new KeyEncryptor(KEY).encryptIfNeeded(plain.clone());

        // A four-byte key of other values must not give back the original frame.
        assertFalse(Arrays.equals(plain, new KeyDecryptor(new byte[] { 9, 9, 9, 9 }).decryptIfNeeded(sent)));
    }

    @Test
    public void pairingFramesGoInClear() {
        CryptoUtil.initAlgorithm2("1.72");
        byte[] pairing = frame(0x16, 9);

        // A frame of type 0x16 comes back byte for byte as built.
        assertArrayEquals(pairing, new KeyEncryptor(KEY).encryptIfNeeded(pairing.clone()));
    }

    @Test
    public void longFrameKeepsItsSevenByteHeader() {
        CryptoUtil.initAlgorithm2("1.72");
        byte[] plain = new byte[7 + 250];
        plain[0] = 0x02;
        // 0xFF in the fifth byte marks the long form; the sixth byte then holds the length 250 and
        // the body starts at index 7.
        plain[4] = (byte) 0xFF;
        plain[5] = (byte) 250;
        Arrays.fill(plain, 7, plain.length, (byte) 0x33);

        byte[] sent = new KeyEncryptor(KEY).encryptIfNeeded(plain.clone());

        assertArrayEquals(Arrays.copyOf(plain, 7), Arrays.copyOf(sent, 7));
        assertFalse(sent[7] == 0x33 && sent[8] == 0x33 && sent[9] == 0x33);
        assertArrayEquals(plain, new KeyDecryptor(KEY).decryptIfNeeded(sent));
    }
}
