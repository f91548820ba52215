/*
 * A load request for an M1 card, with the command preset to rechargeM1. Its two time setters
 * normalize their input: they substitute zero-filled strings for empty values and reshape the
 * reset date to eight characters where they can.
 */
package com.drarara.mobile.ncp.ble.watchdata.util.network.req;

import com.drarara.mobile.ncp.ble.watchdata.util.StringUtil;
import com.drarara.mobile.ncp.ble.watchdata.util.network.base.request.BaseMobileReq;
import com.drarara.mobile.ncp.ble.watchdata.util.network.base.request.IRequest;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 码自动公交平台圈存
 *
 */
public class ReqRechargeM1Bean extends BaseMobileReq {

	private static final long serialVersionUID = -1062984858604413482L;

	/**
	 * 现金卡物理卡号
	 */
	private String cardno;
	/**
	 * 圈存金额
	 */
	private long money;

	/**
	 * 卡内重置日期
	 */
	private String resetTime;

	/**
	 * 扇区数据
	 */
	private String sectorData;

	/**
	 * 充值时间
	 */
	private String time;

	/**
	 * 充值版本号
	 */
	private long version;

	/**
	 * 钱包序号
	 */
	private int wallet;

	public ReqRechargeM1Bean() {
		super();
		setCommand(IRequest.SPTSM_DATATRANSFER_RECHARGEM1);
	}

	public String getCardno() {
		return cardno;
	}

	public long getMoney() {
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

	public long getVersion() {
		return version;
	}

	public int getWallet() {
		return wallet;
	}

	public void setCardno(String cardno) {
		this.cardno = cardno;
	}

	public void setMoney(long money) {
		this.money = money;
	}

	public void setResetTime(String resetTime) {
		// Empty input becomes eight zeros, and any 8-character value is kept unchecked.
		if (StringUtil.isEmpty(resetTime)) {
			this.resetTime = "00000000";
		} else {
			if (resetTime.length() == 8) {
				this.resetTime = resetTime;
			} else if (resetTime.length() == 10) {
				this.resetTime = resetTime.replaceAll("-", "");
			} else {
				// Any other length is parsed as yyyy-MM-dd hh:mm:ss and reformatted to yyyyMMdd,
				// which drops the time part; SimpleDateFormat is lenient by default, so
				// out-of-range fields roll over instead of failing.
				SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.CHINA);
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
				try {
					this.resetTime = sdf.format(sdf1.parse(resetTime));
				} catch (ParseException e) {
					e.printStackTrace();
					// Unparseable input is stored unchanged, so resetTime may then not be 8
					// characters long.
					this.resetTime = resetTime;
				}

			}
		}

	}

	public void setSectorData(String sectorData) {
		this.sectorData = sectorData;
	}

	public void setTime(String time) {
		// Empty input becomes fourteen zeros, and anything else is stored as given with no format
		// check.
		if (StringUtil.isEmpty(time)) {
			this.time = "00000000000000";
		} else {
			this.time = time;
		}
	}

	public void setVersion(long version) {
		this.version = version;
	}

	public void setWallet(int wallet) {
		this.wallet = wallet;
	}
}
