/*
 * Builds the JSON body for a third-party account registration call. The caller fills in customId,
 * type, nickname, unionid and thirdImgUrl through setters, while the device, network, qudao and
 * belvazaVersion fields fill themselves in when the object is created. getRequestMethod gives the
 * path the body is sent to, and toJsonString turns the whole object into that body with fastjson.
 */
package com.belvaza.rest.entities.login;

import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.beldatix.common.utils.AppUtils;
import com.beldatix.mobile.client.JsonTransfer;
import com.beldatix.mobile.client.RequestData;
import com.belvaza.support.SystemApplication;

public class RegistThirdAccountRequest implements JsonTransfer, RequestData {

	// 客户id
	private String customId;
	// 注册来源
	private String type;
	// 用户名称
	private String nickname;
	// unionid
	private String unionid;
	// 头像地址
	private String thirdImgUrl;
	/**
	 * 固定站位
	 */
	private String systemType = "android";
	// 手机型号
	private String telephoneModel = Build.MODEL;
	// 手机系统版本
	private String telephoneInfo = Build.VERSION.RELEASE;
	// 注册渠道
	private String qudao;
	// 网络
	private String netWork;
	// 客户端版本号
	private String belvazaVersion;

	/**
	 * Field initializers have already read Build.MODEL and Build.VERSION.RELEASE before this body
	 * runs. The body then reads the rest from the application context, so SystemApplication must
	 * hold a context before any instance is created.
	 */
	public RegistThirdAccountRequest() {
		// qudao comes from an application meta-data entry. It is read once here, and setQudao can
		// still replace it.
		qudao = AppUtils.getMetaData(SystemApplication.getAppContext(), "UMENG_CHANNEL");
		// The network type is captured only at construction, so if the connection changes before
		// sending, the body still carries the old value unless setNetWork is called.
		netWork = AppUtils.getNetworkType(SystemApplication.getAppContext());
		// getAppId's value is sent as a string in the belvazaVersion field.
		belvazaVersion = String.valueOf(AppUtils.getAppId(SystemApplication.getAppContext()));
	}

	public String getCustomId() {
		return customId;
	}

	public String getNetWork() {
		return netWork;
	}

	public String getNickname() {
		return nickname;
	}

	public String getQudao() {
		return qudao;
	}

	@Override
	public String getRequestMethod() {
		return "cam_iface40/registerUsersByThird.action";
	}

	public String getSystemType() {
		return systemType;
	}

	public String getTelephoneInfo() {
		return telephoneInfo;
	}

	public String getTelephoneModel() {
		return telephoneModel;
	}

	public String getThirdImgUrl() {
		return thirdImgUrl;
	}

	public String getType() {
		return type;
	}

	public String getUnionid() {
		return unionid;
	}
	
	public String getBelvazaVersion() {
		return belvazaVersion;
	}

	public void setCustomId(String customId) {
		this.customId = customId;
	}

	public void setNetWork(String netWork) {
		this.netWork = netWork;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setQudao(String qudao) {
		this.qudao = qudao;
	}

	public void setSystemType(String systemType) {
		this.systemType = systemType;
	}

	public void setTelephoneInfo(String telephoneInfo) {
		this.telephoneInfo = telephoneInfo;
	}

	public void setTelephoneModel(String telephoneModel) {
		this.telephoneModel = telephoneModel;
	}

	public void setThirdImgUrl(String thirdImgUrl) {
		this.thirdImgUrl = thirdImgUrl;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUnionid(String unionid) {
		this.unionid = unionid;
	}

	public void setBelvazaVersion(String belvazaVersion) {
		this.belvazaVersion = belvazaVersion;
	}

	@Override
	public String toJsonString() {
		// fastjson writes a property for every public getter, so the body holds all the fields
		// above plus requestMethod. By fastjson's default, fields left null, such as an unset
		// unionid, are left out.
		return JSON.toJSONString(this);
	}

}
