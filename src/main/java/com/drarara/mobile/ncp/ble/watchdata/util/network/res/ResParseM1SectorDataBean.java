/*
 * Holds card fields decoded from M1 sector data: counters, balances, identity numbers and the
 * holder's name, plus the raw sector data string. All fields are private behind getters and
 * setters, and toString turns the bean into JSON with fastjson.
 */
package com.drarara.mobile.ncp.ble.watchdata.util.network.res;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ResParseM1SectorDataBean implements Serializable {

	private static final long serialVersionUID = -1062984858604413482L;
	private String resetdate;// 复位日期

	private int saveopcount;// 储值计数器

	private int opcount;// 冲零计数器

	private int suboddfareacc;// 上海补助冲零余额累加

	/**
	 * Typed long rather than int, like cardno, so values above 2147483647 fit, for example an
	 * unsigned four-byte number up to 4294967295.
	 */
	private long customerid;// 客户编码（行政区域代码）

	private int subopcount;

	private int subsaveopcount;// 上海补助储值计数器

	private int sumfare;// 累计诸之额

	private int cardsn;// 卡序列号

	private long cardno;// 卡号

	private String username;// 持卡人姓名

	private String icno;// 卡状态

	private String mac1;// 紧急锁卡暂停功能

	/**
	 * Amount fields in this bean are int, which caps them at 2147483647 fen, about 21,474,836.47
	 * yuan.
	 */
	private int oddfare;// 消费额(单位：分)

	private String outid;// 学工号

	private String sectorData;// 卡扇区数据

	private String asn;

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

	public String getIcno() {
		return icno;
	}

	public String getMac1() {
		return mac1;
	}

	public int getOddfare() {
		return oddfare;
	}

	public int getOpcount() {
		return opcount;
	}

	public String getOutid() {
		return outid;
	}

	public String getResetdate() {
		return resetdate;
	}

	public int getSaveopcount() {
		return saveopcount;
	}

	public String getSectorData() {
		return sectorData;
	}

	public int getSuboddfareacc() {
		return suboddfareacc;
	}

	public int getSubopcount() {
		return subopcount;
	}

	public int getSubsaveopcount() {
		return subsaveopcount;
	}

	public int getSumfare() {
		return sumfare;
	}

	public String getUsername() {
		return username;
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

	public void setIcno(String icno) {
		this.icno = icno;
	}

	public void setMac1(String mac1) {
		this.mac1 = mac1;
	}

	public void setOddfare(int oddfare) {
		this.oddfare = oddfare;
	}

	public void setOpcount(int opcount) {
		this.opcount = opcount;
	}

	public void setOutid(String outid) {
		this.outid = outid;
	}

	public void setResetdate(String resetdate) {
		this.resetdate = resetdate;
	}

	public void setSaveopcount(int saveopcount) {
		this.saveopcount = saveopcount;
	}

	@JSONField(serialize = false)
	public void setSectorData(String sectorData) {
		this.sectorData = sectorData;
	}

	public void setSuboddfareacc(int suboddfareacc) {
		this.suboddfareacc = suboddfareacc;
	}

	public void setSubopcount(int subopcount) {
		this.subopcount = subopcount;
	}

	public void setSubsaveopcount(int subsaveopcount) {
		this.subsaveopcount = subsaveopcount;
	}

	public void setSumfare(int sumfare) {
		this.sumfare = sumfare;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	/**
	 * fastjson builds the output from the getters, so renaming a getter changes the matching JSON
	 * key.
	 */
	@Override
	public String toString() {
		return JSONObject.toJSONString(this);
	}
}
