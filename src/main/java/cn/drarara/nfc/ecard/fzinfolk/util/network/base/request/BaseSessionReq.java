/*
 * Adds a card session identifier to the fields inherited from BaseMobileReq, kept through a plain
 * getter and setter.
 */
package cn.drarara.nfc.ecard.fzinfolk.util.network.base.request;

/**
 * 基础请求类
 * 
 *
 */
public class BaseSessionReq extends BaseMobileReq {

    private static final long serialVersionUID = 1L;
    /**
     * 会话标识
     */
    private String cardSessionId;

    public String getCardSessionId() {
        return cardSessionId;
    }

    public void setCardSessionId(String cardSessionId) {
        this.cardSessionId = cardSessionId;
    }

}
