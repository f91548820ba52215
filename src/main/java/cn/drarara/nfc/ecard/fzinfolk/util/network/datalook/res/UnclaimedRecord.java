package cn.drarara.nfc.ecard.fzinfolk.util.network.datalook.res;

import java.io.Serializable;

/**
 * 未领款项记录数据
 * 
 */
public class UnclaimedRecord  implements Serializable{
/**
 * 未领款项记录数据
 */
    private static final long serialVersionUID = 1L;
    /**
     * 款项名称
     */
    private String txname;
    /**
     * 款项金额
     */
    private String txamt;
    /**
     * 款项代码
     */
    private int txid;

    /**
     * @return the txamt
     */
    public String getTxamt() {
        // The amount is kept as a string while txid is an int, so a missing txid becomes 0.
        return txamt;
    }

    /**
     * @return the txid
     */
    public int getTxid() {
        // A txid of 0 is ambiguous, since it may mean either no code was sent or an actual code 0.
        return txid;
    }

    /**
     * @return the txname
     */
    public String getTxname() {
        return txname;
    }

    /**
     * @param txamt the txamt to set
     */
    public void setTxamt(String txamt) {
        this.txamt = txamt;
    }

    /**
     * @param txid the txid to set
     */
    public void setTxid(int txid) {
        this.txid = txid;
    }

    /**
     * @param txname the txname to set
     */
    public void setTxname(String txname) {
        this.txname = txname;
    }

}
