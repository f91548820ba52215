package cn.drarara.nfc.ecard.fzinfolk.util.network.datalook.res;

/**
 * 服务端回送卡片写卡信息
 * 
 */
public class ResGetWriteCardInfo4DL extends ResBaseDataLook {
    
    /**
     * 服务端回送卡片写卡信息
     */
    private static final long serialVersionUID = 1L;

    /**
     * 发送给卡片内的信息
     */
    private String cmd4;
   
    /**
     * 真实卡号
     */
    private String cardid;


    /**
     * @return the cmd4
     */
    public String getCmd4() {
        // cmd4 carries the data to be sent to the card, kept as the server sent it.
        return cmd4;
    }


    /**
     * @return the cardid
     */
    public String getCardid() {
        // cardid is the real card number, which may differ from the serial number read from the
        // card.
        return cardid;
    }


    /**
     * @param cmd4 the cmd4 to set
     */
    public void setCmd4(String cmd4) {
        this.cmd4 = cmd4;
    }


    /**
     * @param cardid the cardid to set
     */
    public void setCardid(String cardid) {
        this.cardid = cardid;
    }
    
    
}
