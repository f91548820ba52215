package com.belvaza.rest.entities.login;

import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.beldatix.common.utils.AppUtils;
import com.beldatix.mobile.client.JsonTransfer;
import com.beldatix.mobile.client.RequestData;
import com.belvaza.support.SystemApplication;

/**
 * 登录请求
 */
public class LoginReqData implements JsonTransfer, RequestData {

    /**
     * Values for the type field, sent as string codes "1" to "7"; the server reads the login
     * method from these.
     */
    public static final String login_type_password = "1";
    public static final String login_type_sms = "2";
    public static final String login_type_token = "3";
    public static final String login_type_Weixin = "4";
    public static final String login_type_Sina = "5";
    public static final String login_type_QQ = "6";
    public static final String login_type_XM = "7";

    private String userName; // 用户名
    private String password; // 密码
    private String telephoneModel; // 手机品牌
    private String telephoneInfo; // 系统版本
    private String systemType; // 操作系统
    private String qudao;// 渠道号
    private String type; // 登录类型
    private String sms; // 短信验证码
    private String token;
    private String netWork; // 网络
    private String deviceId;// 设备id
    /**
     * An int, so it serializes as a JSON number, unlike the other fields.
     */
    private int belvazaVersion; // 玩校版本号
    private String yunyingshang; // 运营商
    private String shebeixinghao;// 设备型号
    private String unionid; // 微信登陆使用的unionid
    private String appCode;//应用的code

    public String getAppCode() {
		return appCode;
	}

	public void setAppCode(String appCode) {
		this.appCode = appCode;
	}

    /**
     * Gathers the device, network and app data at construction, so each instance is a snapshot;
     * build a new one when the network changes.
     */
    public LoginReqData() {
        telephoneModel = Build.MODEL;
        telephoneInfo = Build.VERSION.RELEASE;
        systemType = "android";
        // Each AppUtils call is given the result of SystemApplication.getAppContext(), so the
        // application must already be set up before a login request is created.
        qudao = AppUtils.getMetaData(SystemApplication.getAppContext(), "UMENG_CHANNEL");
        netWork = AppUtils.getNetworkType(SystemApplication.getAppContext());
        // The value sent as belvazaVersion comes from getAppId.
        belvazaVersion = AppUtils.getAppId(SystemApplication.getAppContext());
        deviceId = AppUtils.getDeviceUuid(SystemApplication.getAppContext());
        yunyingshang = AppUtils.getMobileOperator(SystemApplication.getAppContext());
        // Build.PRODUCT, which is distinct from the Build.MODEL stored in telephoneModel.
        shebeixinghao = Build.PRODUCT;
        // A second metadata key read the same way as the channel.
        appCode = AppUtils.getMetaData(SystemApplication.getAppContext(), "APP_CODE");
    }

    /**
     * @return the netWork
     */
    public String getNetWork() {
        return netWork;
    }

    /**
     * @param netWork the netWork to set
     */
    public void setNetWork(String netWork) {
        this.netWork = netWork;
    }

    /**
     * @return the belvazaVersion
     */
    public int getBelvazaVersion() {
        return belvazaVersion;
    }

    /**
     * @param belvazaVersion the belvazaVersion to set
     */
    public void setBelvazaVersion(int belvazaVersion) {
        this.belvazaVersion = belvazaVersion;
    }

    /**
     * @return the deviceId
     */
    public String getDeviceId() {
        return deviceId;
    }

    /**
     * @param deviceId the deviceId to set
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * @return the yunyingshang
     */
    public String getYunyingshang() {
        return yunyingshang;
    }

    /**
     * @param yunyingshang the yunyingshang to set
     */
    public void setYunyingshang(String yunyingshang) {
        this.yunyingshang = yunyingshang;
    }

    /**
     * @return the shebeixinghao
     */
    public String getShebeixinghao() {
        return shebeixinghao;
    }

    /**
     * @param shebeixinghao the shebeixinghao to set
     */
    public void setShebeixinghao(String shebeixinghao) {
        this.shebeixinghao = shebeixinghao;
    }

    /**
     * @return the password
     */
    public String getPassword() {
        return password;
    }

    /**
     * @return the qudao
     */
    public String getQudao() {
        return qudao;
    }

    /**
     * @see com.beldatix.mobile.client.RequestData#getRequestMethod()
     */
    @Override
    public String getRequestMethod() {
        return "cam_iface40/login.action";
    }

    /**
     * @return the sms
     */
    public String getSms() {
        return sms;
    }

    /**
     * @return the systemType
     */
    public String getSystemType() {
        return systemType;
    }

    /**
     * @return the telephoneInfo
     */
    public String getTelephoneInfo() {
        return telephoneInfo;
    }

    /**
     * @return the telephoneModel
     */
    public String getTelephoneModel() {
        return telephoneModel;
    }

    /**
     * @return the token
     */
    public String getToken() {
        return token;
    }

    /**
     * @return the type
     */
    public String getType() {
        return type;
    }

    /**
     * @return the userName
     */
    public String getUserName() {
        return userName;
    }

    /**
     * @param password the password to set
     */
    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * @param qudao the qudao to set
     */
    public void setQudao(String qudao) {
        this.qudao = qudao;
    }

    /**
     * @param sms the sms to set
     */
    public void setSms(String sms) {
        this.sms = sms;
    }

    /**
     * @param systemType the systemType to set
     */
    public void setSystemType(String systemType) {
        this.systemType = systemType;
    }

    /**
     * @param telephoneInfo the telephoneInfo to set
     */
    public void setTelephoneInfo(String telephoneInfo) {
        this.telephoneInfo = telephoneInfo;
    }

    /**
     * @param telephoneModel the telephoneModel to set
     */
    public void setTelephoneModel(String telephoneModel) {
        this.telephoneModel = telephoneModel;
    }

    /**
     * @param token the token to set
     */
    public void setToken(String token) {
        this.token = token;
    }

    /**
     * @param type the type to set
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * @param userName the userName to set
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * @see com.beldatix.mobile.client.JsonTransfer#toJsonString()
     */
    @Override
    public String toJsonString() {
        // Every getter is serialized, including password, sms and token; fields left unset appear
        // as null or are left out, depending on fastjson defaults.
        return JSON.toJSONString(this);
    }

    /**
     * @return the unionid
     */
    public String getUnionid() {
        return unionid;
    }

    /**
     * @param unionid the unionid to set
     */
    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

}
