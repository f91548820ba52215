/*
 * Collects what is read from a card sector, and about its owner, into one Serializable value. This
 * covers identity values (asn, card number and serial, customer id, IC number, outer id, user
 * name), counters with their cached copies, balances and total spend, a MAC and the raw sector
 * text. Every property is private with a plain getter and setter that do no checks, so null, zero
 * or negative values pass through unchanged. toString renders the whole bean as JSON, so a logged
 * or printed instance shows its current property values.
 */
package cn.drarara.nfc.ecard.fzinfolk.ble.util.network.res;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ResParseM1SectorDataBean implements Serializable {

    private static final long serialVersionUID = -1062984858604413482L;

    private String asn;// 当次操作手机终端卡片序列号asn

    /**
     * Held as a long, like customerid, so numbers beyond the int range fit, while the counters and
     * money values are ints.
     */
    private long cardno;// 卡号

    private int cardsn;// 卡序列号

    private long customerid;// 用户号

    private String icno;// 电子钱包记录中的IC卡 号

    private String mac1;// MAC1

    private int oddfare;// 扣款后的余额

    private int opcount;// 交易次数

    private String outid;// 手机终端外部号

    private String resetdate;// 手机终端运营商服务密钥更新日期

    private int saveopcount;// 交易次数缓存值

    /**
     * Kept as one opaque string; nothing here parses or checks it, so getSectorData returns
     * exactly what the producer stored.
     */
    private String sectorData;// 扇区初始化后所有数据

    private int suboddfareacc;// 补助余额

    private int subopcount;// 补助消费次数

    private int subsaveopcount;// 补助消费次数缓存数据

    private int sumfare;// 累计消费金额

    private String username;// 用户姓名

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

    public String getIcno() {
        return icno;
    }

    public String getMac1() {
        return mac1;
    }

    public int getOddfare() {
        return oddfare;
    }

    public int getOpcount() {
        return opcount;
    }

    public String getOutid() {
        return outid;
    }

    public String getResetdate() {
        return resetdate;
    }

    public int getSaveopcount() {
        return saveopcount;
    }

    public String getSectorData() {
        return sectorData;
    }

    public int getSuboddfareacc() {
        return suboddfareacc;
    }

    public int getSubopcount() {
        return subopcount;
    }

    public int getSubsaveopcount() {
        return subsaveopcount;
    }

    public int getSumfare() {
        return sumfare;
    }

    public String getUsername() {
        return username;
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

    public void setIcno(String icno) {
        this.icno = icno;
    }

    public void setMac1(String mac1) {
        this.mac1 = mac1;
    }

    public void setOddfare(int oddfare) {
        this.oddfare = oddfare;
    }

    public void setOpcount(int opcount) {
        this.opcount = opcount;
    }

    public void setOutid(String outid) {
        this.outid = outid;
    }

    public void setResetdate(String resetdate) {
        this.resetdate = resetdate;
    }

    public void setSaveopcount(int saveopcount) {
        this.saveopcount = saveopcount;
    }

    /**
     * The fastjson annotation sits on this setter rather than on the field or getter, and carries
     * serialize = false for the sectorData property.
     */
    @JSONField(serialize = false)
    public void setSectorData(String sectorData) {
        this.sectorData = sectorData;
    }

    public void setSuboddfareacc(int suboddfareacc) {
        this.suboddfareacc = suboddfareacc;
    }

    public void setSubopcount(int subopcount) {
        this.subopcount = subopcount;
    }

    public void setSubsaveopcount(int subsaveopcount) {
        this.subsaveopcount = subsaveopcount;
    }

    public void setSumfare(int sumfare) {
        this.sumfare = sumfare;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Uses fastjson, which builds the JSON from the bean's getters, so property names in the
     * output follow the getter names rather than a hand-written format.
     */
    @Override
    public String toString() {
        return JSONObject.toJSONString(this);
    }

}
