/*
 * Holds the string fields of one response: card number, card type, opening date, three version
 * strings, extra info, and a result code and result text. Every field is a String that stays null
 * until its setter runs, and no field is parsed or checked. toString renders the object as JSON
 * through fastjson.
 */
package cn.drarara.nfc.ecard.fzinfolk.ble.util.task.bean;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class S01038Res implements Serializable {

    private static final long serialVersionUID = -5157650813691023942L;

    /**
     * All fields are kept as raw strings, including the date and the versions, so any comparison
     * or parsing is left to the caller.
     */
    private String ecardVersion;
    private String cardNumber;
    private String sysOpenDt;
    private String cardType;
    private String qzVersion;
    private String selfVersion;
    private String otherInfo;
    /**
     * The leading underscore is kept in both the field names and their accessors (get_code,
     * set_result).
     */
    private String _code;
    private String _result;

    public String getCardNumber() {
        return cardNumber;
    }

    public String getCardType() {
        return cardType;
    }

    public String getEcardVersion() {
        return ecardVersion;
    }

    public String getOtherInfo() {
        return otherInfo;
    }

    public String getQzVersion() {
        return qzVersion;
    }

    public String getSelfVersion() {
        return selfVersion;
    }

    public String getSysOpenDt() {
        return sysOpenDt;
    }

    public String get_code() {
        return _code;
    }

    public String get_result() {
        return _result;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setEcardVersion(String ecardVersion) {
        this.ecardVersion = ecardVersion;
    }

    public void setOtherInfo(String otherInfo) {
        this.otherInfo = otherInfo;
    }

    public void setQzVersion(String qzVersion) {
        this.qzVersion = qzVersion;
    }

    public void setSelfVersion(String selfVersion) {
        this.selfVersion = selfVersion;
    }

    public void setSysOpenDt(String sysOpenDt) {
        this.sysOpenDt = sysOpenDt;
    }

    public void set_code(String _code) {
        this._code = _code;
    }

    public void set_result(String _result) {
        this._result = _result;
    }

    @Override
    public String toString() {
        // JSON.toJSONString is the same static method the other beans reach through JSONObject.
        // With fastjson's default settings, fields still null are left out of the output.
        return JSON.toJSONString(this);
    }
}
