package cn.drarara.hce.util;

/**
 * Ecard codes are compared after normalising: surrounding blanks dropped, upper case, null as "".
 */
public class EcardCodeUtil {
    public static String normalize(String ecardCode) {
        return ecardCode == null ? "" : ecardCode.trim().toUpperCase(java.util.Locale.ENGLISH);
    }
}
