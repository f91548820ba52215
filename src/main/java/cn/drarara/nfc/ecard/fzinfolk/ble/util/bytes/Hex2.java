package cn.drarara.nfc.ecard.fzinfolk.ble.util.bytes;

/**
 * 将byte[]文件转成hex码
 */
public class Hex2 {

    /**
     * 用于建立十六进制字符的输出的小写字符数组
     */
    private static final char[] LOWER_DIGITS = {  '0', '1', '2', '3', '4', '5',   '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

    /**
     * 用于建立十六进制字符的输出的大写字符数组
     */
    private static final char[] UPPER_DIGITS = { '0', '1', '2', '3', '4', '5',   '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

    /**
     * 返回十六进制字符的整数值
     *
     * @param ch
     *            要转换的字符
     * @param index
     *            十六进制中从０开始 的字符位置
     * @return 整数值
     * @throws RuntimeException
     */
    protected static int digitOf( char ch,int index) throws RuntimeException {
        int digit = Character.digit(ch, 16);
        if (digit == -1) {
            throw new RuntimeException("Illegal hexadecimal character "+ ch + " at index " + index);
        }
        return digit;
    }

    /**
     * 将十六进制字符串转换为字节数组
     *
     * @param data
     *            十六进制字符串
     * @return byte[]
     * @throws RuntimeException
     *             如果输入的不是偶数
     */
    public static byte[] decodeHex(String data) throws RuntimeException {
        return decodeHexChars(data.toCharArray());
    }

    /**
     * 将十六进制字符数组转换为字节数组
     *
     * @param data
     *            十六进制char[]
     * @return byte[]
     * @throws RuntimeException
     *             如果输入的是奇数
     */
    protected static byte[] decodeHexChars(char[] data) throws RuntimeException {
        int len = data.length;

        if ((len & 0x01) != 0) {
            throw new RuntimeException("Odd number of characters.");
        }

        byte[] out = new byte[len >> 1];

        // two characters form the hex value.
        for (int i = 0, j = 0; j < len; i++) {
            int f = digitOf(data[j], j) << 4;
            j++;
            f = f | digitOf(data[j], j);
            j++;
            out[i] = (byte) (f & 0xFF);
        }

        return out;
    }

    /**
     * 将字节数组转换为大写的十六进制字符数组
     *
     * @param data
     *            byte[]
     * @return 十六进制char[]
     */
    protected static char[] encodeHexChars(byte[] data) {
        return encodeHex(data, false);

    }

    /**
     * 将字节数组转换为十六进制字符数组
     *
     * @param data
     *            byte[]
     * @param toLowerCase
     *            true传换成小写格式 ， false传换成大写格式
     * @return 十六进制char[]
     */
    public static char[] encodeHex(byte[] data, boolean toLowerCase) {
        return encodeHexWith(data, toLowerCase ? LOWER_DIGITS : UPPER_DIGITS);
    }

    /**
     * 将字节数组转换为十六进制字符数组
     *
     * @param data
     *            byte[]
     * @param toDigits
     *            用于控制输出的char[]
     * @return 十六进制char[]
     */
    protected static char[] encodeHexWith(byte[] data, char[] toDigits) {
        int l = data.length;
        char[] out = new char[l << 1];

        // two characters form the hex value.
        for (int i = 0, j = 0; i < l; i++) {
            out[j++] = toDigits[(0xF0 & data[i]) >>> 4];
            out[j++] = toDigits[0x0F & data[i]];
        }

        return out;
    }


    /**
     * 将字节数组转换为大写的十六进制字符串
     * @param data
     * @return 十六进制char字符串
     */
    public static String encodeHexString(byte[] data) {
        return new String(encodeHexChars(data));
    }
}
