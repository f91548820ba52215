/*
 * Produces and carries RSA key material for the card platform's requests. generateKeyPair returns
 * a two-entry map, and getPublicKey and getPrivateKey turn its entries into Base64 strings. Those
 * strings are what sign, encryptByPublicKey and decryptByPrivateKey take back, and each call
 * parses them again. buildSignContent builds the canonical text whose bytes are then passed to
 * sign. Nothing is cached between calls, so every operation gets a fresh KeyFactory, Signature or
 * Cipher.
 */
package cn.drarara.hce.util;

import android.util.Base64;

import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;

/**
 * RSA keys, signatures and encryption for the card platform's requests. Keys travel as Base64 of
 * their X.509 (public) or PKCS#8 (private) encoding.
 */
public class CryptoUtil {
    private static final String KEY_ALGORITHM = "RSA";
    private static final String SIGNATURE_ALGORITHM = "SHA1withRSA";
    private static final String CIPHER = "RSA/ECB/PKCS1Padding";
    /**
     * These are the map keys under which generateKeyPair stores the pair; getPublicKey and
     * getPrivateKey look them up by the same names.
     */
    private static final String PUBLIC_KEY = "RSAPublicKey";
    private static final String PRIVATE_KEY = "RSAPrivateKey";

    public static Map<String, Object> generateKeyPair() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance(KEY_ALGORITHM);
        // Keys are 1024-bit, so with PKCS#1 v1.5 padding one encryptByPublicKey call takes at most
        // 117 bytes (128 minus 11); longer data makes doFinal throw.
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        Map<String, Object> keys = new HashMap<String, Object>(2);
        keys.put(PUBLIC_KEY, pair.getPublic());
        keys.put(PRIVATE_KEY, pair.getPrivate());
        return keys;
    }

    public static String getPublicKey(Map<String, Object> keys) {
        // The map must come from generateKeyPair; when the entry is missing, the cast value is
        // null and getEncoded throws NullPointerException.
        return base64Encode(((Key) keys.get(PUBLIC_KEY)).getEncoded());
    }

    public static String getPrivateKey(Map<String, Object> keys) {
        return base64Encode(((Key) keys.get(PRIVATE_KEY)).getEncoded());
    }

    public static String base64Encode(byte[] data) {
        // NO_WRAP keeps the Base64 on one line with no trailing newline, so the text can go into a
        // request or signature field as it is.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    private static PrivateKey privateKey(String base64Key) throws Exception {
        // Decoding with DEFAULT also accepts line-broken Base64, not just the NO_WRAP form from
        // base64Encode; the bytes must be PKCS#8, as getPrivateKey produces.
        return KeyFactory.getInstance(KEY_ALGORITHM)
                .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(base64Key, Base64.DEFAULT)));
    }

    private static PublicKey publicKey(String base64Key) throws Exception {
        return KeyFactory.getInstance(KEY_ALGORITHM)
                .generatePublic(new X509EncodedKeySpec(Base64.decode(base64Key, Base64.DEFAULT)));
    }

    /** Signs data with the private key; the signature comes back in Base64. */
    public static String sign(byte[] data, String privateKey) throws Exception {
        Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
        signature.initSign(privateKey(privateKey));
        signature.update(data);
        return base64Encode(signature.sign());
    }

    public static byte[] encryptByPublicKey(byte[] data, String publicKey) throws Exception {
        Cipher cipher = Cipher.getInstance(CIPHER);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey(publicKey));
        // This is a single doFinal with no chunking, so data must fit in one RSA block; see the
        // size limit at generateKeyPair.
        return cipher.doFinal(data);
    }

    public static byte[] decryptByPrivateKey(byte[] data, String privateKey) throws Exception {
        Cipher cipher = Cipher.getInstance(CIPHER);
        cipher.init(Cipher.DECRYPT_MODE, privateKey(privateKey));
        return cipher.doFinal(data);
    }

    public static byte[] decrypt(byte[] data, String privateKey) throws Exception {
        return decryptByPrivateKey(data, privateKey);
    }

    /**
     * The text that is signed: the parameters sorted by name as name=value joined by '&amp;', leaving
     * out "sign" and, unless includeEmpty, the empty values; with quoteValues each value is
     * put in double quotes.
     */
    public static String buildSignContent(Map<String, Object> params, boolean includeEmpty, boolean quoteValues) {
        // A null map gives empty content instead of an exception.
        if (params == null) {
            return "";
        }
        List<String> names = new ArrayList<String>(params.keySet());
        // Sorting by name fixes the order whatever the map's iteration order is, so the same
        // parameters always give the same text.
        Collections.sort(names);
        StringBuilder sb = new StringBuilder();
        for (String name : names) {
            Object value = params.get(name);
            // Example: {b=2, a="", c=null, sign=x} sorts to a, b, c, sign. With includeEmpty
            // false, a and c are skipped as empty and sign is always skipped, giving b=2. With
            // both flags true it gives a=""&b="2"&c="".
            String text = value == null ? "" : String.valueOf(value);
            if ("sign".equals(name) || (!includeEmpty && text.length() == 0)) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(name).append('=');
            sb.append(quoteValues ? "\"" + text + "\"" : text);
        }
        return sb.toString();
    }
}
