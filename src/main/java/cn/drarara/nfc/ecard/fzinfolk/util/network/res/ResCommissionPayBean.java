/*
 * Serializable holder for a payment ID, a transaction time and a MAC1 string, exposed both as
 * public fields and through getters and setters.
 */
package cn.drarara.nfc.ecard.fzinfolk.util.network.res;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ResCommissionPayBean implements Serializable {

    private static final long serialVersionUID = -1688663907402625411L;


    public int FAREID;    // 缴费ID
    public String OPDT;   // 交易时间
    public String MAC1;   // 终端交易标识



    /**
     * 缴费ID
     */
    @JSONField(serialize = false)
    public int getFAREID() {
        // Each getter here carries serialize=false, so fastjson skips it when it builds output
        // from getters.
        return FAREID;
    }
    /**
     * 终端交易标识
     */
    @JSONField(serialize = false)
    public String getMAC1() {
        return MAC1;
    }

    /**
     * 交易时间
     */
    @JSONField(serialize = false)
    public String getOPDT() {
        return OPDT;
    }

    /**
     * The setters carry no JSONField mark, so fastjson can use them when it fills an instance from
     * JSON.
     */
    public void setFAREID(int FAREID) {
        this.FAREID = FAREID;
    }

    public void setMAC1(String MAC1) {
        this.MAC1 = MAC1;
    }

    public void setOPDT(String OPDT) {
        this.OPDT = OPDT;
    }

}
