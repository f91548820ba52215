/*
 * A serializable bean for a commissioned payment message. It carries card and customer identity,
 * several reference ids, balances, amount, counters, a random number, MAC2 and TAC. Callers fill
 * it through the setters, and toString turns it into JSON through fastjson. Apart from randomno,
 * every numeric field is primitive, so unset numbers are sent as 0 rather than left out.
 */
package cn.drarara.nfc.ecard.fzinfolk.ble.util.network.req;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class ReqCommissionPayBean implements Serializable {

	private static final long serialVersionUID = -9044777235205234555L;
	private int acccode;
	private String asn;
	private long cardno;
	private int cardsn;
	private long customerid;
	private String delegateoutid;
    private int fareid;
    private String fid;
    private int importid;
    /**
     * mac2 and tac are held as longs, so they appear in the JSON as numbers, not as hex strings.
     */
    private long mac2;
    private int notecase;
    private long oddfare;
    private int opcount;
    private String opdt;
    private int operationtype;
    private int opfare;
    private String outid;
    /**
     * Boxed, unlike the other numeric fields, so it can stay null; fastjson's default output then
     * drops the key instead of writing 0.
     */
    private Long randomno;
    private String samcardno;
    /**
     * A balance kept apart from oddfare; both are longs, while opfare and sumfare are int.
     */
    private long subidyoddfare;
    private int sumfare;
    private long tac;
    private int tradecardtype;

	public int getAcccode() {
		return acccode;
	}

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

	public String getDelegateoutid() {
		return delegateoutid;
	}

	public int getFareid() {
		return fareid;
	}

	public String getFid() {
		return fid;
	}

	public int getImportid() {
		return importid;
	}

	public long getMac2() {
		return mac2;
	}

	public int getNotecase() {
		return notecase;
	}

	public long getOddfare() {
		return oddfare;
	}

	public int getOpcount() {
		return opcount;
	}

	public String getOpdt() {
		return opdt;
	}

	public int getOperationtype() {
		return operationtype;
	}

	public int getOpfare() {
		return opfare;
	}

	public String getOutid() {
		return outid;
	}

	public Long getRandomno() {
		return randomno;
	}

	public String getSamcardno() {
		return samcardno;
	}

	public long getSubidyoddfare() {
		return subidyoddfare;
	}

	public int getSumfare() {
		return sumfare;
	}

	public long getTac() {
		return tac;
	}

	public int getTradecardtype() {
		return tradecardtype;
	}

	public void setAcccode(int value) {
		this.acccode = value;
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

	public void setDelegateoutid(String value) {
		this.delegateoutid = value;
	}

	public void setFareid(int value) {
		this.fareid = value;
	}

	public void setFid(String value) {
		this.fid = value;
	}

	public void setImportid(int value) {
		this.importid = value;
	}

	public void setMac2(long value) {
		this.mac2 = value;
	}

	public void setNotecase(int value) {
		this.notecase = value;
	}

	public void setOddfare(long value) {
		this.oddfare = value;
	}

	public void setOpcount(int value) {
		this.opcount = value;
	}

	public void setOpdt(String value) {
		this.opdt = value;
	}

	public void setOperationtype(int value) {
		this.operationtype = value;
	}

	public void setOpfare(int value) {
		this.opfare = value;
	}

	public void setOutid(String value) {
		this.outid = value;
	}

	/**
	 * Accepts null, which leaves randomno out of the JSON that toString produces.
	 */
	public void setRandomno(Long value) {
		this.randomno = value;
	}

	public void setSamcardno(String value) {
		this.samcardno = value;
	}

	public void setSubidyoddfare(long value) {
		this.subidyoddfare = value;
	}

	public void setSumfare(int value) {
		this.sumfare = value;
	}

	public void setTac(long value) {
		this.tac = value;
	}

	public void setTradecardtype(int value) {
		this.tradecardtype = value;
	}
	
	@Override
	public String toString() {
		// Builds JSON from the getters on each call, so the output always reflects the current
		// field values; null Strings and a null randomno are omitted under fastjson's defaults.
		return JSONObject.toJSONString(this);
	}

}
