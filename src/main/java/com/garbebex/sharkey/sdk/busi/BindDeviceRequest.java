/*
 * Request with command code 9907 that submits device binding data. bindDevice first runs
 * DeviceGuard.check on the app context, then builds the request and sends it through an
 * HttpTransport acting as the response callback. It returns the result code from the response
 * head. The head carries the device id and, in its DeviceType field, the industry value; the body
 * carries the rest.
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
 * 提交绑定终端信息
 * 
 */
public class BindDeviceRequest extends AbstractRequest {
	private static final Logger LOG = LoggerFactory.getLogger(BindDeviceRequest.class.getSimpleName());
	
	private static final String CMD_CODE = "9907";
	
	private String industry;
	private String deviceId;
	private String deviceDetailInfo;
	private String mobile;
	private String packageName;
	private String packageSign;

	/**
	 * The constructor takes mobile, industry, deviceId, while bindDevice takes industry, deviceId,
	 * mobile, so bindDevice reorders the arguments when it calls this.
	 */
	public BindDeviceRequest(String mobile, String industry, String deviceId, String deviceDetailInfo, String packageName, String packageSign) {
		timeoutMillis = 30 * 1000;
		retryCount = 0;
		this.industry = industry;
		this.deviceId = deviceId;
		this.deviceDetailInfo = deviceDetailInfo;
		this.mobile = mobile;
		this.packageName = packageName;
		this.packageSign = packageSign;
	}
	
	public static String bindDevice(String industry, String deviceId,String mobile,  String deviceDetailInfo, String packageName, String packageSign) throws Throwable {
		LOG.info("HttpBusi----Sdk BindDevice");
		// Runs before any request is built or sent.
		DeviceGuard.check(AppContext.getContext());
		BindDeviceRequest request = new BindDeviceRequest(mobile, industry, deviceId, deviceDetailInfo, packageName, packageSign);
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
		return new BindDeviceBody(mobile, deviceDetailInfo,packageName,packageSign);
	}

	@Override
	protected MessageHead createHead() {
		MessageHead head = new MessageHead();
		head.setCmdType(CMD_CODE);
		// The industry argument fills DeviceType, and the head's Industry field keeps its default.
		head.setDeviceType(industry);
		head.setDeviceId(deviceId);
		return head;
	}

	@Override
	public String getCommandCode() {
		return CMD_CODE;
	}
}
