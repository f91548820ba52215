package cn.drarara.nfc.ecard.fzinfolk.ble.util.network.base.request;

/**
 * 会话请求
 *
 */
public class BaseSessionReq extends BaseMobileReq {
	/**
	 * Carries the card session identifier on top of the common mobile request fields; the session
	 * id is never checked here, so a null value goes out as is.
	 */
	private static final long serialVersionUID = 1L;
	/** 卡会话ID */
	private String cardSessionId;

	/**
	 * Getter method for property <tt>cardSessionId</tt>.
	 * 
	 * @return property value of cardSessionId
	 */
	public String getCardSessionId() {
		return cardSessionId;
	}

	/**
	 * Setter method for property <tt>cardSessionId</tt>.
	 * 
	 * @param cardSessionId  to be assigned to property cardSessionId
	 */
	public void setCardSessionId(String cardSessionId) {
		this.cardSessionId = cardSessionId;
	}

}
