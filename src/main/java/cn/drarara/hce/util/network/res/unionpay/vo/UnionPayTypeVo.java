/*
 * Serializable value object for one payment method: a numeric system id, a type code, encrypted
 * account text, an icon, an issuer code and name, and a default flag. Its toString turns the whole
 * object into JSON with fastjson, so logged output shows every exposed field, including the
 * encrypted account text.
 */
package cn.drarara.hce.util.network.res.unionpay.vo;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class UnionPayTypeVo implements Serializable {

    private static final long serialVersionUID = 1L;

    // 银行卡的系统编号
    private long payid;
    // 银联卡1:HFQM、IC0001、HFQ1/IC卡0:IC、HFQ0/云闪付111:和包
    private String type;
    // 银联卡加密后的信息
    private String accNo;

    private String icon;

    private String issInsCode;

    private String issInsName;

    /**
     * Plain flag; nothing here makes sure that only one entry in a list is marked as the default.
     */
    private boolean defaultPay;

    public String getAccNo() {
        return accNo;
    }

    public String getIcon() {
        return icon;
    }

    public String getIssInsCode() {
        return issInsCode;
    }

    public String getIssInsName() {
        return issInsName;
    }

    public long getPayid() {
        return payid;
    }

    public String getType() {
        return type;
    }

    public boolean isDefaultPay() {
        return defaultPay;
    }

    public void setAccNo(String accNo) {
        this.accNo = accNo;
    }

    public void setDefaultPay(boolean defaultPay) {
        this.defaultPay = defaultPay;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIssInsCode(String issInsCode) {
        this.issInsCode = issInsCode;
    }

    public void setIssInsName(String issInsName) {
        this.issInsName = issInsName;
    }

    public void setPayid(long payid) {
        this.payid = payid;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // fastjson finds properties through the public getters, so a field without a getter would
        // be left out of this output.
        return JSONObject.toJSONString(this);
    }


}
