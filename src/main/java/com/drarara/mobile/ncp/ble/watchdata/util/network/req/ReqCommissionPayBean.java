/*
 * A mutable bean for one standalone-consumption record, holding card and SAM identifiers, amounts,
 * balances, counters, MAC2 and TAC. Callers set each value, and toString serializes the bean to
 * JSON through fastjson, with getter names as keys. Every field except randomno is a primitive or
 * a String, so unset numbers read as 0 rather than null.
 */
package com.drarara.mobile.ncp.ble.watchdata.util.network.req;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * 独立消费上送银行历史记录请求参数bean
 * 
 */
public class ReqCommissionPayBean implements Serializable {

	/**
	 * The fixed id keeps previously serialized instances readable only while fields are not
	 * removed or retyped.
	 */
	private static final long serialVersionUID = -9044777235205234555L;

	/**
	 * 认证代理工具产生的流水号
	 */
	private String delegateoutid;
	/**
	 * 帐户类型
	 */
	private int acccode;
	/**
	 * Sam卡号
	 */
	private String samcardno;
	/**
	 * Sam卡号内部序列号
	 */
	private String asn;
	/**
	 * 现金卡序列号
	 */
	private long cardno;
	/**
	 * 现金卡物理卡号
	 */
	private int cardsn;
	/**
	 * 人员信息id
	 */
	private long customerid;
	/**
	 * 营业点字典表ID
	 */
	private int fareid;
	/**
	 * 文件标识
	 */
	private String fid;

	/**
	 * 导入补助批次id
	 */
	private int importid;

	/**
	 * mac2
	 */
	private long mac2;

	/**
	 * 指定面额
	 */
	private int notecase;

	/**
	 * 本次余额(分)
	 */
	private long oddfare;

	/**
	 * As an int with no initializer, opcount reads 0 until set, and toString then writes 0 rather
	 * than leaving the key out.
	 */
	private int opcount;

	/**
	 * 支付时间
	 */
	private String opdt;

	/**
	 * Like opcount, operationtype defaults to 0, so a missing setOperationtype call cannot be told
	 * apart from an explicit 0 in the JSON.
	 */
	private int operationtype;

	/**
	 * 交易金额
	 */
	private int opfare;

	/**
	 * 认证代理工具产生的流水号
	 */
	private String outid;

	/**
	 * 终端流水号
	 */
	private Long randomno;

	/**
	 * 本次补助余额
	 */
	private long subidyoddfare;

	/**
	 * 充值交易总金额
	 */
	private int sumfare;

	/**
	 * tac
	 */
	private long tac;

	/**
	 * 现金卡交易类型代码
	 */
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

	/**
	 * The bean holds MAC2 as a long and does no check or conversion on it; the same holds for
	 * getTac.
	 */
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

	/**
	 * This returns the boxed Long, which stays null until setRandomno is called; unboxing it into
	 * a long then throws NullPointerException, and while it is null fastjson leaves the key out of
	 * toString.
	 */
	public Long getRandomno() {
		return randomno;
	}

	public String getSamcardno() {
		return samcardno;
	}

	/**
	 * The JSON key follows this getter's spelling, subidyoddfare, so renaming the method changes
	 * the key that fastjson writes.
	 */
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

	public void setAcccode(int acccode) {
		this.acccode = acccode;
	}

	public void setAsn(String asn) {
		this.asn = asn;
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

	public void setDelegateoutid(String delegateoutid) {
		this.delegateoutid = delegateoutid;
	}

	public void setFareid(int fareid) {
		this.fareid = fareid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public void setImportid(int importid) {
		this.importid = importid;
	}

	public void setMac2(long mac2) {
		this.mac2 = mac2;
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

	public void setOperationtype(int operationtype) {
		this.operationtype = operationtype;
	}

	public void setOpfare(int opfare) {
		this.opfare = opfare;
	}

	/**
	 * outid and delegateoutid are separate fields set independently, and nothing in this bean
	 * copies one to the other.
	 */
	public void setOutid(String outid) {
		this.outid = outid;
	}

	/**
	 * This setter accepts null, unlike the primitive setters around it.
	 */
	public void setRandomno(Long randomno) {
		this.randomno = randomno;
	}

	public void setSamcardno(String samcardno) {
		this.samcardno = samcardno;
	}

	public void setSubidyoddfare(long subidyoddfare) {
		this.subidyoddfare = subidyoddfare;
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
		// fastjson reads the runtime class's getters: null Strings are dropped, while primitives
		// are always written.
		return JSONObject.toJSONString(this);
	}

}
