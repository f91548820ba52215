/*
 * Sends a synchronous request and returns the response body as text, or null when offline, on a
 * non-200 status or without an entity. The presence of form params or JSON text picks POST;
 * otherwise GET is used. The body is gunzipped when both marked and detected, then passed through
 * the byte coder as in the other remote tasks. IO failures become RemoteAccessorException carrying
 * flags and a service name, and other failures are wrapped generically.
 */
package com.beldatix.remote.support;

import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldatix.common.utils.AppUtils;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.mobile.core.util.FileCopyUtils;
import com.beldatix.mobile.core.util.LogUtils;
import com.beldatix.remote.RemoteAccessorException;
import com.beldatix.remote.RemoteSyncTask;
import com.beldatix.remote.util.HttpUtils;
import com.belvaza.utils.Logger2;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;

public class HttpRemoteTask<T> extends RemoteSyncTask<T> {
	
	//将头两个字节按大端顺序组合为整数
	private int readBigEndianShort(byte[] bytes) {
		// Example: 0x1f and 0x8b combine to 0x1f8b, the gzip magic checked below.
		return (bytes[0] << 8) | (bytes[1] & 0xff);
	}

	//打开响应流
	private InputStream openResponseStream(HttpResponse response, HttpEntity entity) throws Exception{
		BufferedInputStream bis = null;
		InputStream is = entity.getContent();
		boolean isGZip = response.containsHeader("Content-Encoding") && response.getHeaders("Content-Encoding")[0].getValue().equals("gzip");
		if (isGZip) {
			bis = new BufferedInputStream(is);
			// mark/reset lets the first two bytes be inspected without consuming them.
			bis.mark(2);
			byte[] b= new byte[2];
			int len = bis.read(b);
			bis.reset();
			int version = readBigEndianShort(b);
			//0x1f8b为gzip数据的头两个字节
			if( (len!=-1) && (version==0x1f8b) ) {
				is = new GZIPInputStream(bis);
			} else {
				is = bis;
			}
		}
		return is;
	}

	@Override
	protected String sendRequest(Map<String, String> params, String methodName, String jsonParams) throws RemoteAccessorException {
		String rslt = null;
		boolean UserClient =AppUtils.isConnected();
		try {
			if(UserClient){
				HttpClient httpClient = BeanFactoryHelper.getInstance().getBean(HttpClient.class);
				HttpPost post = null;
				HttpGet get = null;
				HttpResponse httpResponse = null;
				boolean isPost = false;
				// Example: null params with jsonParams "" leads to a GET on methodName. A non-null
				// params map wins over jsonParams, which is then ignored.
				if ((params != null) || ((jsonParams != null) && (!jsonParams.equals("")))) {
					post = new HttpPost(methodName);
					if (params != null) {
						//传参数时不需要进行加密
						List values = HttpUtils.toNameValuePairs(params);
						post.setEntity(new UrlEncodedFormEntity(values, "UTF-8"));
					} else {
						if (getByteCoder() != null) {
							//1、加密JSON并转为字节数组字符串
							byte[] sbytes = jsonParams.getBytes("UTF-8");
							// With a coder, the JSON text is replaced before sending by what
							// getByteCoder().decode returns; without one it is sent as is.
							String encrypStr = new String(getByteCoder().decode(sbytes));
							post.setEntity(new StringEntity(encrypStr, "UTF-8"));
						} else {
							post.setEntity(new StringEntity(jsonParams, "UTF-8"));
						}
					}
					httpResponse = httpClient.execute(post);
					// isPost is set only after execute returns, and is read below to choose which
					// request to abort.
					isPost = true;
				} else {
					get = new HttpGet(methodName);
					httpResponse = httpClient.execute(get);
				}
				int stateCode = httpResponse.getStatusLine().getStatusCode();
				if(stateCode == 200) {
					HttpEntity httpEntity = httpResponse.getEntity();
					if(httpEntity != null) {
						//使用流读取
						InputStream is = openResponseStream(httpResponse, httpEntity);
						byte[] bb = FileCopyUtils.copyToByteArray(is);
						if (getByteCoder() != null) {
							// For URLs containing servicenew.action, only the JSON "data" field is
							// Base64-decoded and passed through the coder. Other responses go
							// through the coder whole, and bytes become text with the platform
							// default charset.
							if (methodName.contains("servicenew.action")) {
								JSONObject jsonObject = JSONObject.parseObject(new String(bb));
								if (jsonObject.containsKey("data")) {
									String data = jsonObject.getString("data");
									if( !TextUtils.isEmpty(data)){
										byte[] decode = Base64.decode(data, Base64.DEFAULT);
										byte[] bytes = getByteCoder().encode(decode);
										jsonObject.put("data", new String(bytes));
									}
								}
								rslt = jsonObject.toJSONString();
							}else {
								bb = getByteCoder().encode(bb);
								rslt = new String(bb);
							}
						} else {
							rslt = new String(bb);
						}
					}
				} else {
					if(isPost) {
						post.abort();
					} else {
						get.abort();
					}
				}
			}
		} catch (ClientProtocolException e) {
			throw new RemoteAccessorException("httpClient协议错误", e);
		} catch (IOException e) {
			e.printStackTrace();
			// The "service" field of the request JSON names the failed call; without JSON, the URL
			// is used instead.
			if (!TextUtils.isEmpty(jsonParams)) {
				JSONObject jsonObj = JSON.parseObject(jsonParams);
				String servcName = jsonObj == null ? "" : jsonObj.getString("service");
				throw new RemoteAccessorException("httpClient连接异常IO", e, true, true, servcName);
			} else {
				throw new RemoteAccessorException("httpClient连接异常IO", e, true, false, methodName);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger2.errorMessage("unCatchException----------------->" + e.getMessage());
			throw new RemoteAccessorException("httpClient请求转换结果错误：computeResult()", e);
		}
		return rslt;
	}
	
	@Override
	protected void onRequestFailed() {
		LogUtils.debug(".......同步http调用返回空数据");
	}
}
