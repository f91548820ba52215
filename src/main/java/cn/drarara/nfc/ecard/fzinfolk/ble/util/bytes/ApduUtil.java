/*
 * Reads response byte arrays whose final two bytes form a status word. It tests that word against
 * 6A82 or 9000, and returns the bytes before it either raw or as uppercase hex through Hex2.
 */
package cn.drarara.nfc.ecard.fzinfolk.ble.util.bytes;

public class ApduUtil {

    /**
     * 检查应答状态字
     * @param response
     * @return true: 状态字 xx xx == 0x6a82
     * 其他：xx xx != 0x6a82 的情况返回false
     * @throws IllegalAccessException 应答为空或长度不足两个字节
     */
    public static boolean checkStatusWord(byte[] response) throws IllegalAccessException {
        // A null array or one under two bytes throws here, while isSuccessStatus returns false for
        // the same input.
        if(response == null || response.length < 2) {
            throw new IllegalAccessException("接受数据长度不正确！");
        }
        return response[response.length-2] == 0x6a && response[response.length-1] == ((byte)0x82);
    }

    public static boolean isSuccessStatus(byte[] response) {
        return response != null && response.length >= 2
                && response[response.length-2] == ((byte)0x90)
                && response[response.length-1] == 0x00;
    }

    /**
     * 去除应答信息中的状态字
     * @param response
     * @return
     */
    public static byte[] stripStatusWord(byte[] response) {
        // Keeps all but the last two bytes. A null array, or one shorter than two, fails here with
        // a runtime exception rather than the checked one above.
        byte[] tmp = new byte[response.length - 2];
        BytesUtil.copyBytes(response, 0, tmp, 0, tmp.length);
        return tmp;
    }

    public static String getDataHexString(byte[] response) {
        return Hex2.encodeHexString(stripStatusWord(response));
    }

    public static String getDataHexPayload(byte[] response) {
        String hex = getDataHex(response);
        // Drops the first four hex characters, which are the first two data bytes: 01 02 AB 90 00
        // gives data hex "0102AB" and payload "AB".
        return hex.substring(4, hex.length());
    }

    public static String getDataHex(byte[] response) {
        return Hex2.encodeHexString(stripStatusWord(response));
    }
}
