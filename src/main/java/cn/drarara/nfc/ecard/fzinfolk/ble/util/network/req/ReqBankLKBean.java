/*
 * A serializable bean for one card transaction message: card and customer identity, balance and
 * amount, counters, random number, MAC and TAC. Callers fill it through the setters, and toString
 * renders it as JSON through fastjson, which reads the getters.
 */
package cn.drarara.nfc.ecard.fzinfolk.ble.util.network.req;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ReqBankLKBean implements Serializable {

	private static final long serialVersionUID = 5677915990184832940L;
	private int acccode;
	private String appid;
	private String asn;
	private int businesstype;// 业务类型
	private long cardno;// 卡内号
	private int cardsn;// 卡主索引号
	private long customerid;// 客户号码
	/**
	 * mac1, rand and tac are stored as numbers, so toString writes them as JSON numbers, not
	 * strings.
	 */
	private long mac1;
	private int notecase;
	/**
	 * The balance is a long while opfare and sumfare are int, so only the balance can hold amounts
	 * above Integer.MAX_VALUE.
	 */
	private long oddfare;// 卡余额
	private int opcount;// 交易计数
	private String opdt;// 操作日期
	private int opfare;// 操作金额
	private String outid;// 交易流水
	private int planid;
	private int processtype;// 操作方式
	private long rand;// 随机数rand
	private String rectype;
	private String samcardno;// SAM卡号
	private int saveopcount;// 写卡成功后交易计数值
	private int sumfare;// 总金额
	private long tac;// TAC校验码
	private int tradecardtype;// 交易卡型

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

	public void setAcccode(int value) {
		this.acccode = value;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public void setAsn(String value) {
		this.asn = value;
	}

	public void setBusinesstype(int value) {
		this.businesstype = value;
	}

	public void setCardno(long value) {
		this.cardno = value;
	}

	public void setCardsn(int value) {
		this.cardsn = value;
	}

	public void setCustomerid(long value) {
		this.customerid = value;
	}

	public void setMac1(long value) {
		this.mac1 = value;
	}

	public void setNotecase(int value) {
		this.notecase = value;
	}

	public void setOddfare(long value) {
		this.oddfare = value;
	}

	public void setOpcount(int value) {
		this.opcount = value;
	}

	public void setOpdt(String value) {
		this.opdt = value;
	}

	public void setOpfare(int value) {
		this.opfare = value;
	}

	/**
	 * fastjson's serialize = false flag is placed on this setter; getOutid and the outid field
	 * carry no annotation.
	 */
	@JSONField(serialize = false)
	public void setOutid(String value) {
		this.outid = value;
	}

	public void setPlanid(int value) {
		this.planid = value;
	}

	public void setProcesstype(int value) {
		this.processtype = value;
	}

	public void setRand(long value) {
		this.rand = value;
	}

	public void setRectype(String value) {
		this.rectype = value;
	}

	public void setSamcardno(String value) {
		this.samcardno = value;
	}

	public void setSaveopcount(int value) {
		this.saveopcount = value;
	}

	public void setSumfare(int value) {
		this.sumfare = value;
	}

	public void setTac(long value) {
		this.tac = value;
	}

	public void setTradecardtype(int value) {
		this.tradecardtype = value;
	}
	
	@Override
	public String toString() {
		// Each call builds a new JSON string from the getters. Primitive fields always appear, as
		// 0 when never set, while String fields left null are omitted under fastjson's default
		// settings.
		return JSONObject.toJSONString(this);
	}

}
