/*
 * Request with command code 9910 that asks the server to check a device. checkDeviceValidity runs
 * DeviceGuard.check on the app context, builds the request and sends it with an HttpTransport
 * acting as the response callback. It returns the result code of the response head. The head takes
 * the device id and, as DeviceType, the industry; the body takes the mobile and package data.
 */
package com.garbebex.sharkey.sdk.busi;

import com.garbebex.sharkey.http.busi.sdk.response.HttpTransport;
import com.garbebex.sharkey.http.exception.SdkException;
import com.garbebex.sharkey.message.AbstractRequest;
import com.garbebex.sharkey.message.MessageBase;
import com.garbebex.sharkey.message.MessageHead;
import com.garbebex.sharkey.http.util.DeviceGuard;
import com.garbebex.sharkey.util.AppContext;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 校验设备安全性信息
 * 
 */
public class CheckDeviceRequest extends AbstractRequest {
	private static final Logger LOG = LoggerFactory.getLogger(CheckDeviceRequest.class.getSimpleName());
	
	private static final String CMD_CODE = "9910";
	private String industry;
	private String deviceId;
	private String mobile;
	private String packageName;
	private String packageSign;

	public CheckDeviceRequest(String industry, String deviceId, String mobile, String packageName, String packageSign) {
		// This command uses a 30 s timeout and no retries.
		timeoutMillis = 30 * 1000;
		retryCount = 0;
		this.industry = industry;
		this.deviceId = deviceId;
		this.mobile = mobile;
		this.packageName = packageName;
		this.packageSign = packageSign;
	}
	
	public static String  checkDeviceValidity(String industry, String deviceId,String mobile, String packageName, String packageSign) throws Throwable {
		LOG.info("HttpBusi----Sdk CheckDeviceValidity");
		// Runs before the request is built or sent.
		DeviceGuard.check(AppContext.getContext());
		CheckDeviceRequest request = new CheckDeviceRequest(industry, deviceId, mobile, packageName, packageSign);
		HttpTransport transport = new HttpTransport();
		request.execute(transport);
		MessageHead  messageHead = transport.getHead();
		// A null head or a blank result code throws SdkException rather than returning null.
		if(messageHead != null && StringUtils.isNotBlank(messageHead.getResultCode())){
			return transport.getHead().getResultCode();
		}else{
			throw new SdkException("sdk auth head null or no resultCode!",null);
		}
	}

	@Override
	protected MessageBase createBody() {
		return new CheckDeviceBody(mobile,packageName,packageSign);
	}

	@Override
	protected MessageHead createHead() {
		MessageHead head = new MessageHead();
		head.setCmdType(CMD_CODE);
		head.setDeviceId(deviceId);
		// The industry goes into DeviceType, and the head's Industry field keeps its default.
		head.setDeviceType(industry);
		return head;
	}

	@Override
	public String getCommandCode() {
		return CMD_CODE;
	}

}
