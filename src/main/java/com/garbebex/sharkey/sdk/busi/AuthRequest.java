/*
 * Authentication request with command code 9906. sdkAuth builds one from the app's package name,
 * signature and app id and sends it with an HttpTransport acting as the response callback. It then
 * returns the result code from the parsed response head.
 */
package com.garbebex.sharkey.sdk.busi;

import com.garbebex.sharkey.http.busi.sdk.response.HttpTransport;
import com.garbebex.sharkey.http.exception.SdkException;
import com.garbebex.sharkey.message.AbstractRequest;
import com.garbebex.sharkey.message.MessageBase;
import com.garbebex.sharkey.message.MessageHead;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *	认证
 * 
 */
public class AuthRequest extends AbstractRequest{
	private static final Logger LOG = LoggerFactory.getLogger(AuthRequest.class.getSimpleName());
	
	private static final String CMD_CODE = "9906";
	
	private String packageName;
	private String packageSign;
	private String appId;
	
	public AuthRequest(String packageName, String packageSign, String appId) {
		// This command uses a 30 s timeout and no retries.
		timeoutMillis = 30 * 1000;
		retryCount = 0;
		this.packageName = packageName;
		this.packageSign = packageSign;
		this.appId = appId;
	}
	
	public static String sdkAuth(String packageName, String packageSign, String appId) throws Throwable {
		LOG.info("HttpBusi----Sdk Auth");
		AuthRequest request = new AuthRequest(packageName, packageSign, appId);
		HttpTransport transport = new HttpTransport();
		request.execute(transport);
		MessageHead  messageHead = transport.getHead();
		// A null head or a blank result code throws SdkException instead of returning.
		if(messageHead != null && StringUtils.isNotBlank(messageHead.getResultCode())){
			return transport.getHead().getResultCode();
		}else{
			throw new SdkException("sdk auth head null or no resultCode!",null);
		}
	}

	@Override
	protected MessageBase createBody() {
		return new AuthBody(packageName, packageSign, appId);
	}

	@Override
	protected MessageHead createHead() {
		// Only the command type is set here; the other head fields keep their defaults, and
		// AbstractRequest adds the key index.
		MessageHead head = new MessageHead();
		head.setCmdType(CMD_CODE);
		return head;
	}

	@Override
	public String getCommandCode() {
		return CMD_CODE;
	}
	
}
