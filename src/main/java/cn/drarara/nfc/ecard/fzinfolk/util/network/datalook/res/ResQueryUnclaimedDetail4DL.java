package cn.drarara.nfc.ecard.fzinfolk.util.network.datalook.res;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 查询未领款项信息 相应类
 * 
 */
public class ResQueryUnclaimedDetail4DL extends ResBaseDataLook {
    /**
     * 查询未领款项信息 相应类
     */
    private static final long serialVersionUID = 1L;
    /**
     * 持卡人姓名
     */
    private String username;
    /**
     * 真实卡号
     */
    private String idserial;
    /**
     * 未领金额合计
     */
    private String transamt;
    
    /**
     * 未领项列表
     */
    private List<UnclaimedRecord> tradelist;
    
    
   
    /**
     * 卡号
     */
    private String cmd1;
    /**
     * @return the cmd1
     */
    @JSONField(serialize=false)
    public String getCmd1() {
        // cmd1 is read on parsing but left out when the object is serialized, because
        // serialize=false applies only to output.
        return cmd1;
    }
    /**
     * @return the idserial
     */
    public String getIdserial() {
        return idserial;
    }
    /**
     * @return the tradelist
     */
    public List<UnclaimedRecord> getTradelist() {
        // The list can be null when the server omits it, so callers must check before iterating.
        return tradelist;
    }
    /**
     * @return the transamt
     */
    public String getTransamt() {
        // transamt is the total as a server string, and nothing here checks that it equals the sum
        // of the list entries.
        return transamt;
    }
    /**
     * @return the username
     */
    public String getUsername() {
        return username;
    }
    /**
     * @param cmd1 the cmd1 to set
     */
    public void setCmd1(String cmd1) {
        this.cmd1 = cmd1;
    }
    /**
     * @param idserial the idserial to set
     */
    public void setIdserial(String idserial) {
        this.idserial = idserial;
    }
    /**
     * @param tradelist the tradelist to set
     */
    public void setTradelist(List<UnclaimedRecord> tradelist) {
        this.tradelist = tradelist;
    }
    /**
     * @param transamt the transamt to set
     */
    public void setTransamt(String transamt) {
        this.transamt = transamt;
    }
    /**
     * @param username the username to set
     */
    public void setUsername(String username) {
        this.username = username;
    }
    
    
}
