/*
 * Holds the fields of an LK recharge request as a serializable bean whose toString renders it as
 * JSON through fastjson. Callers fill it through setters. setResetdate is the only setter that
 * transforms its input, turning an undashed date string into a dashed one; every other setter
 * stores its value as given. ReqBankHKBean extends this class and inherits both the formatting and
 * the JSON output.
 */
package cn.drarara.nfc.ecard.fzinfolk.util.network.req;

import cn.drarara.nfc.ecard.fzinfolk.util.StringUtil;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * LK充值请求
 */
public class ReqBankLKBean implements Serializable {
    private static final long serialVersionUID = 5677915990184832940L;

    /**
     * Primitive int and long fields start at 0 and fastjson writes them even when unset, so in the
     * JSON "not set" and zero look the same.
     */
    private int acccode;// 充值通道
    private String appid;
    private String asn;
    /** 序列号 */
    private int businesssn;
    /** 业务类型 */
    private int businesstype;
    private long cardno;
    /** 卡内序列号 */
    private int cardsn;
    private long customerid;
    /** mac1 */
    private long mac1;
    private int notecase;
    /** 钱包余额 */
    private long oddfare;
    /** 钱包交易累计计数 */
    private int opcount;
    private String opdt;
    /** 充值金额 */
    private int opfare;
    private String outid;
    private int planid;
    private int processtype;
    /**
     * rand is held as a long, like mac1 and tac, so these values appear in the JSON as decimal
     * numbers and not as text.
     */
    private long rand;
    /**
     * 8字节档次参数：4字节，默认填0xFFFFFFFF，为字符串类似FFFFFFFF，充值时不需要
     * <p>
     * 8字节参数：充值时需要，保证8字节，不足的填0x00，
     * </p>
     */
    private String rectype;
    /** 生效日期 */
    private String resetdate;
    private String samcardno;
    /** 脱机累计计数 */
    private int saveopcount;
    private long suboddfare;
    private int subopfare;
    private int sumfare;
    private long tac;
    private int tradecardtype;

    public int getAcccode() {
        return acccode;
    }

    public String getAppid() {
        return appid;
    }

    public String getAsn() {
        return asn;
    }

    public int getBusinesssn() {
        return businesssn;
    }

    public int getBusinesstype() {
        return businesstype;
    }

    public long getCardno() {
        return cardno;
    }

    public int getCardsn() {
        return cardsn;
    }

    public long getCustomerid() {
        return customerid;
    }

    public long getMac1() {
        return mac1;
    }

    public int getNotecase() {
        return notecase;
    }

    public long getOddfare() {
        return oddfare;
    }

    public int getOpcount() {
        return opcount;
    }

    public String getOpdt() {
        return opdt;
    }

    public int getOpfare() {
        return opfare;
    }

    public String getOutid() {
        return outid;
    }

    public int getPlanid() {
        return planid;
    }

    public int getProcesstype() {
        return processtype;
    }

    public long getRand() {
        return rand;
    }

    public String getRectype() {
        return rectype;
    }

    public String getResetdate() {
        return resetdate;
    }

    public String getSamcardno() {
        return samcardno;
    }

    public int getSaveopcount() {
        return saveopcount;
    }

    public long getSuboddfare() {
        return suboddfare;
    }

    public int getSubopfare() {
        return subopfare;
    }

    public int getSumfare() {
        return sumfare;
    }

    public long getTac() {
        return tac;
    }

    public int getTradecardtype() {
        return tradecardtype;
    }

    public void setAcccode(int acccode) {
        this.acccode = acccode;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setAsn(String asn) {
        this.asn = asn;
    }

    public void setBusinesssn(int businesssn) {
        this.businesssn = businesssn;
    }

    public void setBusinesstype(int businesstype) {
        this.businesstype = businesstype;
    }

    public void setCardno(long cardno) {
        this.cardno = cardno;
    }

    public void setCardsn(int cardsn) {
        this.cardsn = cardsn;
    }

    public void setCustomerid(long customerid) {
        this.customerid = customerid;
    }

    public void setMac1(long mac1) {
        this.mac1 = mac1;
    }

    public void setNotecase(int notecase) {
        this.notecase = notecase;
    }

    public void setOddfare(long oddfare) {
        this.oddfare = oddfare;
    }

    public void setOpcount(int opcount) {
        this.opcount = opcount;
    }

    public void setOpdt(String opdt) {
        this.opdt = opdt;
    }

    public void setOpfare(int opfare) {
        this.opfare = opfare;
    }

    @JSONField(serialize = false)
    public void setOutid(String outid) {
        this.outid = outid;
    }

    public void setPlanid(int planid) {
        this.planid = planid;
    }

    public void setProcesstype(int processtype) {
        this.processtype = processtype;
    }

    public void setRand(long rand) {
        this.rand = rand;
    }

    public void setRectype(String rectype) {
        this.rectype = rectype;
    }

    /**
     * A non-empty value without "-" is cut into characters 0-4, 4-6 and 6-8 and joined with
     * dashes, so "12345678" becomes "1234-56-78". Anything after the eighth character is dropped.
     * An undashed value shorter than 8 characters makes substring throw
     * StringIndexOutOfBoundsException.
     */
    public void setResetdate(String resetdate) {
        if (StringUtil.isNotEmpty(resetdate) && !resetdate.contains("-")) {
            this.resetdate = resetdate.substring(0, 4) + "-" + resetdate.substring(4, 6) + "-" + resetdate.substring(6, 8);
        } else {
            this.resetdate = resetdate;
        }
    }

    public void setSamcardno(String samcardno) {
        this.samcardno = samcardno;
    }

    public void setSaveopcount(int saveopcount) {
        this.saveopcount = saveopcount;
    }

    public void setSuboddfare(long suboddfare) {
        this.suboddfare = suboddfare;
    }

    public void setSubopfare(int subopfare) {
        this.subopfare = subopfare;
    }

    public void setSumfare(int sumfare) {
        this.sumfare = sumfare;
    }

    public void setTac(long tac) {
        this.tac = tac;
    }

    public void setTradecardtype(int tradecardtype) {
        this.tradecardtype = tradecardtype;
    }

    /**
     * The JSON is built from the public getters, so adding a getter changes the output, and a
     * subclass's getters appear too. Under fastjson's default settings, String fields left null
     * are omitted.
     */
    @Override
    public String toString() {
        return JSONObject.toJSONString(this);
    }

}
