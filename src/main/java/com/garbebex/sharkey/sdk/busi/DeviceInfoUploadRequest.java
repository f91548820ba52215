/*
 * Request with command code 9911 that uploads device information. uploadDeviceInfo runs
 * DeviceGuard.check on the app context, builds the request and sends it through an HttpTransport
 * acting as the response callback. It returns the result code from the response head. The head
 * gets the device id and, as DeviceType, the industry. The mobile, package data, device details
 * and SDK mac go to a DeviceInfoUploadBody.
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
 * 上传设备信息
 * 
 */
public class DeviceInfoUploadRequest extends AbstractRequest {
	private static final Logger LOG = LoggerFactory.getLogger(DeviceInfoUploadRequest.class.getSimpleName());
	private static final String CMD_CODE = "9911";
	
	private String industry;
	private String deviceId;
	private String mobile;
	private String packageName;
	private String packageSign;
	private String deviceDetailInfo;
	private String sdkMac;

	public DeviceInfoUploadRequest(String industry, String deviceId,String mobile, String packageName,String packageSign, String deviceDetailInfo, String sdkMac) {
		// This command uses a 30 s timeout and no retries.
		timeoutMillis = 30 * 1000;
		retryCount = 0;
		this.industry = industry;
		this.deviceId = deviceId;
		this.mobile = mobile;
		this.packageName = packageName;
		this.packageSign = packageSign;
		this.deviceDetailInfo = deviceDetailInfo;
		this.sdkMac = sdkMac;
	}
	public static String uploadDeviceInfo(String industry, String deviceId,String mobile, String packageName,String packageSign, String deviceDetailInfo, String sdkMac) throws Throwable {
		LOG.info("HttpBusi----Sdk DeviceInfoUpload");
		// Runs before the request is built or sent.
		DeviceGuard.check(AppContext.getContext());
		DeviceInfoUploadRequest request = 
				new DeviceInfoUploadRequest(industry, deviceId, mobile, packageName, packageSign, deviceDetailInfo, sdkMac);
		HttpTransport transport = new HttpTransport();			
		request.execute(transport);	
		MessageHead  messageHead = transport.getHead();
		// A null head or a blank result code throws SdkException.
		if(messageHead != null && StringUtils.isNotBlank(messageHead.getResultCode())){
			return transport.getHead().getResultCode();
		}else{
			throw new SdkException("sdk auth head null or no resultCode!",null);
		}
	}

	@Override
	protected MessageBase createBody() {
		// Unlike the bind and check bodies, this passes on the caller's sdkMac instead of an empty
		// string.
		return new DeviceInfoUploadBody(mobile,packageName,packageSign,deviceDetailInfo,sdkMac);
	}

	@Override
	protected MessageHead createHead() {
		MessageHead head = new MessageHead();
		head.setCmdType(CMD_CODE);
		// The industry fills DeviceType, not the head's Industry field.
		head.setDeviceType(industry);
		head.setDeviceId(deviceId);
		return head;
	}

	@Override
	public String getCommandCode() {
		return CMD_CODE;
	}

}
