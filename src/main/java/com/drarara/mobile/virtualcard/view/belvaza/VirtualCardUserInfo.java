package com.drarara.mobile.virtualcard.view.belvaza;

import java.io.Serializable;

/**
 * Bean passed between screens through an Intent extra, so every field must stay serializable.
 */
public class VirtualCardUserInfo implements Serializable {
    /**
     * Fixed so instances serialized by one build still deserialize after fields are added; change
     * it only when the layout becomes incompatible.
     */
    private static final long serialVersionUID = 3961743592324751749L;


    /**
     * CUSTOMER_NAME
     */
    private String customerName;

    /**
     * CUSTOMER_LOGO
     */
    private String customerLogo;

    /**
     * CUSTOMER_CODE
     */
    private String customerCode;

    /**
     * OUTID
     */
    private String outid;

    /**
     * DPCODE
     */
    private String dpcode;

    /**
     * MOBILE
     */
    private String mobile;

    /**
     * XM
     */
    private String xm;

    /**
     * ECARD_H5URL
     */
    private String ecardH5url;

    /**
     * TOKEN
     */
    private String token;

    /**
     * ASN
     */
    private long asn;

    /**
     * ECARD_CUSTOMERID
     */
    private String ecardCustomerid;
    /**
     * VOICE_CONTENT
     */
    private String voiceContent;


    /**
     * CUSTOMER_NAME get
     *
     * @return String
     */
    public String getCustomerName() {
        // All getters return the stored value as is; string fields are null until set, and no
        // getter supplies a default.
        return customerName;
    }

    /**
     * CUSTOMER_LOGO get
     *
     * @return String
     */
    public String getCustomerLogo() {
        return customerLogo;
    }

    /**
     * CUSTOMER_CODE get
     *
     * @return String
     */
    public String getCustomerCode() {
        return customerCode;
    }

    /**
     * OUTID get
     *
     * @return String
     */
    public String getOutid() {
        return outid;
    }

    /**
     * DPCODE get
     *
     * @return String
     */
    public String getDpcode() {
        return dpcode;
    }

    /**
     * MOBILE get
     *
     * @return String
     */
    public String getMobile() {
        return mobile;
    }

    /**
     * XM get
     *
     * @return String
     */
    public String getXm() {
        return xm;
    }

    /**
     * ECARD_H5URL get
     *
     * @return String
     */
    public String getEcardH5url() {
        return ecardH5url;
    }

    /**
     * TOKEN get
     *
     * @return String
     */
    public String getToken() {
        return token;
    }

    /**
     * ASN get
     *
     * @return long
     */
    public long getAsn() {
        // asn is a primitive long, so an unset value reads as 0 rather than null; callers cannot
        // tell unset from zero.
        return asn;
    }

    /**
     * ECARD_CUSTOMERID get
     *
     * @return String
     */
    public String getEcardCustomerid() {
        return ecardCustomerid;
    }
    /**
     * VOICE_CONTENT get
     *
     * @return String
     */
    public String getVoiceContent() {
        return voiceContent;
    }

    /**
     * CUSTOMER_NAME set
     *
     * @param customerName
     */
    public void setCustomerName(String customerName) {
        // Setters store values unchecked; null and empty strings are accepted.
        this.customerName = customerName;
    }

    /**
     * CUSTOMER_LOGO set
     *
     * @param customerLogo
     */
    public void setCustomerLogo(String customerLogo) {
        this.customerLogo = customerLogo;
    }

    /**
     * CUSTOMER_CODE set
     *
     * @param customerCode
     */
    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    /**
     * OUTID set
     *
     * @param outid
     */
    public void setOutid(String outid) {
        this.outid = outid;
    }

    /**
     * DPCODE set
     *
     * @param dpcode
     */
    public void setDpcode(String dpcode) {
        this.dpcode = dpcode;
    }

    /**
     * MOBILE set
     *
     * @param mobile
     */
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * XM set
     *
     * @param xm
     */
    public void setXm(String xm) {
        this.xm = xm;
    }

    /**
     * ECARD_H5URL set
     *
     * @param ecardH5url
     */
    public void setEcardH5url(String ecardH5url) {
        this.ecardH5url = ecardH5url;
    }

    /**
     * TOKEN set
     *
     * @param token
     */
    public void setToken(String token) {
        this.token = token;
    }

    /**
     * ASN set
     *
     * @param asn
     */
    public void setAsn(long asn) {
        this.asn = asn;
    }

    /**
     * ECARD_CUSTOMERID set
     *
     * @param ecardCustomerid
     */
    public void setEcardCustomerid(String ecardCustomerid) {
        this.ecardCustomerid = ecardCustomerid;
    }
    /**
     * VOICE_CONTENT set
     *
     * @param voiceContent
     */
    public void setVoiceContent(String voiceContent) {
        this.voiceContent = voiceContent;
    }


}
