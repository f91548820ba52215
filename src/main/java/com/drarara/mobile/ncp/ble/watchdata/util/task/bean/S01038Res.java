/*
 * Plain holder for a card-information response: card number, type, several data-area versions,
 * open date, a status code and result text, all stored as strings. toString returns its JSON form
 * through fastjson.
 */
package com.drarara.mobile.ncp.ble.watchdata.util.task.bean;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * Every field is a String, including the status code, so _code has to be compared as text rather
 * than as a number.
 */
public class S01038Res implements Serializable {

	private static final long serialVersionUID = -5157650813691023942L;
	private String cardNumber; // 卡号
	private String cardType; // 卡类型
	private String ecardVersion; // EC数据区版本
	private String otherInfo; // 其他信息
	private String qzVersion; // 圈存数据区版本
	private String selfVersion; // 自己版本区
	private String sysOpenDt; // 系统开通日期
	private String _code; // 状态码
	private String _result;// 结果

	public String getCardNumber() {
		return cardNumber;
	}

	public String getCardType() {
		return cardType;
	}

	public String getEcardVersion() {
		return ecardVersion;
	}

	public String getOtherInfo() {
		return otherInfo;
	}

	public String getQzVersion() {
		return qzVersion;
	}

	public String getSelfVersion() {
		return selfVersion;
	}

	public String getSysOpenDt() {
		return sysOpenDt;
	}

	public String get_code() {
		return _code;
	}

	public String get_result() {
		return _result;
	}

	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public void setEcardVersion(String ecardVersion) {
		this.ecardVersion = ecardVersion;
	}

	public void setOtherInfo(String otherInfo) {
		this.otherInfo = otherInfo;
	}

	public void setQzVersion(String qzVersion) {
		this.qzVersion = qzVersion;
	}

	public void setSelfVersion(String selfVersion) {
		this.selfVersion = selfVersion;
	}

	public void setSysOpenDt(String sysOpenDt) {
		this.sysOpenDt = sysOpenDt;
	}

	public void set_code(String _code) {
		this._code = _code;
	}

	public void set_result(String _result) {
		this._result = _result;
	}

	/**
	 * fastjson serializes through the getters, so renaming get_code or get_result changes the JSON
	 * keys it emits.
	 */
	@Override
	public String toString() {
		return JSON.toJSONString(this);
	}

}
