/*
 * Serializable bean of an id, an asn string and content text, each private with a plain getter and
 * setter and no other logic.
 */
package cn.drarara.nfc.ecard.fzinfolk.util.network.res;

import java.io.Serializable;

public class SysLog implements Serializable {

	private static final long serialVersionUID = 3657834846687185170L;
	private long id;
	private String asn;
	private String content;
	public SysLog(){
		super();
	}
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
