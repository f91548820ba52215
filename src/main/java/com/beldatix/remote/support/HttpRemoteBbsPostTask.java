/*
 * Publishes a post with optional images as a multipart form and returns the processed reply text.
 * doPublish checks the context, URL and network, logs in through LoginRequest, then calls
 * publishMultipart. A non-null reply goes to the inherited parseResponse; a null one goes to
 * onRequestFailed and a toast. publishMultipart sends the coded JSON and images through the shared
 * HttpClient and decodes the body like the other remote tasks. retryPublish repeats
 * publishMultipart while failures are marked retryable, counting down the inherited retryTimes.
 */
package com.beldatix.remote.support;

import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.beldatix.common.utils.AppUtils;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.mobile.core.util.FileCopyUtils;
import com.beldatix.mobile.core.util.StringUtils;
import com.beldatix.remote.RemoteAccessorException;
import com.beldatix.remote.RemoteSyncTask;
import com.belvaza.emoji.ImageUtils;
import com.belvaza.net.LoginRequest;
import com.belvaza.ui.widget.ToastUtils;
import com.belvaza.utils.Logger2;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONObject;

public class HttpRemoteBbsPostTask<T> extends RemoteSyncTask<T> {

	@Override
	protected String sendRequest(Map<String, String> params, String methodName, String jsonParams) throws RemoteAccessorException {
		// Always yields null; publishing goes through doPublish instead.
		return null;
	}
	
	//将头两个字节按大端顺序组合为整数
	private int readBigEndianShort(byte[] bytes) {
		// Example: bytes 0x1f and 0x8b give 0x1f8b, the gzip magic tested below.
		return (bytes[0] << 8) | (bytes[1] & 0xff);
	}

	//打开响应流
	private InputStream openResponseStream(HttpResponse response, HttpEntity entity) throws Exception{
		BufferedInputStream bis = null;
		InputStream is = entity.getContent();
		boolean isGZip = response.containsHeader("Content-Encoding") && response.getHeaders("Content-Encoding")[0].getValue().equals("gzip");
		if (isGZip) {
			bis = new BufferedInputStream(is);
			// Peeking under mark/reset keeps the two bytes in the stream, so a body labelled gzip
			// but lacking the magic is still returned whole.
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

	/**
	 * Precondition failures throw before any network work. A RemoteAccessorException from
	 * publishing is rethrown as a plain Exception without it as the cause.
	 */
	protected T doPublish(Map<String, String> params, String methodName, String jsonParams, String[] imagePaths) throws Exception {
		if (context == null) {
			throw new IllegalStateException("context is required.");
		}
		if (StringUtils.isEmpty(methodName)) {
			throw new RemoteAccessorException("缺少请求http调用参数");
		}
		if (!AppUtils.isConnected()) {
			if (showToast) {
				ToastUtils.showToast(context, "网络未连接，请先打开网络");
			}
			throw new Exception("net work error");
		}
		String result = null;
		
		try {
			LoginRequest loginWS = new LoginRequest();
			loginWS.login();
			result = publishMultipart(jsonParams, methodName, imagePaths);
		} catch (RemoteAccessorException e) {
			throw new Exception("publish failed");
		}
		
		T rslt = null;
		if (result != null) {
			rslt = parseResponse(result);
		} else {
			onRequestFailed();
			if (showToast) {
				Toast.makeText(context, "小丸子开小差儿了，请重试", Toast.LENGTH_SHORT).show();
			}
		}
		return rslt;
	}
	
	/**
	 * Returns null when offline, on a non-200 status, or when the response has no entity.
	 */
	public String publishMultipart(String jsonParams, String methodName, String[] imagePaths) {
		String response=null;
		boolean netState = AppUtils.isConnected();
		try {
			if(netState) {
				if ((imagePaths != null) && (imagePaths.length <= 0)) {
					imagePaths =null;
				}
				//1、加密JSON并转为字节数组字符串
				byte[] sbytes = jsonParams.getBytes("UTF-8");
				// The request JSON goes through getByteCoder().decode, whose output must be JSON
				// with "session" and "data" fields. These become the two text parts, and a missing
				// field throws and is wrapped by the last catch.
				String encrypStr = new String(getByteCoder().decode(sbytes));
				JSONObject encrypJson = new JSONObject(encrypStr);
				//2、转为httpPost可识别的httpEntity
				MultipartEntity entity = new MultipartEntity();				
				entity.addPart("session", new StringBody(encrypJson.getString("session")));//这里可能带有中文需要encode
				entity.addPart("data", new StringBody(encrypJson.getString("data")));
				if((imagePaths != null) && (imagePaths.length > 0)) {
					String[] newImages = new String[imagePaths.length];
					//压缩不是gif的图片
					for(int i=0;i<imagePaths.length;i++){
						// Gif paths are sent as they are. Others, a null path included, go through
						// compressImageFile with 700 as its second argument, and each resulting
						// path becomes one "photos" part in array order.
						if(imagePaths[i] != null && imagePaths[i].endsWith("gif")){
							newImages[i] = imagePaths[i];
						}else{
							newImages[i] =ImageUtils.compressImageFile(imagePaths[i], 700);
						}
					}
					if((newImages != null) && (newImages.length > 0)) {
						for(String path : newImages) {
							entity.addPart("photos", new FileBody(new File(path),"image/*"));
						}
					}
				}
				//3、使用httpPost调用
				HttpPost post = new HttpPost(methodName);
				post.addHeader("charset", "UTF-8");
				post.setEntity(entity);
				HttpResponse httpResponse = null;
				HttpClient httpClient = BeanFactoryHelper.getInstance().getBean(HttpClient.class);
				httpResponse = httpClient.execute(post);
				int stateCode = httpResponse.getStatusLine().getStatusCode();
				if(stateCode == 200) {
					HttpEntity httpEntity = httpResponse.getEntity();
					if(httpEntity != null) {
						//使用流读取
						InputStream is = openResponseStream(httpResponse, httpEntity);
						byte[] bb = FileCopyUtils.copyToByteArray(is);
						if (null != getByteCoder()) {
							// For URLs containing servicenew.action, only the reply's "data" field
							// is Base64-decoded and passed through the coder. Other replies pass
							// through the coder whole, and bytes become text with the platform
							// default charset.
							if (methodName.contains("servicenew.action")) {
								com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(new String(bb));
								if (jsonObject.containsKey("data")) {
									String data = jsonObject.getString("data");
									if( !TextUtils.isEmpty(data)){
										byte[] decode = Base64.decode(data, Base64.DEFAULT);
										byte[] bytes = getByteCoder().encode(decode);
										jsonObject.put("data", new String(bytes));
									}
								}
								response = jsonObject.toJSONString();
							}else {
								bb = getByteCoder().encode(bb);
								response = new String(bb);
							}
						} else {
							response = new String(bb);
						}
					}
				}
			}
		} catch (ClientProtocolException e) {
			throw new RemoteAccessorException("httpClient协议错误", e);
		} catch (IOException e) {
			// IO failures carry two true flags plus the request JSON's "service" name, or true,
			// false and the URL when there is no JSON. retryPublish retries only exceptions
			// reporting both isServerFailed and isOpenRetryPolicy.
			if (!TextUtils.isEmpty(jsonParams)) {
				com.alibaba.fastjson.JSONObject jsonObj = JSON.parseObject(jsonParams);
				String servcName = jsonObj == null ? "" : jsonObj.getString("service");
				throw new RemoteAccessorException("httpClient连接异常IO", e, true, true, servcName);
			} else {
				throw new RemoteAccessorException("httpClient连接异常IO", e, true, false, methodName);
			}
		} catch (Exception e) {
			Logger2.errorMessage("unCatchException----------------->" + e.getMessage());
			throw new RemoteAccessorException("httpClient请求转换结果错误：computeResult()", e);
		}
		return response;
	}

	/**
	 * Each call spends one retry before trying; at zero or less, retryTimes is reset to 2 and an
	 * Exception is thrown. Starting from 2, two retryable failures lead to a third call that
	 * throws. Non-retryable failures throw at once, and a success returns without the reply.
	 */
	protected void retryPublish(String methodName, String jsonParams, String[] imagePaths) throws Exception {
		if (retryTimes <= 0) {
			retryTimes = 2;
			throw new Exception("retryPolicy failed times " + 2);
		}
		
		retryTimes--;		
		try {
			publishMultipart(jsonParams, methodName, imagePaths);
		} catch (RemoteAccessorException e) {
			if (e.isServerFailed() && e.isOpenRetryPolicy()) {
				retryPublish(methodName, jsonParams, imagePaths);
			} else {
				throw new Exception("publish failed");
			}
		}
	}
	
	@Override
	protected void onRequestFailed() {
		Logger2.errorMessage("服务端返回空数据");
	}
}
