/*
 * Serializable record of a card with a list of child amount entries and the ids attached to it.
 * Callers fill the scalar fields through setters and append entries one at a time with addChild,
 * each copied from a ResReplacementBean. lkCount is not kept in step with the list while entries
 * are added. Only toString writes the list size into it, just before serialising the whole bean to
 * JSON with fastjson.
 */
package cn.drarara.nfc.ecard.fzinfolk.ble.util.task.bean;

import cn.drarara.nfc.ecard.fzinfolk.ble.util.network.res.ResReplacementBean;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BelvaZaLKInfoBean implements Serializable {

    private static final long serialVersionUID = 8283484931410353501L;

    private String icno;
    /**
     * Defaults to "2" and stays so in the JSON output unless setCardType is called.
     */
    private String cardType = "2";
    private long cardNo;
    private long customerId;
    private int cardSn;
    private int lkCount;
    /**
     * Created in the constructor, so addChild works at once. If setLkMoneys is given null,
     * addChild and toString both need a list and cannot run.
     */
    private List<BelvaZaLKInfoChildBean> lkMoneys;
    private int oddfare;
    private int subOddfare;

    private String uid;
    private String userId;
    private String outId;
    private String asn;

    public BelvaZaLKInfoBean() {
        this.lkMoneys = new ArrayList<>();
    }

    /**
     * A null response is ignored without error. Otherwise five fields are copied, in the child
     * constructor's argument order, into a new entry at the end of the list. lkCount is not
     * touched here.
     */
    public void addChild(ResReplacementBean res) {
        if (res == null) {
            return;
        }

        lkMoneys.add(
                new BelvaZaLKInfoChildBean(
                        res.OPFARE,
                        res.ACCDESCRP,
                        res.NOTECASE,
                        res.BUSINESSTYPE,
                        res.RESETDT));
    }

    public String getAsn() {
        return asn;
    }

    public long getCardNo() {
        return cardNo;
    }

    public int getCardSn() {
        return cardSn;
    }

    public String getCardType() {
        return cardType;
    }

    public long getCustomerId() {
        return customerId;
    }

    public String getIcno() {
        return icno;
    }

    public int getLkCount() {
        return lkCount;
    }

    /**
     * Returns the bean's own list, so entries the caller adds or removes change what toString
     * later counts and serialises.
     */
    public List<BelvaZaLKInfoChildBean> getLkMoneys() {
        return lkMoneys;
    }

    public int getOddfare() {
        return oddfare;
    }

    public String getOutId() {
        return outId;
    }

    public int getSubOddfare() {
        return subOddfare;
    }

    public String getUid() {
        return uid;
    }

    public String getUserId() {
        return userId;
    }

    public void setAsn(String asn) {
        this.asn = asn;
    }

    public void setCardNo(long cardNo) {
        this.cardNo = cardNo;
    }

    public void setCardSn(int cardSn) {
        this.cardSn = cardSn;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setCustomerId(long customerId) {
        this.customerId = customerId;
    }

    public void setIcno(String icno) {
        this.icno = icno;
    }

    public void setLkCount(int lkCount) {
        this.lkCount = lkCount;
    }

    public void setLkMoneys(List<BelvaZaLKInfoChildBean> lkMoneys) {
        this.lkMoneys = lkMoneys;
    }

    public void setOddfare(int oddfare) {
        this.oddfare = oddfare;
    }

    public void setOutId(String outId) {
        this.outId = outId;
    }

    public void setSubOddfare(int subOddfare) {
        this.subOddfare = subOddfare;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // The count is synced here so the JSON always matches the list. For example, three
        // addChild calls leave lkCount at 0 until toString sets it to 3. Until then, getLkCount
        // returns the stale value.
        setLkCount(this.lkMoneys.size());
        return JSONObject.toJSONString(this);
    }
}
