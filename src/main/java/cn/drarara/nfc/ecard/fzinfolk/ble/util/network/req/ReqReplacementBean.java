/*
 * A bean for a card replacement message: card identity, customer, operation date, reset date and a
 * balance figure, turned into JSON by toString through fastjson.
 */
package cn.drarara.nfc.ecard.fzinfolk.ble.util.network.req;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class ReqReplacementBean implements Serializable {
	private static final long serialVersionUID = -1062984858604413482L;

	private String asn;
	private long cardno;
	private int cardsn;
	private long customerid;
	private String opdt;
	private String resetdate;
	private long suboddfareacc;

	public String getAsn() {
		return asn;
	}

	public long getCardno() {
		return cardno;
	}

	public int getCardsn() {
		return cardsn;
	}

	public long getCustomerid() {
		return customerid;
	}

	public String getOpdt() {
		return opdt;
	}

	public String getResetdate() {
		return resetdate;
	}

	public long getSuboddfareacc() {
		return suboddfareacc;
	}

	public void setAsn(String value) {
		this.asn = value;
	}

	public void setCardno(long value) {
		this.cardno = value;
	}

	public void setCardsn(int value) {
		this.cardsn = value;
	}

	public void setCustomerid(long value) {
		this.customerid = value;
	}

	public void setOpdt(String value) {
		this.opdt = value;
	}

	public void setResetdate(String value) {
		this.resetdate = value;
	}

	public void setSuboddfareacc(long value) {
		this.suboddfareacc = value;
	}
	
	
	
	
	@Override
	public String toString() {
		// Builds JSON from the getters on each call; the long and int fields always appear, 0 when
		// never set, while null strings are omitted under fastjson's defaults.
		return JSONObject.toJSONString(this);
	}

}
