/*
 * Carries the result code and message of a server reply. Both fields are boxed and start null, so
 * a code that no setter or constructor fills stays null rather than 0. The no-argument constructor
 * and setters let a JSON parser build it.
 */
package cn.drarara.nfc.ecard.fzinfolk.ble.util.network.base.response;

/**
 * Result code and message of a server response; 0 is success.
 */
public class BaseResp implements IResponse {
	private static final long serialVersionUID = 1L;

	private Integer resultCode;
	private String resultMessage;

	public BaseResp() {
	}

	public BaseResp(Integer resultCode, String resultMessage) {
		this.resultCode = resultCode;
		this.resultMessage = resultMessage;
	}

	@Override
	public Integer getResultCode() {
		return resultCode;
	}

	public void setResultCode(Integer resultCode) {
		this.resultCode = resultCode;
	}

	@Override
	public String getResultMessage() {
		return resultMessage;
	}

	public void setResultMessage(String resultMessage) {
		this.resultMessage = resultMessage;
	}
}
