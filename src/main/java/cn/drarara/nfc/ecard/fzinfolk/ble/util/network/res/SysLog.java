/*
 * Holds one log entry: a terminal identifier, the log text and a numeric id, each private with a
 * getter and setter; Serializable lets the entry be passed or stored whole.
 */
package cn.drarara.nfc.ecard.fzinfolk.ble.util.network.res;

import java.io.Serializable;

public class SysLog implements Serializable {
	private static final long serialVersionUID = 3657834846687185170L;
	private String asn;// 手机终端编号

	private String content;// NFC 操作日志

	private long id;// 日志编号

	public String getAsn() {
		return asn;
	}

	public String getContent() {
		return content;
	}

	public long getId() {
		return id;
	}

	public void setAsn(String asn) {
		this.asn = asn;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setId(long id) {
		this.id = id;
	}

}
