/*
 * Plain serializable bean that fastjson fills from the reply to adding cards, as built by
 * AddEcardOKInfoResponseData.translateToObject. Each field is reached through a getter and setter
 * pair, and fastjson matches JSON keys to the setter names, so keys such as code_ and message_
 * keep their trailing underscore. Besides the status triple code_, message_ and result_, it holds
 * the same card fields that GetMyCardAndOtherCardInfoResult.Card_Modle holds, though the two share
 * no type.
 */
package com.belvaza.ecard.model;

import java.io.Serializable;

public class AddEcardOkInfoResult implements Serializable{

    private String cardImagePath;
    private String cardName;
    /**
     * Like the other boolean fields here, it stays false when its key is absent, the same as an
     * explicit false.
     */
    private boolean cashDesk;
    /**
     * Primitive, so it reads 0 when the reply has no code_ key, and that cannot be told apart from
     * a real code of 0.
     */
    private int code_;
    private String ecardCustomerid;
    private int id;
    private String message_;
    /**
     * Has no counterpart in Card_Modle, so it is lost when card data is copied over to that type.
     */
    private boolean repeatStatus;
    private boolean result_;
    private int schoolCustomerId;
    private String schoolName;

    /**
     * Primitive int, so an absent key leaves 0.
     */
    private int type;
    /**
    *有第三方充值
    */
    private boolean haveThirdPay;

    private String name;

    private String outid;

    /**
     * Spelled defalut here and in its accessors; the JSON key must use that spelling for the value
     * to be read.
     */
    private boolean defalut;

    public String getCardImagePath() {
        return cardImagePath;
    }

    public String getCardName() {
        return cardName;
    }

    public int getCode_() {
        return code_;
    }

    public String getEcardCustomerid() {
        return ecardCustomerid;
    }

    public int getId() {
        return id;
    }

    public String getMessage_() {
        return message_;
    }

    public String getName() {
        return name;
    }

    public String getOutid() {
        return outid;
    }

    public int getSchoolCustomerId() {
        return schoolCustomerId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public int getType() {
        return type;
    }

    public boolean isCashDesk() {
        return cashDesk;
    }

    public boolean isDefalut() {
        return defalut;
    }

    public boolean isHaveThirdPay(){
        return haveThirdPay;
    }

    public boolean isRepeatStatus() {
        return repeatStatus;
    }

    public boolean isResult_() {
        return result_;
    }

    public void setCardImagePath(String cardImagePath) {
        this.cardImagePath = cardImagePath;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public void setCashDesk(boolean cashDesk) {
        this.cashDesk = cashDesk;
    }

    public void setCode_(int code_) {
        this.code_ = code_;
    }

    public void setDefalut(boolean defalut) {
        this.defalut = defalut;
    }

    public void setEcardCustomerid(String ecardCustomerid) {
        this.ecardCustomerid = ecardCustomerid;
    }

    public void setHaveThirdPay(boolean haveThirdPay){
        this.haveThirdPay = haveThirdPay;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMessage_(String message_) {
        this.message_ = message_;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOutid(String outid) {
        this.outid = outid;
    }

    public void setRepeatStatus(boolean repeatStatus) {
        this.repeatStatus = repeatStatus;
    }

    public void setResult_(boolean result_) {
        this.result_ = result_;
    }

    public void setSchoolCustomerId(int schoolCustomerId) {
        this.schoolCustomerId = schoolCustomerId;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public void setType(int type) {
        this.type = type;
    }

}
