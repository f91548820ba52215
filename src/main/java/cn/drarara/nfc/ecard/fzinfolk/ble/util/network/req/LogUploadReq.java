/*
 * Log upload request: customer and unit codes plus a description, with the command fixed in the
 * constructor and sent as JSON by the inherited toString.
 */
package cn.drarara.nfc.ecard.fzinfolk.ble.util.network.req;

import cn.drarara.nfc.ecard.fzinfolk.ble.util.network.base.request.BaseMobileReq;

import java.util.Date;

/**
 * 日志上传请求。
 */
public class LogUploadReq extends BaseMobileReq {
	private static final long serialVersionUID = 1L;

	private String description;
	private Date createTime;
	private String customerCode;
	private String unitCode;

	public LogUploadReq(String customerCode, String unitCode, String description) {
		setCommand(SPTSM_LOG_UPLOAD);
		this.customerCode = customerCode;
		this.unitCode = unitCode;
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public String getCustomerCode() {
		return customerCode;
	}

	public String getUnitCode() {
		return unitCode;
	}

	/** The time is taken when the request is written out. */
	@Override
	public String toString() {
		// createTime stays null until toString runs, and each call stamps a fresh time, so writing
		// the same request twice gives two different times.
		this.createTime = new Date();
		return super.toString();
	}
}
