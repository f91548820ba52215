/*
 * A bean for a card-replacement transaction record, holding ids, a business serial, time strings,
 * and wallet and subsidy balances, which toString renders as JSON through fastjson.
 */
package com.drarara.mobile.ncp.ble.watchdata.util.network.req;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * 换卡交易流水请求参数bean
 * 
 */
public class ReqReplacementBean implements Serializable {

	private static final long serialVersionUID = -1062984858604413482L;

	private String asn;

	/**
	 * 业务序列号
	 */
	private int businesssn;

	/**
	 * cardno is a long while cardsn is an int; the two are set separately and never checked
	 * against each other.
	 */
	private long cardno;

	private int cardsn;

	private long customerid;
	/**
	 * 交易时间
	 */
	private String opdt;

	/**
	 * 重置日期
	 */
	private String resetdate;

	/**
	 * 换卡钱包余额
	 */
	private long suboddfareacc;

	/**
	 * 上送补助金额（卡内补助余额）
	 */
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

	public String getOpdt() {
		return opdt;
	}

	public String getResetdate() {
		return resetdate;
	}

	public long getSuboddfareacc() {
		return suboddfareacc;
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

	public void setOpdt(String opdt) {
		this.opdt = opdt;
	}

	public void setResetdate(String resetdate) {
		// The value is stored verbatim, unlike ReqRechargeM1Bean.setResetTime, which turns empty
		// input into eight zeros and strips dashes, so callers supply the final form here.
		this.resetdate = resetdate;
	}

	public void setSuboddfareacc(long suboddfareacc) {
		this.suboddfareacc = suboddfareacc;
	}

	public void setSubsidyoddfare(long subsidyoddfare) {
		this.subsidyoddfare = subsidyoddfare;
	}

	@Override
	public String toString() {
		// fastjson leaves null strings such as an unset asn, opdt or resetdate out of the JSON,
		// while unset long and int fields appear as 0.
		return JSONObject.toJSONString(this);
	}
}
