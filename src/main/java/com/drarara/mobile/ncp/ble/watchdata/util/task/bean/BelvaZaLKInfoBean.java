/*
 * Holds one card's identity fields, fare amounts and a list of child entries, and serializes them
 * to JSON with fastjson. addChild turns each ResReplacementBean into a BelvaZaLKInfoChildBean.
 * toString sets lkCount from the list size before serializing, so the JSON count always matches
 * the entries.
 */
package com.drarara.mobile.ncp.ble.watchdata.util.task.bean;

import com.alibaba.fastjson.JSONObject;
import com.drarara.mobile.ncp.ble.watchdata.util.network.res.ResReplacementBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BelvaZaLKInfoBean implements Serializable {
	private static final long serialVersionUID = 8283484931410353501L;
	private long customerId;// 客户ID
	private long cardNo;// 卡号
	private String userId;// 卡识别号
	private String uid;
	private String asn;
	private int cardSn;// 卡序列号
	private int oddfare;// 可领款
	private int lkCount;// 未领款条数
	private String icno;
	private String cardType = "2";
	private int subOddfare;
	private String outId;
	/**
	 * Starts empty rather than null. setLkMoneys can replace it, and a null list makes toString
	 * throw NullPointerException.
	 */
	private List<BelvaZaLKInfoChildBean> lkMoneys = new ArrayList<BelvaZaLKInfoChildBean>();

	/**
	 * Ignores null input. Every other call appends an entry, so duplicates are kept and the list
	 * grows by exactly one.
	 */
	public void addChild(ResReplacementBean rep) {
		if (rep != null) {
			BelvaZaLKInfoChildBean child = new BelvaZaLKInfoChildBean(rep.OPFARE, rep.ACCDESCRP, rep.NOTECASE,
					rep.BUSINESSTYPE, rep.RESETDT);
			lkMoneys.add(child);
		}
	}

	public String getAsn() {
		return asn;
	}

	public long getCardNo() {
		return cardNo;
	}

	public int getCardSn() {
		return cardSn;
	}

	public String getCardType() {
		return cardType;
	}

	public long getCustomerId() {
		return customerId;
	}

	public String getIcno() {
		return icno;
	}

	public int getLkCount() {
		return lkCount;
	}

	public List<BelvaZaLKInfoChildBean> getLkMoneys() {
		return lkMoneys;
	}

	public int getOddfare() {
		return oddfare;
	}

	public String getOutId() {
		return outId;
	}

	public int getSubOddfare() {
		return subOddfare;
	}

	public String getUid() {
		return uid;
	}

	public String getUserId() {
		return userId;
	}

	public void setAsn(String asn) {
		this.asn = asn;
	}

	public void setCardNo(long cardNo) {
		this.cardNo = cardNo;
	}

	public void setCardSn(int cardSn) {
		this.cardSn = cardSn;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public void setCustomerId(long customerId) {
		this.customerId = customerId;
	}

	public void setIcno(String icno) {
		this.icno = icno;
	}

	public void setLkCount(int lkCount) {
		this.lkCount = lkCount;
	}

	public void setLkMoneys(List<BelvaZaLKInfoChildBean> lkMoneys) {
		this.lkMoneys = lkMoneys;
	}

	public void setOddfare(int oddfare) {
		this.oddfare = oddfare;
	}

	public void setOutId(String outId) {
		this.outId = outId;
	}

	public void setSubOddfare(int subOddfare) {
		this.subOddfare = subOddfare;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * Has a side effect: it overwrites lkCount with the list size, so any value given to
	 * setLkCount is lost when the bean is serialized.
	 */
	@Override
	public String toString() {
		this.setLkCount(lkMoneys.size());
		return JSONObject.toJSONString(this);
	}

}
