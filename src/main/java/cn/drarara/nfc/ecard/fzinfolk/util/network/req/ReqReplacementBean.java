/*
 * Holds the card and wallet state for a loss-report-and-reissue request as a serializable bean,
 * rendered to JSON by toString through fastjson. Every setter stores its value as given. Unlike
 * ReqBankLKBean, setResetdate adds no dashes, so the caller decides the date layout.
 */
package cn.drarara.nfc.ecard.fzinfolk.util.network.req;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * 挂失补办请求
 */
public class ReqReplacementBean implements Serializable {
	private static final long serialVersionUID = -1062984858604413482L;
	private String asn;
	private int businesssn;
	private long cardno;
	private int cardsn;
	private long customerid;
	/**
	 * oddfare is an int here while the subsidy balance fields are longs, so this balance cannot
	 * exceed Integer.MAX_VALUE.
	 */
	private int oddfare;
	private int opcount;
	private String opdt;
	private String resetdate;
	private long suboddfareacc;
	/**
	 * Primitive counters default to 0 and are still written to the JSON, so an unset counter is
	 * sent as zero.
	 */
	private int subopcount;
	private long subsidyoddfare;

	public String getAsn() {
		return asn;
	}

	public int getBusinesssn() {
		return businesssn;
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

	public int getOddfare() {
		return oddfare;
	}

	public int getOpcount() {
		return opcount;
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

	public int getSubopcount() {
		return subopcount;
	}

	public long getSubsidyoddfare() {
		return subsidyoddfare;
	}

	public void setAsn(String asn) {
		this.asn = asn;
	}

	public void setBusinesssn(int businesssn) {
		this.businesssn = businesssn;
	}

	public void setCardno(long cardno) {
		this.cardno = cardno;
	}

	public void setCardsn(int cardsn) {
		this.cardsn = cardsn;
	}

	public void setCustomerid(long customerid) {
		this.customerid = customerid;
	}

	public void setOddfare(int oddfare) {
		this.oddfare = oddfare;
	}

	public void setOpcount(int opcount) {
		this.opcount = opcount;
	}

	public void setOpdt(String opdt) {
		this.opdt = opdt;
	}

	public void setResetdate(String resetdate) {
		this.resetdate = resetdate;
	}

	public void setSuboddfareacc(long suboddfareacc) {
		this.suboddfareacc = suboddfareacc;
	}

	public void setSubopcount(int subopcount) {
		this.subopcount = subopcount;
	}

	public void setSubsidyoddfare(long subsidyoddfare) {
		this.subsidyoddfare = subsidyoddfare;
	}

	/**
	 * Properties come from the getters. Primitives are always written, even at their default 0,
	 * and null Strings are left out under fastjson's defaults.
	 */
	@Override
	public String toString() {
		return JSONObject.toJSONString(this);
	}
}
