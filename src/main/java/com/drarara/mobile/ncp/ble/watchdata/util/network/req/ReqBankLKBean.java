/*
 * A flat, mutable bean of card, amount, counter and MAC values for one load record. Callers fill
 * it through setters, and toString renders every getter-backed property as JSON through fastjson,
 * so the getter names become the JSON keys.
 */
package com.drarara.mobile.ncp.ble.watchdata.util.network.req;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 圈存上送银行历史记录请求入参
 * 
 */
public class ReqBankLKBean implements Serializable {

	/**
	 * The fixed id keeps Java-serialized instances readable across builds as long as the field set
	 * stays compatible; removing or retyping a field breaks reading streams written before.
	 */
	private static final long serialVersionUID = 5677915990184832940L;
	private int acccode;
	private String appid;
	private String asn;
	private int businesstype;
	/**
	 * cardno, customerid, mac1, rand and tac are long, so values past 2147483647 fit, whereas the
	 * int amounts and counters such as opfare and sumfare wrap to negative past that bound.
	 */
	private long cardno;
	private int cardsn;
	private long customerid;
	private long mac1;
	private int notecase;// 0.使用指定面额，1.使用默认面额
	private long oddfare;
	private int opcount;
	/**
	 * The operation time is held as a plain string, and nothing here checks its format.
	 */
	private String opdt;
	private int opfare;
	private String outid;
	private int planid;
	private int processtype;
	private long rand;
	private String rectype;// 充值类型
	private String samcardno;
	private int saveopcount;
	private int sumfare;
	private long tac;
	private int tradecardtype;

	public int getAcccode() {
		return acccode;
	}

	public String getAppid() {
		return appid;
	}

	public String getAsn() {
		return asn;
	}

	public int getBusinesstype() {
		return businesstype;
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

	public long getMac1() {
		return mac1;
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

	public int getOpfare() {
		return opfare;
	}

	public String getOutid() {
		return outid;
	}

	public int getPlanid() {
		return planid;
	}

	public int getProcesstype() {
		return processtype;
	}

	public long getRand() {
		return rand;
	}

	public String getRectype() {
		return rectype;
	}

	public String getSamcardno() {
		return samcardno;
	}

	public int getSaveopcount() {
		return saveopcount;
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

	public void setAcccode(int acccode) {
		this.acccode = acccode;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public void setAsn(String asn) {
		this.asn = asn;
	}

	public void setBusinesstype(int businesstype) {
		this.businesstype = businesstype;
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

	public void setMac1(long mac1) {
		this.mac1 = mac1;
	}

	public void setNotecase(int notecase) {
		this.notecase = notecase;
	}

	public void setOddfare(long oddfare) {
		this.oddfare = oddfare;
	}

	public void setOpcount(int opcount) {
		this.opcount = opcount;
	}

	public void setOpdt(String opdt) {
		this.opdt = opdt;
	}

	public void setOpfare(int opfare) {
		this.opfare = opfare;
	}

	/**
	 * The fastjson annotation marks outid as serialize = false, and it sits on this setter;
	 * getOutid and the field carry no annotation.
	 */
	@JSONField(serialize = false)
	public void setOutid(String outid) {
		this.outid = outid;
	}

	public void setPlanid(int planid) {
		this.planid = planid;
	}

	public void setProcesstype(int processtype) {
		this.processtype = processtype;
	}

	public void setRand(long rand) {
		this.rand = rand;
	}

	public void setRectype(String rectype) {
		this.rectype = rectype;
	}

	public void setSamcardno(String samcardno) {
		this.samcardno = samcardno;
	}

	public void setSaveopcount(int saveopcount) {
		this.saveopcount = saveopcount;
	}

	public void setSumfare(int sumfare) {
		this.sumfare = sumfare;
	}

	public void setTac(long tac) {
		this.tac = tac;
	}

	public void setTradecardtype(int tradecardtype) {
		this.tradecardtype = tradecardtype;
	}

	@Override
	public String toString() {
		// fastjson omits null String fields by default, so an unset appid, opdt or rectype is
		// absent from the output, while unset int and long fields still appear as 0.
		return JSONObject.toJSONString(this);
	}

}
