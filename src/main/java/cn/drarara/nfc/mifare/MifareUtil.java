package cn.drarara.nfc.mifare;

import cn.drarara.nfc.ecard.fzinfolk.util.apdu.HexUtil;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Sector key and block check computations for the campus M1 card.
 */
public class MifareUtil {

    /**
     * Opens the sector keys the server sent for this card: each 8-byte group of secret (hex) is
     * DES-decrypted (ECB) with a key made of the card UID followed by the salt, big-endian, cut or
     * zero-filled to 8 bytes. Returns the keys as upper-case hex, 16 digits per sector.
     */
    public String calcInit(String secret, String uid, long salt) {
        try {
            byte[] uidBytes = HexUtil.hexStringToBytes(uid);
            byte[] key = new byte[8];
            int n = Math.min(uidBytes.length, 4);
            System.arraycopy(uidBytes, 0, key, 0, n);
            for (int i = 0; i < 4; i++) {
                key[n + i] = (byte) (salt >>> (24 - 8 * i));
            }
            Cipher des = Cipher.getInstance("DES/ECB/NoPadding");
            des.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "DES"));
            return HexUtil.bytesToHexString(des.doFinal(HexUtil.hexStringToBytes(secret)));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException("sector key calc failed", e);
        }
    }

    /**
     * Check byte of a 16-byte block (32 hex digits): the XOR of its first 15 bytes, as two
     * upper-case hex digits.
     */
    public String calcCheck(String block) {
        byte[] bytes = HexUtil.hexStringToBytes(block);
        int x = 0;
        for (int i = 0; i < 15 && i < bytes.length; i++) {
            x ^= bytes[i];
        }
        return HexUtil.bytesToHexString(new byte[] { (byte) x });
    }
}
