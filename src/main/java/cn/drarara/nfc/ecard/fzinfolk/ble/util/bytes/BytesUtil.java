/*
 * Provides big-endian conversions between bytes and ints, fixed-range copying, charset decoding of
 * a byte range, and hex conversion both ways. readShort and readString read through copyBytes, so
 * its bounds checks apply to them too.
 */
package cn.drarara.nfc.ecard.fzinfolk.ble.util.bytes;

public class BytesUtil {

    /**
     * Byte i lands at bits (3-i)*8, so shorter arrays are read left-aligned: {0x01,0x02} gives
     * 0x01020000, not 0x0102. The layout assumes at most four bytes.
     */
    public static int bytesToInt(byte[] bytes) {
        int result = 0;
        for (int i=0; i<bytes.length; i++) {
            result += (bytes[i] & 0xFF) << ((3-i)*8);
        }
        return result;
    }
    /**
     * 占用两个字节
     * @param bytes
     * @param start
     * @return
     */
    public static int readShort(byte[] bytes, int start) {
        // Reads two bytes as unsigned big-endian, 0 to 65535: 0x12 0x34 at start gives 0x1234 =
        // 4660.
        byte[] tmp = new byte[2];
        copyBytes(bytes, start, tmp, 0, 2);
        int result = 0;
        for (int i=0; i<2; i++) {
            result += (tmp[i] & 0xFF) << ((1-i)*8);
        }
        return result;
    }

    public static String readString(byte[] bytes, int start, int length, String charset) {
        String value = null;
        // Any failure, including a bad range or an unknown charset name, is printed and yields
        // null instead of throwing.
        try {
            byte[] tmp = new byte[length];
            copyBytes(bytes, start, tmp, 0, length);
            value = new String(tmp, charset);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public static void copyBytes(byte[] srcBytes,
                                 int startIndex,
                                 byte[] destBytes,
                                 int destStartIndex,
                                 int length) {
        // Both bounds are checked before any byte is written, so an oversized request leaves
        // destBytes untouched. Negative indexes are not checked here and fail inside the loop.
        if(destStartIndex + length > destBytes.length) {
            throw new RuntimeException("目标字节数组所分配的长度不够");
        }
        if(startIndex + length > srcBytes.length) {
            throw new RuntimeException("源字节数组的长度与要求复制的长度不符");
        }
        for (int i=0; i<length; i++) {
            destBytes[destStartIndex+i] = srcBytes[startIndex+i];
        }
    }

    /**
     * Inverse of bytesToInt for four bytes, most significant byte first: 0x01020304 becomes
     * {01,02,03,04}.
     */
    public static byte[] intToBytes(int i) {
        byte[] tmp = new byte[4];
        for (int j=0; j<4; j++) {
            tmp[j] = (byte) (i >> (3 - j) * 8 & 0xFF);
        }
        return tmp;
    }
    /**
     * 十六进制字符串每两个字符转成一个字节，奇数长度时前面补"0"
     * 例如:"01"==> 0x01
     *     "ff" ==> 0xFF
     * @param hexString
     * @return
     */
    public static byte[] hexStringToBytes(String hexString) {

        int length = hexString.length();
        // Padding on the left keeps the numeric value: "abc" becomes "0abc" and yields {0x0A,
        // 0xBC}.
        if (length % 2 != 0) {
            hexString = "0" + hexString;
            length = hexString.length();
        }
        byte[] tmp = new byte[length];
        byte[] outs = new byte[length>=2?length/2:length];
        byte[] result = hexString.getBytes();
        for (int i=0; i<hexString.length()/2; i++) {
            // Digits map to 0-9 and lowercase letters count from 'a'; any other character is
            // treated as an uppercase letter counting from 'A'. The high nibble is shifted left by
            // four and added to the low one.
            outs[i] = (byte) ((((result[2*i] >= 48 && result[2*i] <= 57)
                    ? result[2*i]-48
                    :(result[2*i] >= 97 && result[2*i] <= 122)
                    ? (result[2*i]-'a'+10)
                    : (result[2*i]-'A'+10)) << 4)
                    + ((result[2*i+1] >= 48 && result[2*i+1] <= 57)
                    ? result[2*i+1] - 48
                    : (result[2*i+1] >= 97 && result[2*i+1] <= 122)
                    ? (result[2*i+1]-97+10)
                    : (result[2*i+1]-65+10)));
        }
        return outs;
    }

    public static String bytesToHexString(byte[] bs) {
        char[] arr = new char[bs.length * 2];
        for (int i = 0; i < bs.length ; i++) {
            arr[i*2] = (char) (((char)(bs[i]&0xF0) >> 4)&0x0f);
            // Nibbles above 9 are offset into 'A'-'F' and the rest into '0'-'9', so 0x3F becomes
            // "3F" and the output is always uppercase.
            arr[i*2] += arr[i*2] > 9 ? 'A' - 10 : 0x30;
            arr[i*2+1] = (char)(bs[i] & 0x0F);
            arr[i*2+1] += arr[i*2+1]>9 ? 'A' - 10 : 0x30;
        }
        return new String(arr);
    }

}
