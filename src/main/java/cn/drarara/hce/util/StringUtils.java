package cn.drarara.hce.util;

/**
 * String checks used across the HCE library: the commons-lang3 ones plus isValidString.
 */
public class StringUtils extends org.apache.commons.lang3.StringUtils {

    /**
     * Null, blank and the literal text "null" (any case) are not valid.
     */
    public static boolean isValidString(String str) {
        return str != null && str.trim().length() > 0 && !str.trim().equalsIgnoreCase("null");
    }
}
