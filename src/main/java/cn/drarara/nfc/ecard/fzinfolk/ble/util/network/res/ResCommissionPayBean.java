package cn.drarara.nfc.ecard.fzinfolk.ble.util.network.res;

import java.io.Serializable;

/**
 * Server reply to a CommissionPay request; FAREID and OPDT are passed back in the confirmation
 * call.
 */
public class ResCommissionPayBean implements Serializable {

    private static final long serialVersionUID = -1688663907402625411L;

    public int FAREID;// 流水标示

    public String MAC1;// MAC1

    public String OPDT;// 授权操作日期时间（YYYYMMDDHHmmss）

    /**
     * @return the fAREID
     */
    public int getFAREID() {
        return FAREID;
    }

    /**
     * @return the mAC1
     */
    public String getMAC1() {
        return MAC1;
    }

    /**
     * @return the oPDT
     */
    public String getOPDT() {
        return OPDT;
    }

    /**
     * @param fareid the fAREID to set
     */
    public void setFAREID(int fareid) {
        FAREID = fareid;
    }

    /**
     * @param mac1 the mAC1 to set
     */
    public void setMAC1(String mac1) {
        MAC1 = mac1;
    }

    /**
     * @param opdt the oPDT to set
     */
    public void setOPDT(String opdt) {
        OPDT = opdt;
    }

}
