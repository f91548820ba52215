/*
 * A concrete response with no fields of its own; both constructors hand straight over to BaseResp,
 * with or without a result code and message.
 */
package cn.drarara.nfc.ecard.fzinfolk.ble.util.network.base.response;

/**
 * 通用返回
 * 
 * 
 */
public class CommonResp extends BaseResp {
	private static final long serialVersionUID = -7577912971638259930L;

	public CommonResp() {
		super();
	}

	/**
	 * @param resultCode
	 * @param resultMessage
	 */
	public CommonResp(Integer resultCode, String resultMessage) {
		super(resultCode, resultMessage);
	}
}
