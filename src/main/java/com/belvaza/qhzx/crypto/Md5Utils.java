/*
 * Turns a string into the hex text of its MD5 digest. md5Lower hashes the UTF-8 bytes and gives
 * lowercase, md5Upper upper-cases that result, and md5HexString hashes the platform default
 * charset bytes and gives uppercase directly. Each call is independent and keeps no state.
 */
package com.belvaza.qhzx.crypto;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

public class Md5Utils {

    /**
     * 计算md5，返回小写十六进制串
     */
    public static String md5Lower(String plainText) {
        MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

        byte[] b = new byte[0];
        try {
            // A null plainText throws NullPointerException out of the method, because this catch
            // only handles encoding errors.
            b = plainText.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        byte[] secretBytes = md5.digest(b);

        StringBuffer hexValue = new StringBuffer();
        for (int i = 0; i < secretBytes.length; i++) {
            // Masking with 0xff turns the signed byte into 0 to 255, and a leading zero is added
            // below 16 so each byte gives two digits: byte 10 gives "0a", and the 16-byte digest
            // gives 32 characters.
            int val = ((int) secretBytes[i]) & 0xff;
            if (val < 16) {
                hexValue.append("0");
            }
            hexValue.append(Integer.toHexString(val));
        }
        String md5code = hexValue.toString();
        return md5code;
    }

    public static String md5Upper(String plainText) throws Exception {
        String md5Lower = md5Lower(plainText);
        return md5Lower.toUpperCase();
    }

    /**
     * MD5 算法 进行签名
     *
     * @param strSrc 要签名的参数信息
     * @return 大写十六进制的签名，出错时为 null
     */
    static public final String md5HexString(String strSrc) {
        char[] strDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'A', 'B', 'C', 'D', 'E', 'F'};
        String returnStr = null;
        try {
            byte[] bytes = strSrc.getBytes();
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(bytes);
            bytes = md.digest();
            int j = bytes.length;
            char[] chars = new char[j * 2];
            int k = 0;
            for (int i = 0; i < bytes.length; i++) {
                byte b = bytes[i];
                // Shift binds tighter than &, and the mask drops sign-extended bits, so for byte
                // -1 both nibbles index 15 and give "FF".
                chars[k++] = strDigits[b >>> 4 & 0xf];
                chars[k++] = strDigits[b & 0xf];
            }
            returnStr = new String(chars);
        } catch (Exception e) {
            // Any failure, including a null strSrc, ends here, and the method then returns null.
            e.printStackTrace();
        }
        return returnStr;
    }
}
