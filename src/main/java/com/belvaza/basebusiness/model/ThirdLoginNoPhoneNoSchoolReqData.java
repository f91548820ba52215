/*
 * Request body for registering a user through a third-party login, turned into JSON by fastjson.
 * The constructor fills device, network, version and channel fields from Build and AppUtils, using
 * the application context from SystemApplication, so that context must exist before an instance is
 * made. Callers then set nickname, type, unionid and thirdImgUrl through setters before
 * toJsonString is called. Any setter can also overwrite a value the constructor filled in.
 */
package com.belvaza.basebusiness.model;

import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.beldatix.common.utils.AppUtils;
import com.beldatix.mobile.client.JsonTransfer;
import com.beldatix.mobile.client.RequestData;
import com.belvaza.support.SystemApplication;

/**
 * All fourteen fields have a matching getter and setter, and fastjson reads the public getters
 * when it serializes this object.
 */
public class ThirdLoginNoPhoneNoSchoolReqData implements JsonTransfer, RequestData {
    private String appCode;
    private String deviceId;
    private String nickname;
    private String telephoneInfo;
    private String telephoneModel;
    private String netWork;
    private String qudao;
    private String type;
    private String unionid;
    private String belvazaVersion;
    private String yunyingshang;
    private String shebeixinghao;
    private String systemType;
    private String thirdImgUrl;

    public ThirdLoginNoPhoneNoSchoolReqData() {
        netWork = AppUtils.getNetworkType(SystemApplication.getAppContext());
        // getAppId's result is converted with String.valueOf, so the version is sent as text.
        belvazaVersion = String.valueOf(AppUtils.getAppId(SystemApplication.getAppContext()));
        telephoneModel = Build.MODEL;
        telephoneInfo = Build.VERSION.RELEASE;
        // Fixed to "android"; only setSystemType changes it.
        systemType = "android";
        qudao = AppUtils.getMetaData(SystemApplication.getAppContext(), "UMENG_CHANNEL");
        deviceId = AppUtils.getDeviceUuid(SystemApplication.getAppContext());
        yunyingshang = AppUtils.getMobileOperator(SystemApplication.getAppContext());
        shebeixinghao = Build.PRODUCT;
        appCode = AppUtils.getMetaData(SystemApplication.getAppContext(), "APP_CODE");
    }

    public String getAppCode() {
        return appCode;
    }

    public String getDeviceId() {
        return deviceId;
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
        // Relative action path reported through RequestData. It is a method, not a field, so none
        // of the setters can change it.
        return "cam_iface40/registerUsersByThirdNew.action";
    }

    public String getShebeixinghao() {
        return shebeixinghao;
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

    public String getYunyingshang() {
        return yunyingshang;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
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

    public void setShebeixinghao(String shebeixinghao) {
        this.shebeixinghao = shebeixinghao;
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

    public void setYunyingshang(String yunyingshang) {
        this.yunyingshang = yunyingshang;
    }

    @Override
    public String toJsonString() {
        // fastjson reads the getters at call time, so values set after construction are included.
        // Under fastjson's default settings, properties that are still null, such as an unset
        // nickname, are left out.
        return JSON.toJSONString(this);
    }
}
