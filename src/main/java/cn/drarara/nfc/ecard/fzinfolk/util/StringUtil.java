package cn.drarara.nfc.ecard.fzinfolk.util;

/**
 * Text checks: null, empty and all-blank text count as empty.
 */
public final class StringUtil {
    private StringUtil() {
    }

    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /** True when the text has at least one character that is not blank. */
    public static boolean hasText(String str) {
        return isNotEmpty(str);
    }
}
