/*
 * Serializable bean with seven private string fields behind getters and setters, and three public
 * underscore fields: a message, a boolean result and an int code. The underscore getters are
 * marked serialize=false and the seven string getters are not. toString renders the object through
 * fastjson's JSON.toJSONString.
 */
package cn.drarara.nfc.ecard.fzinfolk.util.network.res;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class S01038Res implements Serializable {

    private static final long serialVersionUID = -5157650813691023942L;


    private String ecardVersion; 		// 电子钱包版本
    private String cardType;			// 钱包类别
    private String cardNumber;			// 逻辑卡号
    private String qzVersion;			// 浅灰签字版本
    private String selfVersion;			// 自定义版本
    private String sysOpenDt;			// 系统开通时间
    private String otherInfo;			// 钱包其他信息

    /**
     * These fields are public and can also be reached through the set_, get_ and is_ accessors, so
     * callers may use either route.
     */
    public String _message;
    public boolean _result;
    public int _code;

    @JSONField(serialize=false)
    public int get_code() {
        // serialize=false keeps fastjson from taking this getter as a property when it writes
        // JSON.
        return _code;
    }
    @JSONField(serialize=false)
    public String get_message() {
        return _message;
    }
    @JSONField(serialize=false)
    public boolean is_result() {
        return _result;
    }

    /**
     * The underscore setters carry no mark, so fastjson can use them to fill these fields from
     * JSON.
     */
    public void set_code(int _code) {
        this._code = _code;
    }

    public void set_message(String _message) {
        this._message = _message;
    }

    public void set_result(boolean _result) {
        this._result = _result;
    }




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

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
