package cn.drarara.nfc.ecard.fzinfolk.util.network.datalook.req;

/**
 * 查询未领款项信息 请求类
 * 
 */
public class ReqQueryUnclaimedDetail4DL extends ReqBaseDataLook {
    /**
     * 查询未领款项信息 请求类
     */
    private static final long serialVersionUID = 1L;
    /**
     * 落地省份YYYYMM，默认当月
     */
    private String data5;

    /**
     * @return the data5
     */
    public String getData5() {
        // Null unless set, in which case the parent's defaults decide what is sent.
        return data5;
    }

    /**
     * @param data5 the data5 to set
     */
    public void setData5(String data5) {
        this.data5 = data5;
    }
    
   
}
