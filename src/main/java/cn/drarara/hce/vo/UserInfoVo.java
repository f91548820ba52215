package cn.drarara.hce.vo;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * The signed-in user and the virtual card as the card service needs them; toString gives the JSON
 * that the service is started with and that the key store keeps.
 */
public class UserInfoVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String customerCode;
    private String customerName;
    private String customerLogo;
    private String customerid;
    private String unitCode;
    private String mobile;
    /** Application serial number of the card; 0 when unknown. */
    private long asn;
    private String sessionId;
    private String outId;
    private String userName;
    /** Code of the card system, see EcardCodeEnum. */
    private String ecardCode;
    /** 0 usable; 1 not signed in; 4 no card bound; 5 suspended; 2, 3 other refusals. */
    private int hceStatus;
    /** Card state from the card platform; -1 closed, -15 in use. */
    private byte cardStatus;
    private boolean firstUsing;
    /** Address of the card system's own web pages. */
    private String ecardH5url;

    public String getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerLogo() {
        return customerLogo;
    }

    public void setCustomerLogo(String customerLogo) {
        this.customerLogo = customerLogo;
    }

    public String getCustomerid() {
        return customerid;
    }

    public void setCustomerid(String customerid) {
        this.customerid = customerid;
    }

    public String getUnitCode() {
        return unitCode;
    }

    public void setUnitCode(String unitCode) {
        this.unitCode = unitCode;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public long getAsn() {
        return asn;
    }

    public void setAsn(long asn) {
        this.asn = asn;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getOutId() {
        return outId;
    }

    public void setOutId(String outId) {
        this.outId = outId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getEcardCode() {
        return ecardCode;
    }

    public void setEcardCode(String ecardCode) {
        this.ecardCode = ecardCode;
    }

    public int getHceStatus() {
        return hceStatus;
    }

    public void setHceStatus(int hceStatus) {
        this.hceStatus = hceStatus;
    }

    public byte getCardStatus() {
        return cardStatus;
    }

    public void setCardStatus(byte cardStatus) {
        this.cardStatus = cardStatus;
    }

    public boolean isFirstUsing() {
        return firstUsing;
    }

    public void setFirstUsing(boolean firstUsing) {
        this.firstUsing = firstUsing;
    }

    public String getEcardH5url() {
        return ecardH5url;
    }

    public void setEcardH5url(String ecardH5url) {
        this.ecardH5url = ecardH5url;
    }

    @Override
    public String toString() {
        return JSONObject.toJSONString(this);
    }
}
