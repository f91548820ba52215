/*
 * Splits an Alipay result string on ';' and pulls out the text between key={ and the last } of
 * each part.
 */
package net.drarara.pay.paymethod;

import android.text.TextUtils;

/**
 * 支付宝返回的结果串，形如 resultStatus={9000};memo={...};result={...}
 */
public class AliPayResult {

	/**
	 * All three start as empty strings and are only replaced by valueOf results, which are never
	 * null, so the getters never return null, even for empty input.
	 */
	private String resultStatus = "";
	private String memo = "";
	private String result = "";

	public AliPayResult(String rawResult) {
		if (TextUtils.isEmpty(rawResult)) return;
		for (String part : rawResult.split(";")) {
			if (part.startsWith("resultStatus")) {
				resultStatus = valueOf(part, "resultStatus");
			} else if (part.startsWith("memo")) {
				memo = valueOf(part, "memo");
			} else if (part.startsWith("result")) {
				result = valueOf(part, "result");
			}
		}
	}

	private static String valueOf(String part, String key) {
		String prefix = key + "={";
		// Example: for part "memo={ok}" and key "memo", the prefix is "memo={" (length 6) and the
		// last '}' is at index 8, so "ok" is returned.
		int end = part.lastIndexOf('}');
		if (!part.startsWith(prefix) || end < prefix.length()) return "";
		return part.substring(prefix.length(), end);
	}

	public String resultStatus() { return resultStatus; }
	public String memo() { return memo; }
	public String result() { return result; }
	public String getResultStatus() { return resultStatus; }
	public String getMemo() { return memo; }
	public String getResult() { return result; }

	@Override
	public String toString() {
		return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
	}
}
