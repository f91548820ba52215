/*
 * CommonDataResp subtype that adds a tac string and exception text. The three-argument constructor
 * turns an exception into that text through TsmServiceClient.stackTraceToString.
 * getExceptionMessage is marked serialize=false and getTac is not, so fastjson output built from
 * getters includes tac but not the exception text.
 */
package cn.drarara.nfc.ecard.fzinfolk.util.network.res;

import cn.drarara.nfc.ecard.fzinfolk.util.network.TsmServiceClient;
import cn.drarara.nfc.ecard.fzinfolk.util.network.base.response.CommonDataResp;

import com.alibaba.fastjson.annotation.JSONField;

public class ResRechargeM1Bean extends CommonDataResp {

	private static final long serialVersionUID = -1062984858604413482L;

	private String tac;
	private String exceptionMessage; // 异常信息

	public ResRechargeM1Bean() {
		super();
	}

	/**
	 * 创建一个带错误码和错误消息的响应对象
	 * 
	 * @param resultCode
	 * @param message
	 */
	public ResRechargeM1Bean(int resultCode, String message) {
		super(resultCode, message);
	}

	public ResRechargeM1Bean(int resultCode, String message, Exception e) {
		super(resultCode, message);
		this.exceptionMessage = TsmServiceClient.stackTraceToString(e);
	}

	@JSONField(serialize = false)
	public String getExceptionMessage() {
		return exceptionMessage;
	}

	public String getTac() {
		return tac;
	}

	public void setExceptionMessage(String exceptionMessage) {
		this.exceptionMessage = exceptionMessage;
	}

	public void setTac(String tac) {
		this.tac = tac;
	}

}
