/*
 * Sends a length-prefixed ByteBuffer request to a remote service by HTTP POST and returns the
 * response as bytes. setAddress builds the target URL from an Address and must run before send,
 * because send posts to that URL. send skips the buffer's 4-byte prefix, encodes the remaining
 * bytes into a string form parameter, posts it through HttpClientUtils and converts a
 * comma-containing response back to bytes with ByteBufferUtil. startConnector and stopConnector
 * are the AbstractConnector lifecycle hooks; start only logs and stop does nothing.
 */
package com.dornemex.cheetah.client.http;

import com.dornemex.cheetah.client.transport.AbstractConnector;
import com.dornemex.cheetah.client.transport.Address;
import com.dornemex.cheetah.client.util.HttpClientUtils;
import com.dornemex.cheetah.core.RemoteException;
import com.dornemex.cheetah.core.util.Assert;
import com.dornemex.cheetah.core.util.ByteBufferUtil;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class HttpConnector extends AbstractConnector {
	private static final String LOG_MSG_1 = "初始化了一个httpClient对象";
	
	/**
	 * 默认端口
	 */
	private static final int DEFAULT_PORT = 80;	
	/**
	 * Form parameter name under which send posts the encoded request body.
	 */
	private static final String SEND_PARAMETER_NAME = "content";
	
	/**
	 * Full POST target, null until setAddress builds it.
	 */
	private String url = null;
	
	/**
	 * Standalone manual check that posts a fixed two-entry form through HttpClientUtils and prints
	 * the reply, without using a connector instance.
	 */
	public static void main(String[] args) throws Exception{
		Map<String, String> params = new HashMap<String, String>();
		params.put("name", "demo_user");
		params.put("password", "<password>");
		String response = HttpClientUtils.post("http://www.baidu.com", params);
		
		System.out.println(response);
	}
	
	public HttpConnector() {
		super();
	}
	
	@Override
	public Object send(Object data) throws RemoteException {
		assert data != null;
		// Only ByteBuffer input is accepted; this check sits outside the try, so it fails with
		// IllegalArgumentException rather than RemoteException and before any network work.
		if (!ByteBuffer.class.isAssignableFrom(data.getClass())) {
			throw new IllegalArgumentException(
					"input data must be ByteBuffer Object!");
		}
		
		ByteBuffer request = (ByteBuffer) data;
		Map<String, String> params = new HashMap<String, String>();
		try {
			// 跳过长度前缀
			request.getInt();
			params.put(SEND_PARAMETER_NAME, ByteBufferUtil.toNumberArray(request));
			
			byte[] responseData = null;
			String response = HttpClientUtils.post(url, params);
			logger.debug("返回响应结果 = " + response);
			// 将返回的包容业务信息 转换为业务数据
			if (response != null) {
				// 必须包含分隔符
				if (response.indexOf(",") <= 0) {
					// A comma at index 0 is rejected as well, since indexOf must be above 0; this
					// exception is caught below and wrapped once more.
					throw new RemoteException("返回格式不正确");
				}
				responseData = ByteBufferUtil.toByteArray(response);
			}			
			// A null response from the post yields null, not an empty array.
			return responseData;
		} catch (Exception e) {
			// Every failure inside the try, including the format check above, reaches the caller
			// as a RemoteException wrapping the cause.
			throw new RemoteException("send data failed:", e);
		}
	}
	

	@Override
	public void setAddress(Address address) {
		Assert.notNull(address);
		super.remoteAddress = address;
		StringBuilder sb = new StringBuilder("http://");
		sb.append(address.getHost());
		if (address.getPort() != DEFAULT_PORT) {
			sb.append(":").append(address.getPort());
		}
		sb.append("/").append(address.getServiceName());
		url = sb.toString();
		logger.debug("post url = " + url);
	}

	@Override
	protected void stopConnector() throws Exception {
	}

	@Override
	protected void startConnector() throws Exception {
		logger.debug(LOG_MSG_1);
	}

	
	
}
