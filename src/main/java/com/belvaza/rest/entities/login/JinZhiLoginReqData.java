/*
 * Builds another login request. The constructor fills the device, system and channel fields, and
 * the caller supplies url, m_schoolcode and m_sign through setters. toJsonString serializes every
 * getter-backed property with fastjson, so the getter names decide the JSON keys.
 */
package com.belvaza.rest.entities.login;

import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.beldatix.mobile.client.JsonTransfer;
import com.beldatix.mobile.client.RequestData;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.support.SystemApplication;

public class JinZhiLoginReqData implements JsonTransfer, RequestData{
	
	private String url;
	private String m_schoolcode;
	private String m_sign;
	private String telephoneModel;  //手机品牌
	private String telephoneInfo;  //系统版本
	private String systemType;  //操作系统
	private String qudao;       //渠道号
	
	public JinZhiLoginReqData(){
		telephoneModel = Build.MODEL;
	    telephoneInfo = Build.VERSION.RELEASE;
	    systemType = "android";
	    // Reads the channel from the SystemApplication bean at construction, so the bean factory
	    // must already hold that bean.
	    qudao = BeanFactoryHelper.getInstance().getBean(SystemApplication.class).getAppValue("UMENG_CHANNEL");
	}
	
	@Override
	public String getRequestMethod() {
		return "cam_iface40/loginByJinZhiParamer.action";
	}

	
	@Override
	public String toJsonString() {
		// Properties still null, such as url or m_sign when their setters were never called, are
		// omitted by fastjson's default null handling.
		return JSON.toJSONString(this);
	}


	public String getUrl() {
		return url;
	}


	public void setUrl(String url) {
		this.url = url;
	}


	/**
	 * fastjson derives the JSON key from this getter's name, so renaming it changes the key the
	 * server sees.
	 */
	public String getM_schoolcode() {
		return m_schoolcode;
	}


	public void setM_schoolcode(String m_schoolcode) {
		this.m_schoolcode = m_schoolcode;
	}


	public String getM_sign() {
		return m_sign;
	}


	public void setM_sign(String m_sign) {
		this.m_sign = m_sign;
	}

	public String getTelephoneModel() {
		return telephoneModel;
	}

	public void setTelephoneModel(String telephoneModel) {
		this.telephoneModel = telephoneModel;
	}

	public String getTelephoneInfo() {
		return telephoneInfo;
	}

	public void setTelephoneInfo(String telephoneInfo) {
		this.telephoneInfo = telephoneInfo;
	}

	public String getSystemType() {
		return systemType;
	}

	public void setSystemType(String systemType) {
		this.systemType = systemType;
	}

	public String getQudao() {
		return qudao;
	}

	public void setQudao(String qudao) {
		this.qudao = qudao;
	}
}
