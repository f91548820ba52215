package com.belvaza.rest.entities.login;

import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.beldatix.mobile.client.JsonTransfer;
import com.beldatix.mobile.client.RequestData;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.support.SystemApplication;

/**
 * The request body is produced by fastjson from the getters, so every public getter here becomes a
 * JSON field.
 */
public class CasLoginReqData implements JsonTransfer, RequestData {

    private String flag;
    private String telephoneModel; // 手机品牌
    private String telephoneInfo; // 系统版本
    private String systemType; // 操作系统
    private String qudao;// 渠道号
    private String uuid;

    /**
     * Device model, OS release and channel are filled once, at construction; a setter call later
     * overrides them.
     */
    public CasLoginReqData() {
        telephoneModel = Build.MODEL;
        telephoneInfo = Build.VERSION.RELEASE;
        systemType = "android";
        // Reads the channel through the bean factory, so SystemApplication must already be
        // registered before this object is built.
        qudao = BeanFactoryHelper.getInstance().getBean(SystemApplication.class).getAppValue("UMENG_CHANNEL");
    }

    /**
     * @return the flag
     */
    public String getFlag() {
        return flag;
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
        // The relative endpoint path that the client sends this body to.
        return "cam_iface40/loginByCAS.action";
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
     * @return the uuid
     */
    public String getUuid() {
        return uuid;
    }

    /**
     * @param flag the flag to set
     */
    public void setFlag(String flag) {
        this.flag = flag;
    }

    /**
     * @param qudao the qudao to set
     */
    public void setQudao(String qudao) {
        this.qudao = qudao;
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
     * @param uuid the uuid to set
     */
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * @see com.beldatix.mobile.client.JsonTransfer#toJsonString()
     */
    @Override
    public String toJsonString() {
        // Serializes via getters; adding or renaming a getter changes the JSON sent to the server.
        return JSON.toJSONString(this);
    }

}
