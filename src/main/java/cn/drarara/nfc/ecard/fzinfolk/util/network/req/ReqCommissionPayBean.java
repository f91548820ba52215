/*
 * Carries the fields of a commissioned-payment request as a serializable bean, filled by plain
 * setters and rendered to JSON by toString through fastjson. No setter checks or transforms its
 * value, so limits noted in the field comments, such as the 1-or-0 rule for ism1, depend on the
 * caller. Its fields overlap those of ReqBankLKBean, but the two classes share no code.
 */
package cn.drarara.nfc.ecard.fzinfolk.util.network.req;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * 委托代缴请求
 */
public class ReqCommissionPayBean implements Serializable {
    private static final long serialVersionUID = -9044777235205234555L;
    /**
     * Primitive fields default to 0 and fastjson still writes them, so an unset field is sent as 0
     * and is not left out.
     */
    private int acccode;// 收费类别
    private String appid;
    private String asn;
    private long cardno;
    private int cardsn;
    private long customerid;
    private String delegateoutid;// 委托方订单编号
    private int fareid;// 收费ID
    private String fid;// 执行步骤
    /**
     * importid is held as an int, so an id above Integer.MAX_VALUE (2147483647) cannot be stored
     * here.
     */
    private int importid;// 缴费id,商家缴费唯一的id（类似订单id）
    /**
     * The setter accepts any int, so a value other than 1 or 0 is stored and sent as it is.
     */
    private int ism1;// 有效值：1或0，1：m1卡
    /**
     * Like tac, this is a long, so fastjson writes it as a decimal number.
     */
    private long mac2;
    private int notecase;
    /** 钱包余额 */
    private long oddfare;
    /** 钱包交易累计计数 */
    private int opcount;
    private String opdt;
    /** 操作类型 */
    private int operationtype;
    /** 充值金额 */
    private int opfare;
    private String outid;
    /**
     * randomno is the only boxed number in the class. It stays null until set, and under
     * fastjson's default settings a null property is left out of the JSON; it is not written as 0.
     */
    private Long randomno;
    private String samcardno;
    private long subidyoddfare;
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

    public long getCardno() {
        return cardno;
    }

    public int getCardsn() {
        return cardsn;
    }

    public long getCustomerid() {
        return customerid;
    }

    public String getDelegateoutid() {
        return delegateoutid;
    }

    public int getFareid() {
        return fareid;
    }

    public String getFid() {
        return fid;
    }

    public int getImportid() {
        return importid;
    }

    public int getIsm1() {
        return ism1;
    }

    public long getMac2() {
        return mac2;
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

    public int getOperationtype() {
        return operationtype;
    }

    public int getOpfare() {
        return opfare;
    }

    public String getOutid() {
        return outid;
    }

    public Long getRandomno() {
        return randomno;
    }

    public String getSamcardno() {
        return samcardno;
    }

    public long getSubidyoddfare() {
        return subidyoddfare;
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

    public void setCardno(long cardno) {
        this.cardno = cardno;
    }

    public void setCardsn(int cardsn) {
        this.cardsn = cardsn;
    }

    public void setCustomerid(long customerid) {
        this.customerid = customerid;
    }

    public void setDelegateoutid(String delegateoutid) {
        this.delegateoutid = delegateoutid;
    }

    public void setFareid(int fareid) {
        this.fareid = fareid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setImportid(int importid) {
        this.importid = importid;
    }

    public void setIsm1(int ism1) {
        this.ism1 = ism1;
    }

    public void setMac2(long mac2) {
        this.mac2 = mac2;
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

    public void setOperationtype(int operationtype) {
        this.operationtype = operationtype;
    }

    public void setOpfare(int opfare) {
        this.opfare = opfare;
    }

    public void setOutid(String outid) {
        this.outid = outid;
    }

    public void setRandomno(Long randomno) {
        this.randomno = randomno;
    }

    public void setSamcardno(String samcardno) {
        this.samcardno = samcardno;
    }

    public void setSubidyoddfare(long subidyoddfare) {
        this.subidyoddfare = subidyoddfare;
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
     * Every field with a getter appears in the output. Primitives are always written, and null
     * Strings are omitted under fastjson's defaults.
     */
    @Override
    public String toString() {
        return JSONObject.toJSONString(this);
    }
}
