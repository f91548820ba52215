/*
 * Holds a card-binding record: a default-card flag and a nested EcardInfo that carries the card's
 * details as plain strings. Both classes are serializable beans with no-argument construction and
 * getter/setter pairs, so they are filled one field at a time. The code itself does no parsing,
 * checking or conversion of any value.
 */
package com.belvaza.rest.entities.login;

import java.io.Serializable;

public class BindEcardInfo implements Serializable {

	
	/**
	 * False until setDefaultCard is called, because a boolean field starts false; the getter is
	 * named getDefaultCard, not isDefaultCard.
	 */
	private boolean defaultCard;
	
	/**
	 * Null until setParam is called, so anyone reading card details through getParam must handle
	 * that case.
	 */
	private	EcardInfo param;
	
	public boolean getDefaultCard(){
		return defaultCard;
	}
	public EcardInfo getParam(){
		return param;
	}
	public void setDefaultCard(boolean isDefault){
		this.defaultCard=isDefault;
	}
	public void setParam(EcardInfo param){
		this.param=param;
	}
	/**
	 * Leaves both fields at their defaults, false and null.
	 */
	public BindEcardInfo(){}
	
	/**
	 * Every field is a String, including the balance and subsidy amounts, so a caller must parse
	 * them before any arithmetic or comparison. Each field stays null until its setter runs.
	 */
	public static class EcardInfo implements Serializable{
		private String asn;
	    private String cardNo;// 一卡通号
	    private String cardSn;// 物理卡号
	    /**
	     * The codes in the comment are kept as text, for example "2" rather than 2, and
	     * setCardType stores any string without checking it against that list.
	     */
	    private String cardType;// 1：养老金卡 2：学生证 3：其他
	    private String cardkind;// 卡类别
	    private String cardopertype;
	    private String cardsfid;
	    private String customerid;
	    private String dqcode;
	    private String idNo;
	    private String lastFareDate;
	    /**
	     * Kept as received; no numeric format or unit is enforced here.
	     */
	    private String mainFare;// 卡余额
	    private String mobile;
	    private String name;
	    private String outid;
	    private String regstartyear;
	    private String status;// 卡状态
	    private String subsidyFare;// 补贴金额

		public String getAsn() {
			return asn;
		}
		public String getCardNo() {
			return cardNo;
		}
		public String getCardSn() {
			return cardSn;
		}
		public String getCardType() {
			return cardType;
		}
		public String getCardkind() {
			return cardkind;
		}
		public String getCardopertype() {
			return cardopertype;
		}
		public String getCardsfid() {
			return cardsfid;
		}
		public String getCustomerid() {
			return customerid;
		}
		public String getDqcode() {
			return dqcode;
		}
		public String getIdNo() {
			return idNo;
		}
		public String getLastFareDate() {
			return lastFareDate;
		}
		public String getMainFare() {
			return mainFare;
		}
		public String getMobile() {
			return mobile;
		}
		public String getName() {
			return name;
		}
		public String getOutid() {
			return outid;
		}
		public String getRegstartyear() {
			return regstartyear;
		}
		public String getStatus() {
			return status;
		}
		public String getSubsidyFare() {
			return subsidyFare;
		}
		/**
		 * Each setter stores the given reference as is, null included.
		 */
		public void setAsn(String asn) {
			this.asn = asn;
		}
		public void setCardNo(String cardNo) {
			this.cardNo = cardNo;
		}
		public void setCardSn(String cardSn) {
			this.cardSn = cardSn;
		}
		public void setCardType(String cardType) {
			this.cardType = cardType;
		}
		public void setCardkind(String cardkind) {
			this.cardkind = cardkind;
		}
		public void setCardopertype(String cardopertype) {
			this.cardopertype = cardopertype;
		}
		public void setCardsfid(String cardsfid) {
			this.cardsfid = cardsfid;
		}
		public void setCustomerid(String customerid) {
			this.customerid = customerid;
		}
		public void setDqcode(String dqcode) {
			this.dqcode = dqcode;
		}
		public void setIdNo(String idNo) {
			this.idNo = idNo;
		}
		public void setLastFareDate(String lastFareDate) {
			this.lastFareDate = lastFareDate;
		}
		public void setMainFare(String mainFare) {
			this.mainFare = mainFare;
		}
		public void setMobile(String mobile) {
			this.mobile = mobile;
		}
		public void setName(String name) {
			this.name = name;
		}
		public void setOutid(String outid) {
			this.outid = outid;
		}
		public void setRegstartyear(String regstartyear) {
			this.regstartyear = regstartyear;
		}
		public void setStatus(String status) {
			this.status = status;
		}
		public void setSubsidyFare(String subsidyFare) {
			this.subsidyFare = subsidyFare;
		}
	    
	}

}
