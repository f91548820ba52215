/*
 * Sends one unbind request to the device service and returns the result code from the answer's
 * head. unbind runs the device guard check, builds a request, executes it on a fresh HttpTransport
 * and then reads the head that this transport holds. createHead and createBody supply the command
 * head and the CheckDeviceBody for the AbstractRequest base.
 */
package com.garbebex.sharkey.sdk.busi;

import com.garbebex.sharkey.http.busi.sdk.response.HttpTransport;
import com.garbebex.sharkey.http.exception.SdkException;
import com.garbebex.sharkey.http.util.DeviceGuard;
import com.garbebex.sharkey.message.AbstractRequest;
import com.garbebex.sharkey.message.MessageBase;
import com.garbebex.sharkey.message.MessageHead;
import com.garbebex.sharkey.util.AppContext;

import org.apache.commons.lang3.StringUtils;

/**
 * Unbinds a device from a user at the device service (command 9908). The body is the same as the
 * validity check's.
 */
public class DeviceUnbindApi extends AbstractRequest {
	private static final String CMD_CODE = "9908";

	private String industry;
	private String deviceId;
	private String mobile;
	private String packageName;
	private String packageSign;

	public DeviceUnbindApi(String industry, String deviceId, String mobile, String packageName, String packageSign) {
		// A 30 second timeout with no retries, set in fields inherited from AbstractRequest.
		timeoutMillis = 30 * 1000;
		retryCount = 0;
		this.industry = industry;
		this.deviceId = deviceId;
		this.mobile = mobile;
		this.packageName = packageName;
		this.packageSign = packageSign;
	}

	/** The service's result code; throws when there is no answer or it has no result code. */
	public static String unbind(String industry, String deviceId, String mobile, String packageName, String packageSign) throws Throwable {
		DeviceGuard.check(AppContext.getContext());
		DeviceUnbindApi request = new DeviceUnbindApi(industry, deviceId, mobile, packageName, packageSign);
		HttpTransport transport = new HttpTransport();
		request.execute(transport);
		MessageHead messageHead = transport.getHead();
		// A missing head and a blank result code both end in SdkException, so a caller receives
		// either a non-blank code or an exception.
		if (messageHead != null && StringUtils.isNotBlank(messageHead.getResultCode())) {
			return messageHead.getResultCode();
		}
		throw new SdkException("sdk unbind head null or no resultCode!", null);
	}

	@Override
	protected MessageBase createBody() {
		return new CheckDeviceBody(mobile, packageName, packageSign);
	}

	@Override
	protected MessageHead createHead() {
		MessageHead head = new MessageHead();
		head.setCmdType(CMD_CODE);
		// The industry argument is what goes into the head's device type field.
		head.setDeviceType(industry);
		head.setDeviceId(deviceId);
		return head;
	}

	@Override
	public String getCommandCode() {
		return CMD_CODE;
	}
}
