/*
 * Converts between byte arrays, big-endian integers, charset strings and hex text. copyBytes is
 * the bounds-checked copy that the reading methods go through.
 */
package com.drarara.mobile.ncp.ble.watchdata.util.apdu;

public class ByteUtils {
    // 按4字节大端序计算
    public static int bytesToInt(byte[] bytes) {
        int result = 0;
        for (int i = 0; i < bytes.length; ++i) {
            // Byte i lands at shift (3 - i) * 8, so shorter input is left-aligned: {0x01, 0x02}
            // gives 0x01020000, not 0x0102.
            result += (bytes[i] & 0xFF) << ((3 - i) * 8);
        }
        return result;
    }

    public static int readUnsignedShort(byte[] buf, int begin) {
        byte[] buf2 = new byte[2];
        copyBytes(buf, begin, buf2, 0, buf2.length);
        int result = 0;
        for (int i = 0; i < buf2.length; ++i) {
            // Reads big-endian over exactly two bytes, giving 0 to 65535; {0x12, 0x34} at begin
            // yields 0x1234 = 4660.
            result += (buf2[i] & 0xFF) << ((buf2.length - 1 - i) * 8);
        }
        return result;
    }

    public static String bytesToString(byte[] bytes, int begin, int length, String charsetName) {
        // Stays null if the charset is unknown or the range is out of bounds, because those
        // exceptions are caught here.
        String result = null;
        try {
            byte[] buf = new byte[length];
            ByteUtils.copyBytes(bytes, begin, buf, 0, buf.length);
            result = new String(buf, charsetName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static void copyBytes(byte[] bufSrc, int offSrc, byte[] bufDes, int offDes, int length) {
        // Both bounds are checked before the loop, so on failure nothing in bufDes is written.
        if (offDes + length > bufDes.length) {
            throw new RuntimeException("目标字节数组所分配的长度不够");
        }
        if (offSrc + length > bufSrc.length) {
            throw new RuntimeException("源字节数组的长度与要求复制的长度不符");
        }
        for (int i = 0; i < length; ++i) {
            bufDes[offDes + i] = bufSrc[offSrc + i];
        }
    }

    public static byte[] intToBytes(int intValue) {
        byte[] b = new byte[4];
        for (int i = 0; i < b.length; ++i) {
            // This is the inverse of bytesToInt for four bytes: 0x01020304 becomes {01, 02, 03,
            // 04}.
            b[i] = (byte) ((intValue >> (b.length - 1 - i) * 8) & 0xFF);
        }
        return b;
    }

    //16进制字符串转字节
    public static byte[] hexStringToBytes(String source){
        int len=source.length();
        if(len%2!=0){
            // An odd-length string gets a leading zero, so "ABC" is read as "0ABC" and gives
            // {0x0A, 0xBC}.
            source="0"+source;
            len=source.length();
        }

        byte[] source0=new byte[len];
        byte[] ret1 = new byte[ len >= 2 ? len / 2 : len];
        source0 =source.getBytes();
        for (int j = 0; j < source.length()/2; j++) {
            // Digits map to 0-9 and a-z to 10 upward. Anything else is taken as an uppercase
            // letter, with no check that the character is hex.
            byte high=(byte)(source0[j*2]>=0x30&&source0[j*2]<=0x39? source0[j*2]-0x30:source0[j*2]>=0x61&&source0[j*2]<=0x7a? source0[j*2]-0x61+10:source0[j*2]-0x41+10);
            byte low=(byte)(source0[j*2+1]>=0x30&&source0[j*2+1]<=0x39? source0[j*2+1]-0x30:source0[j*2+1]>=0x61&&source0[j*2+1]<=0x7a? source0[j*2+1]-0x61+10:source0[j*2+1]-0x41+10);;

            byte value =(byte)((high<<4)+low);
            ret1[j] =value;
        }
        return ret1;
    }


    public static String bytesToHexString(byte[] src){
        char[] Digit = {'0','1','2','3','4','5','6','7','8','9','A','B','C','D','E','F'};
        char[] ret = new char[src.length * 2];
        for (int i = 0; i < src.length ; i++){
            // Writes two uppercase characters per byte, high nibble first; the masks keep negative
            // bytes within the 16-entry table.
            ret[i*2] = Digit[(char)((src[i] & 0xf0) >>4 & 0x0f)];
            ret[i*2+1] = Digit[(char)(src[i] & 0x0f)];
        }
        return new String(ret);

    }
}
