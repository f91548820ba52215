/*
 * Builds the "drawMoneyLog" report sent after an NFC recharge. The constructor presets the device
 * model and the card type, and DrawMoneyVo entries are collected through addData. The card type
 * starts as the CPU constant and can be switched with setCardType(CARDTYPE_M1).
 */
package cn.drarara.nfc.ecard.fzinfolk.util.network.req;

import android.os.Build;

import cn.drarara.nfc.ecard.fzinfolk.util.network.base.request.BaseReq;

import java.util.ArrayList;
import java.util.List;

/**
 * nfc充值完成上报请求
 */
public class ReqDrawMoneyLog extends BaseReq {
	private static final long serialVersionUID = -1062984858604413482L;

	/**
	 * CPU卡
	 */
	public static final String CARDTYPE_CUP = "CPU卡";

	/**
	 * M1卡
	 */
	public static final String CARDTYPE_M1 = "M1卡";

	// 请求参数
	private String customerCode;// 用户编码
	private String model;// 设备型号
	private String mobile;
	/**
	 * The list stays null until addData or setData runs, so getData returns null for a report with
	 * no entries.
	 */
	private List<DrawMoneyVo> data;// 参数
	private String cardType;// 卡类型
	private String outId;
	private long totalCostTime;

	public ReqDrawMoneyLog() {
		setCommand("drawMoneyLog");
		setModel(Build.MODEL);
		setCardType(CARDTYPE_CUP);
	}

	/**
	 * The list is created on the first call. After setData, entries are appended to the caller's
	 * own list, because setData keeps that reference and does not copy it.
	 */
	public void addData(DrawMoneyVo vo) {
		if (data == null) {
			data = new ArrayList<DrawMoneyVo>();
		}
		data.add(vo);
	}

	public String getCardType() {
		return cardType;
	}

	public String getCustomerCode() {
		return customerCode;
	}

	public List<DrawMoneyVo> getData() {
		return data;
	}

	public String getMobile() {
		return mobile;
	}

	public String getModel() {
		return model;
	}

	public String getOutId() {
		return outId;
	}

	public long getTotalCostTime() {
		return totalCostTime;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public void setCustomerCode(String customerCode) {
		this.customerCode = customerCode;
	}

	public void setData(List<DrawMoneyVo> data) {
		this.data = data;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public void setOutId(String outId) {
		this.outId = outId;
	}

	public void setTotalCostTime(long totalCostTime) {
		this.totalCostTime = totalCostTime;
	}

}
