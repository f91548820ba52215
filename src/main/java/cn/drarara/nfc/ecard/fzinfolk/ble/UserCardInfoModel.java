/*
 * Serializable holder for the card and holder details read from the Bluetooth card. It is filled
 * through its setters, and toString prints it as JSON using fastjson, which builds the text from
 * the getters.
 */
package cn.drarara.nfc.ecard.fzinfolk.ble;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * 用户卡信息：从蓝牙卡读出的持卡人、卡号及钱包余额（分）。
 */
public class UserCardInfoModel implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized instances readable across builds as long as the
	 * fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String asn;// 物理卡号
	private String asnAll;// 完整的物理卡号
	private String outid;// 学工号
	private String orgName;// 学校名称
	private String userName;// 用户姓名
	private String userID;// 用户编号
	private long customerid;// 客户号
	private long cardno;// 卡号
	private int cardsn;// 持卡序列号
	/**
	 * Both balances are whole cents held in a long, so a mainFare of 1250 stands for 12.50元.
	 */
	private long mainFare;// 主钱包余额
	private long subsidyFare;// 补助钱包余额

	public String getAsn() {
		return asn;
	}

	public void setAsn(String asn) {
		this.asn = asn;
	}

	public String getAsnAll() {
		return asnAll;
	}

	public void setAsnAll(String asnAll) {
		this.asnAll = asnAll;
	}

	public String getOutid() {
		return outid;
	}

	public void setOutid(String outid) {
		this.outid = outid;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public long getCustomerid() {
		return customerid;
	}

	public void setCustomerid(long customerid) {
		this.customerid = customerid;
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

	@Override
	public String toString() {
		// fastjson leaves null String fields out of the output by default, so an unset asn or
		// userName does not appear in the text.
		return JSON.toJSONString(this);
	}
}
