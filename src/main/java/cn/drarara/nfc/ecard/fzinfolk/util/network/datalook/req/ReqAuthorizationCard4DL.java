/*
 * Card authentication request: the inherited card, school and date fields plus data1, the card's
 * answer, all sent as JSON.
 */
package cn.drarara.nfc.ecard.fzinfolk.util.network.datalook.req;

/**
 * 卡片认证请求：data1 为卡片对取随机数指令的应答。
 */
public class ReqAuthorizationCard4DL extends ReqBaseDataLook {
    private static final long serialVersionUID = 1L;

    private String data1;

    public String getData1() {
        return data1;
    }

    public void setData1(String data1) {
        this.data1 = data1;
    }
}
