package cn.drarara.hce.util.se;

/**
 * ISO 7816 status words at the end of a response APDU.
 */
public class StatusWords {
    public static final int SW_SUCCESS = 0x9000;

    /** True when the response ends with 90 00. */
    public static boolean isSuccess(byte[] response) {
        if (response == null || response.length < 2) {
            return false;
        }
        int sw = ((response[response.length - 2] & 0xFF) << 8) | (response[response.length - 1] & 0xFF);
        return sw == SW_SUCCESS;
    }
}
