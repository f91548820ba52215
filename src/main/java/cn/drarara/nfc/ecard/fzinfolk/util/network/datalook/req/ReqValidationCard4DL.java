package cn.drarara.nfc.ecard.fzinfolk.util.network.datalook.req;

/**
 * 写卡成功之后将成功写到卡片的信息上送服务端
 *
 */
public class ReqValidationCard4DL extends ReqBaseDataLook {

    /**
     * 写卡成功之后将成功写到卡片的信息上送服务端
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * 设备唯一编号
     */
    private String data1;
    
    /**
     * 交易金额
     */
    private String txamt;
    
    /**
     * @return the data1
     */
    public String getData1() {
        // data1 holds the device's unique number and, like txamt, is a plain string with no format
        // check.
        return data1;
    }

    /**
     * @return the txamt
     */
    public String getTxamt() {
        return txamt;
    }

    /**
     * @param data1 the data1 to set
     */
    public void setData1(String data1) {
        this.data1 = data1;
    }

    /**
     * @param txamt the txamt to set
     */
    public void setTxamt(String txamt) {
        // The amount is stored as a string with no parsing or range check.
        this.txamt = txamt;
    }
    
}
