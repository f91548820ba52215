/*
 * Serializable bean of one card account's details, every value kept as a string, including the
 * fare fields and lastFareDate, so callers parse amounts and dates themselves. fastjson fills it
 * through its setters when a response is parsed, copyData lets an existing instance take over all
 * fifteen values of another, and toString prints it back as JSON.
 */
package com.belvaza.rest.entities.ecard;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class LoginEcardInfoResult implements Serializable {

    /**
     * Fixed so that Java serialization of an instance does not depend on a computed class hash;
     * change it only when stored forms should stop being readable.
     */
    private static final long serialVersionUID = 1640806882626220373L;
    /**
     * Strings are stored unchanged; nothing here trims, validates or converts them.
     */
    private String            name;
    private String            idNo;
    private String            customerid;
    private String            outid;
    private String            mobile;
    private String            mainFare;
    private String            subsidyFare;
    private String            elecronFare;
    private String            lastFareDate;
    private String            cardNo;
    private String            cardSn;
    private String            asn;
    private String            dpcode;
    private String            cardsfid;
    private String            unclaimedFare;

    /**
     * Overwrites each field with the other instance's value through its getters, including nulls,
     * so an instance already held elsewhere can be refreshed in place; a null argument throws
     * NullPointerException at the first getter.
     */
    public void copyData(LoginEcardInfoResult loginEcardInfoResult) {
        this.name = loginEcardInfoResult.getName();
        this.idNo = loginEcardInfoResult.getIdNo();
        this.customerid = loginEcardInfoResult.getCustomerid();
        this.outid = loginEcardInfoResult.getOutid();
        this.mobile = loginEcardInfoResult.getMobile();
        this.mainFare = loginEcardInfoResult.getMainFare();
        this.subsidyFare = loginEcardInfoResult.getSubsidyFare();
        this.elecronFare = loginEcardInfoResult.getElecronFare();
        this.lastFareDate = loginEcardInfoResult.getLastFareDate();
        this.cardNo = loginEcardInfoResult.getCardNo();
        this.cardSn = loginEcardInfoResult.getCardSn();
        this.asn = loginEcardInfoResult.getAsn();
        this.dpcode = loginEcardInfoResult.getDpcode();
        this.cardsfid = loginEcardInfoResult.getCardsfid();
        this.unclaimedFare = loginEcardInfoResult.getUnclaimedFare();
    }

    /**
     * Getters and setters are what fastjson binds to, so renaming one changes which JSON key fills
     * or prints that field.
     */
    public String getAsn() {
        return this.asn;
    }

    public String getCardNo() {
        return this.cardNo;
    }

    public String getCardSn() {
        return this.cardSn;
    }

    public String getCardsfid() {
        return this.cardsfid;
    }

    public String getCustomerid() {
        return this.customerid;
    }

    public String getDpcode() {
        return this.dpcode;
    }

    public String getElecronFare() {
        return this.elecronFare;
    }

    public String getIdNo() {
        return this.idNo;
    }

    public String getLastFareDate() {
        return this.lastFareDate;
    }

    public String getMainFare() {
        return this.mainFare;
    }

    public String getMobile() {
        return this.mobile;
    }

    public String getName() {
        return this.name;
    }

    public String getOutid() {
        return this.outid;
    }

    public String getSubsidyFare() {
        return this.subsidyFare;
    }

    public String getUnclaimedFare() {
        return this.unclaimedFare;
    }

    public void setAsn(String asn) {
        this.asn = asn;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setCardSn(String cardSn) {
        this.cardSn = cardSn;
    }

    public void setCardsfid(String cardsfid) {
        this.cardsfid = cardsfid;
    }

    public void setCustomerid(String customerid) {
        this.customerid = customerid;
    }

    public void setDpcode(String dpcode) {
        this.dpcode = dpcode;
    }

    public void setElecronFare(String elecronFare) {
        this.elecronFare = elecronFare;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public void setLastFareDate(String lastFareDate) {
        this.lastFareDate = lastFareDate;
    }

    public void setMainFare(String mainFare) {
        this.mainFare = mainFare;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOutid(String outid) {
        this.outid = outid;
    }

    public void setSubsidyFare(String subsidyFare) {
        this.subsidyFare = subsidyFare;
    }

    public void setUnclaimedFare(String unclaimedFare) {
        this.unclaimedFare = unclaimedFare;
    }

    /**
     * Serializes through the getters with fastjson; under its default settings null fields are
     * left out, and idNo and mobile are printed like any other field.
     */
    @Override
    public String toString() {
        return JSONObject.toJSONString(this);
    }

}
