/*
 * Clips text to its first two or four characters, and turns text that StringUtil reports empty
 * into "".
 */
package cn.drarara.nfc.ecard.fzinfolk.util;

public class TextTruncator {
	
	/**
	 * "abc" becomes "ab"; "a" is returned unchanged.
	 */
	public static String truncateToTwo(String text) {
		if (StringUtil.isEmpty(text)) {
			text = "";
		} else if (text.length() > 2) {
			text = text.substring(0,2);
		}
		
		return text;
	}
	
	public static String truncateToFour(String text) {
		if (StringUtil.isEmpty(text)) {
			text = "";
		} else if (text.length() > 4) {
			text = text.substring(0,4);
		}
		
		return text;
	}
}
