/*
 * Collects the card, account and device details for one record, plus a list of child amount
 * entries, and renders the whole thing as JSON. The constructor fills in the phone model and OS
 * release from Build, and cardType starts as "2". Each ResReplacementBean passed to addChild or
 * addChild4Fail becomes a child entry with status 0 or 1. toString stores the child count in
 * lkCount before serializing, so the count in the output matches the list.
 */
package cn.drarara.nfc.ecard.fzinfolk.util.task.bean;

import android.os.Build;

import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResReplacementBean;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BelvaZaLKInfoBean implements Serializable {

	private static final long serialVersionUID = 8283484931410353501L;
	private String icno;
	private long cardNo;
	private String cardType = "2";
	private long customerId;
	private String userId;
	private int cardSn;
	private String asn;
	private int subOddfare;
	private int oddfare;
	private String outId;
	private String mobileModel;
	private String os;
	private String uid;
	private int lkCount;
	/**
	 * Starts as an empty list rather than null, so the add methods and toString can append and
	 * count at once; setLkMoneys replaces it wholesale.
	 */
	private List<BelvaZaLKInfoChildBean> lkMoneys = new ArrayList<>();

	public BelvaZaLKInfoBean() {
		super();
		setMobileModel(Build.MODEL);
		setOs(Build.VERSION.RELEASE);
	}

	/**
	 * Null input is ignored. The child copies OPFARE, ACCDESCRP, NOTECASE, BUSINESSTYPE and
	 * RESETDT and gets status 0.
	 */
	public void addChild(ResReplacementBean bean) {
		if (bean != null) {
			BelvaZaLKInfoChildBean temp = new BelvaZaLKInfoChildBean(
					bean.OPFARE, bean.ACCDESCRP, bean.NOTECASE,
					bean.BUSINESSTYPE, bean.RESETDT);
			lkMoneys.add(temp);
		}
	}

	/**
	 * Same copy as addChild, but the child is marked with status 1.
	 */
	public void addChild4Fail(ResReplacementBean bean) {
		if (bean != null) {
			BelvaZaLKInfoChildBean temp = new BelvaZaLKInfoChildBean(
					bean.OPFARE, bean.ACCDESCRP, bean.NOTECASE,
					bean.BUSINESSTYPE, bean.RESETDT, 1);
			lkMoneys.add(temp);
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

	public String getMobileModel() {
		return mobileModel;
	}

	public int getOddfare() {
		return oddfare;
	}

	public String getOs() {
		return os;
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

	public void setMobileModel(String mobileModel) {
		this.mobileModel = mobileModel;
	}

	public void setOddfare(int oddfare) {
		this.oddfare = oddfare;
	}

	public void setOs(String os) {
		this.os = os;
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

	@Override
	public String toString() {
		// Calling toString overwrites lkCount: with two added children it becomes 2 even if
		// setLkCount(5) was called earlier. fastjson then writes the fields out through the
		// getters.
		setLkCount(lkMoneys.size());

		return JSONObject.toJSONString(this);
	}

}
