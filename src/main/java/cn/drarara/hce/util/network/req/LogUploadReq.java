/*
 * Log-upload request with a description and optional customer and unit codes. Its toString stamps
 * createTime with the current time before BaseReq turns the object into JSON.
 */
package cn.drarara.hce.util.network.req;

import cn.drarara.hce.util.network.base.request.BaseMobileReq;

import java.util.Date;

public class LogUploadReq extends BaseMobileReq {

	private static final long serialVersionUID = 4162611895164461639L;

	private String description;
	
	private Date createTime;
	
	private String customerCode;
	
	private String unitCode;
	

	
	/**
	 * Leaves customerCode and unitCode null; the three-argument constructor fills them.
	 */
	public LogUploadReq(String description) {
		super();
		setCommand(SPTSM_LOG_UPLOAD);
		this.description = description;
	}

	
	public LogUploadReq(String customerCode,String unitCode,String description) {
		super();
		setCommand(SPTSM_LOG_UPLOAD);
		this.unitCode = unitCode;
		this.customerCode = customerCode;
		this.description = description;
	}


	public Date getCreateTime() {
		return createTime;
	}


	public String getCustomerCode() {
		return customerCode;
	}


	public String getDescription() {
		return description;
	}


	public String getUnitCode() {
		return unitCode;
	}


	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}


	public void setCustomerCode(String customerCode) {
		this.customerCode = customerCode;
	}


	public void setDescription(String description) {
		this.description = description;
	}


	public void setUnitCode(String unitCode) {
		this.unitCode = unitCode;
	}


	/**
	 * Each call overwrites createTime, so the field is null until the first toString, and two
	 * calls can give different JSON.
	 */
	@Override
	public String toString() {
		// 序列化时记录当前时间
		this.setCreateTime(new Date(System.currentTimeMillis()));
		return super.toString();
	}
	
	
}
