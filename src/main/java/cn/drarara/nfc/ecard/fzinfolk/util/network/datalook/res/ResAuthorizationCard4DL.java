package cn.drarara.nfc.ecard.fzinfolk.util.network.datalook.res;

/**
 * 查询未领款项信息 请求包
 * 等待授权写卡命令
 * 提交写卡数据给持卡人，以及交易金额
 */
public class ResAuthorizationCard4DL extends ResBaseDataLook {

    /**
     * 查询未领款项信息 请求包,等待授权写卡命令,提交写卡数据给持卡人，以及交易金额
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * 卡片序列号
     * 充值必须先读卡片，比较卡内信息
     */
    private String cmd1;
    
    /**
     * 交易金额分，单位元
     */
    private String cmd5;
    
    /**
     * @return the cmd1
     */
    public String getCmd1() {
        // The card serial number returned here is compared against what is read from the card
        // before recharging.
        return cmd1;
    }

    /**
     * @return the cmd5
     */
    public String getCmd5() {
        // The amount is a string and is never converted here.
        return cmd5;
    }

    /**
     * @param cmd1 the cmd1 to set
     */
    public void setCmd1(String cmd1) {
        this.cmd1 = cmd1;
    }

    /**
     * @param cmd5 the cmd5 to set
     */
    public void setCmd5(String cmd5) {
        this.cmd5 = cmd5;
    }
    
}
