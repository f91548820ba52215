package cn.drarara.nfc.ecard.fzinfolk.util.network.datalook.req;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

/**
 * 将待写到IC卡的信息列表和成交金额发送给服务端
 * 
 */
public class ReqNotifyWriteCardInfo4DL extends ReqBaseDataLook {

    /**
     * 将待写到IC卡的信息列表和成交金额发送给服务端
     */
    private static final long serialVersionUID = 1L;
    
    
    /**
     * 卡内已存在金额
     */
    private String cmd4;
    
    /**
     * 数据包3
     */
    private String data3;
    
    /**
     * 数据包4
     */
    private String data4;
    
    /**
     * 待写卡数据列表
     */
    private List<WriteCardInfo> tradelist;
   
    /**
     * 成交金额(分)
     */
    private String txamt;

    /**
     * 写卡成功标志 
     * 1 写卡成功
     * 9 写卡失败 
     */
    private String writeflag;

    /**
     * add WriteCardInfo
     * @param writeCardInfo 所需添加的自定义对象
     */
    public void addWriteCardInfo(WriteCardInfo writeCardInfo) {
        // The list is created on the first add, so getTradelist returns null if nothing was ever
        // added or set.
        if(tradelist == null){
            tradelist = new ArrayList<WriteCardInfo>();
        }
        // Null entries and duplicates are both accepted as they come.
        tradelist.add(writeCardInfo);
    }
    
    /**
     * @return the cmd4
     */
    public String getCmd4() {
        return cmd4;
    }

    /**
     * @return the data3
     */
    public String getData3() {
        return data3;
    }

    /**
     * @return the data4
     */
    public String getData4() {
        return data4;
    }
    
    /**
     * @return the tradelist
     */
    public List<WriteCardInfo> getTradelist() {
        return tradelist;
    }
    /**
     * @return the txamt
     */
    public String getTxamt() {
        return txamt;
    }
    /**
     * @return the txdate
     */
    @Override
    @JSONField(serialize=false)
    public String getTxdate() {
        // This getter is only overridden to exclude txdate from fastjson output for this request;
        // the value is still stored in the parent.
        return super.getTxdate();
    }
    /**
     * @return the writeflag
     */
    public String getWriteflag() {
        return writeflag;
    }
    /**
     * @param cmd4 the cmd4 to set
     */
    public void setCmd4(String cmd4) {
        this.cmd4 = cmd4;
    }
    /**
     * @param data3 the data3 to set
     */
    public void setData3(String data3) {
        this.data3 = data3;
    }
    /**
     * @param data4 the data4 to set
     */
    public void setData4(String data4) {
        this.data4 = data4;
    }
    /**
     * @param tradelist the tradelist to set
     */
    public void setTradelist(List<WriteCardInfo> tradelist) {
        // The list given here is stored as is, and a later addWriteCardInfo appends to that same
        // list.
        this.tradelist = tradelist;
    }
    /**
     * @param txamt the txamt to set
     */
    public void setTxamt(String txamt) {
        // The amount is a string in fen, so 1.50 yuan is sent as "150".
        this.txamt = txamt;
    }

    /**
     * @param writeflag the writeflag to set
     */
    public void setWriteflag(String writeflag) {
        // The value is "1" on success and "9" on failure, following the field comment.
        this.writeflag = writeflag;
    }
    
}
