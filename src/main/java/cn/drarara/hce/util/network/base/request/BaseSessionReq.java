/*
 * Adds cardSessionId to the device-number request; toString in BaseReq writes it through its
 * getter, and nothing here sets it.
 */
package cn.drarara.hce.util.network.base.request;

/**
 *请求基础对象，所有的传递到服务器的对象应该都继承自此对象。
 *
 */
public class BaseSessionReq extends BaseMobileReq {

	private static final long serialVersionUID = 1L;
	
	/**
	 *登陆成功以后，服务器给客户端分配的session
	 */
	private String cardSessionId;

	public String getCardSessionId() {
		return cardSessionId;
	}

	public void setCardSessionId(String cardSessionId) {
		this.cardSessionId = cardSessionId;
	}

}
