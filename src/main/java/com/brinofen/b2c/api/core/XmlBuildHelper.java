/*
 * Builds one request string. MAC, IMSI, IMEI and TXNCD go in HEAD, then one BODY element for each
 * entry in names, filled from the same index in values.
 */
package com.brinofen.b2c.api.core;

/**
 * 组装与支付服务器交互的报文：&lt;ROOT&gt;&lt;HEAD&gt;终端信息与交易码&lt;/HEAD&gt;&lt;BODY&gt;各字段&lt;/BODY&gt;&lt;/ROOT&gt;
 */
public class XmlBuildHelper {

	public static String buildMessage(String mac, String imsi, String imei, String txnCode,
			String[] names, String[] values) {
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><ROOT><HEAD>");
		node(sb, "MAC", mac);
		node(sb, "IMSI", imsi);
		node(sb, "IMEI", imei);
		node(sb, "TXNCD", txnCode);
		sb.append("</HEAD><BODY>");
		for (int i = 0; names != null && i < names.length; i++) {
			// For example, names {"A","B"} with values {"1"} give <A>1</A><B></B>. Values past the
			// end of names are ignored, and null names gives an empty BODY.
			node(sb, names[i], values != null && i < values.length ? values[i] : null);
		}
		sb.append("</BODY></ROOT>");
		return sb.toString();
	}

	private static void node(StringBuilder sb, String name, String value) {
		sb.append('<').append(name).append('>');
		if (value != null) {
			// Only &, < and > are escaped, and element names go in unescaped. "&" is replaced
			// first so the entities added by the later replacements are not escaped again.
			sb.append(value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
		}
		sb.append("</").append(name).append('>');
	}
}
