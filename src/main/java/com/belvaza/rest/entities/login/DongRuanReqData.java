/*
 * Builds a login request for one endpoint. The constructor fills the device and channel fields,
 * the caller sets params, and toJsonString serializes the whole bean with fastjson. The JSON keys
 * come from the getters, so renaming a getter changes what the server receives.
 */
package com.belvaza.rest.entities.login;

import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.beldatix.mobile.client.JsonTransfer;
import com.beldatix.mobile.client.RequestData;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.support.SystemApplication;

public class DongRuanReqData implements JsonTransfer, RequestData {
    private String params; //东软ID
    private String telephoneModel;  //手机品牌
    private String telephoneInfo;  //系统版本
    private String systemType;  //操作系统
    private String qudao;       //渠道号

    public DongRuanReqData(){
        telephoneModel = Build.MODEL;
        telephoneInfo = Build.VERSION.RELEASE;
        systemType = "android";
        // The channel value is looked up on the SystemApplication bean during construction, so
        // that bean must be available before this object is created.
        qudao = BeanFactoryHelper.getInstance().getBean(SystemApplication.class).getAppValue("UMENG_CHANNEL");
    }


    @Override
    public String getRequestMethod() {
        return "cam_iface40/loginByDongBeiLinDa.action";
    }

    @Override
    public String toJsonString() {
        // With fastjson's default settings, null fields are left out of the output, such as params
        // before setParams has been called.
        return JSON.toJSONString(this);
    }

    public String getParams() {
        return params;
    }

    /**
     * Stored unchecked; nothing here validates or encodes the value.
     */
    public void setParams(String params) {
        this.params = params;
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
