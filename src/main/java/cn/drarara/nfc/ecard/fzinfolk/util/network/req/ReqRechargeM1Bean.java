/*
 * Builds the "rechargeM1" request for an M1 card. setResetTime and setTime normalize their inputs,
 * while every other setter stores its value as given.
 */
package cn.drarara.nfc.ecard.fzinfolk.util.network.req;

import cn.drarara.nfc.ecard.fzinfolk.util.StringUtil;
import cn.drarara.nfc.ecard.fzinfolk.util.network.base.request.BaseMobileReq;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * M1卡充值请求
 */
public class ReqRechargeM1Bean extends BaseMobileReq {
	private static final long serialVersionUID = -1062984858604413482L;

	private String cardno;// 卡号
	private int money;// 充值金额
	private String resetTime;
	private String sectorData;
	private String time;// 时间
	private String v;
	private long version;
	private int wallet;

	public ReqRechargeM1Bean() {
		setCommand("rechargeM1");
	}

	public String getCardno() {
		return cardno;
	}

	public int getMoney() {
		return money;
	}

	public String getResetTime() {
		return resetTime;
	}

	public String getSectorData() {
		return sectorData;
	}

	public String getTime() {
		return time;
	}

	public String getV() {
		return v;
	}

	public long getVersion() {
		return version;
	}

	public int getWallet() {
		return wallet;
	}

	public void setCardno(String card) {
		this.cardno = card;
	}

	public void setMoney(int money) {
		this.money = money;
	}

	/**
	 * The value is reduced to the 8-character yyyyMMdd form. An empty value becomes "00000000", an
	 * 8-character value is kept, and a 10-character value loses its dashes, so "1234-56-78"
	 * becomes "12345678".
	 */
	public void setResetTime(String resetTime) {
		if (StringUtil.isEmpty(resetTime)) {
			this.resetTime = "00000000";
		} else {
			if (resetTime.length() == 8) {
				this.resetTime = resetTime;
			} else if (resetTime.length() == 10) {
				this.resetTime = resetTime.replaceAll("-", "");
			} else {
				// Other lengths are parsed with the pattern "yyyy-MM-dd hh:mm:ss" and reformatted
				// to the date part only. If parsing fails, the stack trace is printed and the raw
				// string is stored unchanged.
				SimpleDateFormat sqlDf = new SimpleDateFormat(
						"yyyy-MM-dd hh:mm:ss", Locale.CHINA);
				SimpleDateFormat needDf = new SimpleDateFormat("yyyyMMdd",
						Locale.CHINA);
				try {
					Date date = sqlDf.parse(resetTime);
					this.resetTime = needDf.format(date);
				} catch (ParseException e) {
					e.printStackTrace();
					this.resetTime = resetTime;
				}
			}

		}
	}

	public void setSectorData(String sectorData) {
		this.sectorData = sectorData;
	}

	/**
	 * Empty input becomes fourteen zeros, and any other value is stored whatever its length. The
	 * getter returns null until this setter is called, because the placeholder is applied only
	 * here.
	 */
	public void setTime(String time) {
		if (StringUtil.isEmpty(time)) {
			this.time = "00000000000000";
		} else {
			this.time = time;
		}
	}

	public void setV(String v) {
		this.v = v;
	}

	public void setVersion(long version) {
		this.version = version;
	}

	public void setWallet(int money) {
		this.wallet = money;
	}

}
