/*
 * Serializable holder for one user's card data as returned by CardInfoReader and passed to the
 * next screen inside a Bundle. A false hasData marks a failed read whose reason is in errorMsg.
 * toString renders the whole model as JSON with fastjson for logging.
 */
package com.drarara.mobile.ncp.ble.watchdata;

import com.alibaba.fastjson.JSON;
import com.belvaza.rest.entities.ecard.TradingRecordInfo;

import java.io.Serializable;
import java.util.List;

/*
 * 用户卡信息数据结构
 */
public class UserCardInfoModel implements Serializable {

	/**
	 * A fixed value lets serialized instances be read back while fields stay compatible. Changing
	 * it makes previously serialized data fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 798228627721239484L;
	private String userID;// 用户编号
	private String userName;// 用户姓名
	private long cardno;// 用户卡卡号
	private int cardsn;// 卡内交易流水号
	private String orgName;//部门名称
	private String asn;// 物理卡号
	private String samNo;// SAM编号
	private Long customerid;// 学校编码
	public String getSamNo() {
		return samNo;
	}

	public void setSamNo(String samNo) {
		this.samNo = samNo;
	}
	private long mainFare;// 本钱余额
	private long subsidyFare;// 补助余额
	private Long configId;// 钱包标识id
	private String asnAll;// 完整的物理卡号
	private String cardSessionId;// 领卡后台传来的sessionid

	/**
	 * PairActivity checks this flag before opening the next screen and shows errorMsg when it is
	 * false.
	 */
	private boolean hasData;// 如果hasData是false，则errorMsg是错误的信息，否则errorMsg是空的
	private String errorMsg;// 错误信息
    private String outid;

	/**
	 * hasData starts true, so a model filled field by field counts as a successful read.
	 */
	public UserCardInfoModel() {
		this.hasData = true;
	}

	/**
	 * Used for failures; for example, new UserCardInfoModel(false, msg) leads PairActivity to show
	 * msg.
	 */
	public UserCardInfoModel(boolean hasData, final String errorMsg) {
		this.hasData = hasData;
		this.errorMsg = errorMsg;
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public long getCardno() {
		return cardno;
	}

	public void setCardno(long cardno) {
		this.cardno = cardno;
	}

	public int getCardsn() {
		return cardsn;
	}

	public void setCardsn(int cardsn) {
		this.cardsn = cardsn;
	}

	public String getAsn() {
		return asn;
	}

	public void setAsn(String asn) {
		this.asn = asn;
	}

	public long getMainFare() {
		return mainFare;
	}

	public void setMainFare(long mainFare) {
		this.mainFare = mainFare;
	}

	public long getSubsidyFare() {
		return subsidyFare;
	}

	public void setSubsidyFare(long subsidyFare) {
		this.subsidyFare = subsidyFare;
	}

	public Long getConfigId() {
		return configId;
	}

	public void setConfigId(Long configId) {
		this.configId = configId;
	}

	public Long getCustomerid() {
		return customerid;
	}

	public void setCustomerid(Long customerid) {
		this.customerid = customerid;
	}

	public String getAsnAll() {
		return asnAll;
	}

	public void setAsnAll(String asnAll) {
		this.asnAll = asnAll;
	}

	public String getCardSessionId() {
		return cardSessionId;
	}

	public void setCardSessionId(String cardSessionId) {
		this.cardSessionId = cardSessionId;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public boolean isHasData() {
		return hasData;
	}

	public void setHasData(boolean hasData) {
		this.hasData = hasData;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public String getOutid() {
		return outid;
	}

	public void setOutid(String outid) {
		this.outid = outid;
	}

	public List<TradingRecordInfo> getTradingRecords() {
		return tradingRecords;
	}

	public void setTradingRecords(List<TradingRecordInfo> tradingRecords) {
		this.tradingRecords = tradingRecords;
	}

	/**
	 * Written out along with the model whenever it is serialized, so every element must serialize
	 * too.
	 */
	private List<TradingRecordInfo> tradingRecords;// 交易记录

	@Override
	public String toString() {
		// fastjson builds the JSON from the getters, so the output includes hasData, errorMsg and
		// tradingRecords.
		return JSON.toJSONString(this);
	}
	
}
