/*
 * Registration-by-phone request that reuses LoginReqData and adds customId and mobile. It targets
 * an action that both registers and logs in. The network type and app id are captured from
 * AppUtils when the object is built, and the overridden accessors route through these fields.
 */
package com.belvaza.rest.entities.regist;

import com.beldatix.common.utils.AppUtils;
import com.belvaza.rest.entities.login.LoginReqData;
import com.belvaza.support.SystemApplication;

public class RegistUserReqData extends LoginReqData {

	private String customId;

	private String mobile;

	// Own copies that shadow the parent's values; read through the overridden getters
	private String netWork = AppUtils.getNetworkType(SystemApplication.getAppContext());

	/**
	 * Computed once per instance, so a long-lived request object keeps the network type and app id
	 * read at creation time unless the setters change them.
	 */
	private int belvazaVersion = AppUtils.getAppId(SystemApplication.getAppContext());

	public String getCustomId() {
		return customId;
	}

	public String getMobile() {
		return mobile;
	}

	@Override
	public String getNetWork() {
		return netWork;
	}

	@Override
	public String getRequestMethod() {
		return "cam_iface40/registerUsersByTelAndLogin.action";
	}

	@Override
	public int getBelvazaVersion() {
		return belvazaVersion;
	}

	public void setCustomId(String customId) {
		this.customId = customId;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	/**
	 * The overridden setter writes only this class's field, and every read in this class goes
	 * through the overridden getter, which reads the same field.
	 */
	@Override
	public void setNetWork(String netWork) {
		this.netWork = netWork;
	}

	@Override
	public void setBelvazaVersion(int belvazaVersion) {
		this.belvazaVersion = belvazaVersion;
	}

}
