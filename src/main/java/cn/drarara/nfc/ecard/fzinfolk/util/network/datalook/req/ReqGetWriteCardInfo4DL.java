/*
 * Asks the card service for the write commands of a top-up. It adds the card answers data1 and
 * data3, the amount as text, and the records to write to the inherited card, school and date
 * fields. The whole object, list included, goes out as JSON.
 */
package cn.drarara.nfc.ecard.fzinfolk.util.network.datalook.req;

import java.util.List;

/**
 * 取圈存指令请求：卡片应答 data1、data3，金额及要写入的记录。
 */
public class ReqGetWriteCardInfo4DL extends ReqBaseDataLook {
    private static final long serialVersionUID = 1L;

    private String data1;
    private String data3;
    private String txamt;
    /**
     * The list is stored as given, not copied; each entry is written as an object holding its
     * txid.
     */
    private List<WriteCardInfo> tradelist;

    public String getData1() {
        return data1;
    }

    public void setData1(String data1) {
        this.data1 = data1;
    }

    public String getData3() {
        return data3;
    }

    public void setData3(String data3) {
        this.data3 = data3;
    }

    public String getTxamt() {
        return txamt;
    }

    public void setTxamt(String txamt) {
        this.txamt = txamt;
    }

    public List<WriteCardInfo> getTradelist() {
        return tradelist;
    }

    public void setTradelist(List<WriteCardInfo> tradelist) {
        this.tradelist = tradelist;
    }
}
