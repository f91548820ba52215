/*
 * Sends a request built from a RequestData object to baseUrl plus the request's method name, and
 * turns the server's JSON reply into a typed result. invoke picks the form source, either a string
 * map or a JSON string. sendRequest chooses POST or GET and executes it with the HttpClient bean,
 * then readResponse reads a 200 body into a string. A subclass must override createResponseData2
 * to supply the ResponseData that parses that string, and its status decides between returning the
 * payload and calling onFailure. setBaseUrl must be called before invoke, because every URL is
 * concatenated from it.
 */
package com.beldatix.remote;

import com.beldatix.common.utils.AppUtils;
import com.beldatix.mobile.client.JsonTransfer;
import com.beldatix.mobile.client.MapTransfer;
import com.beldatix.mobile.client.RequestData;
import com.beldatix.mobile.client.ResponseData;
import com.beldatix.mobile.core.AbstractByteCoder;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.mobile.core.util.FileCopyUtils;
import com.beldatix.mobile.core.util.LogUtils;
import com.beldatix.mobile.core.util.StringUtils;
import com.beldatix.remote.util.HttpUtils;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.protocol.HTTP;

/**
 * 与服务端交互使用HTTP协议的远程调用访问器
 */
public class SimpleHttpInvoker<T> {
	private AbstractByteCoder byteCoder;
	private String baseUrl;
	
	//读取服务端返回的结果，非200响应时中止请求
	protected String readResponse(HttpResponse response, boolean isSendPost, 
			HttpGet httpGet, HttpPost httpPost, AbstractByteCoder byteCoder) throws Exception {
		//处理请求响应
		StatusLine status = response.getStatusLine();
		String result = null;
		// Only a 200 reply is read; any other status aborts whichever of the two requests was sent
		// and leaves the result null.
		if(status.getStatusCode() == HttpStatus.SC_OK) {
			final HttpEntity entity = response.getEntity();
			if(entity != null) {
				// Reads the whole entity stream into memory before decoding; a 200 reply without
				// an entity also yields null.
				byte[] resultData = FileCopyUtils.copyToByteArray(entity.getContent());
				result = bytesToString(resultData);
			}
		} else {
			if(isSendPost) {
				httpPost.abort();
			} else {
				httpGet.abort();
			}
		}
		return result;
	}
	
	@SuppressWarnings("unchecked")
	private T sendRequest(Map<String, String> params, String url, String json) {
		this.checkUrl(url);
		
		if(AppUtils.isConnected()) {
			HttpClient httpclient = BeanFactoryHelper.getInstance().getBean(HttpClient.class);
			try {
				HttpResponse response = null;
				HttpGet httpGet = null;
				HttpPost httpPost = null;
				boolean isSendPost = true;
				// A non-null map or a non-empty JSON string makes this a POST; otherwise a bare
				// GET is sent. Example: a MapTransfer yielding {a=1} posts the form body a=1,
				// encoded in UTF-8.
				if(params != null || (json != null && !json.equals(""))) {
					isSendPost = true;
					httpPost = new HttpPost(url);
					List<NameValuePair> formParams = null;
					if(params != null) {
						formParams = HttpUtils.toNameValuePairs(params);
					} else {
						// The JSON string is turned into form pairs, so both request kinds travel
						// as URL-encoded form data.
						formParams = HttpUtils.jsonToParams(json);
					}
					httpPost.setEntity(new UrlEncodedFormEntity(formParams, HTTP.UTF_8));
					response = httpclient.execute(httpPost);
				} else {
					isSendPost = false;
					httpGet = new HttpGet(url);
					response = httpclient.execute(httpGet);
				}
				String result = readResponse(response, isSendPost, httpGet, httpPost, byteCoder);
				
				if(result != null) {
					String transResult = result.toString();
					if(!StringUtils.isBlank(transResult)) {
						//serialize result to object
						ResponseData<T> resultData = createResponseData2(transResult);
						LogUtils.debug("============= 执行了方法：createResponseData(),result = " + transResult);
						// The default createResponseData2 returns null, so without an override
						// every non-blank reply ends here; the generic catch below wraps this
						// exception in a RemoteAccessorException.
						if(resultData == null) throw new IllegalStateException("please implementation createResponseData()!");
						
						resultData.toObjectFromJson(transResult);
						// A false result status calls onFailure with the server message and falls
						// through to return null.
						if(resultData.getResultStatus()) {
							T returnData = resultData.getResultData();
							return returnData;
						} else {
							onFailure(resultData.getResultMessage());
						}
					}
				}
			} catch (ClientProtocolException e) {
				throw new RemoteAccessorException("httpClient协议错误", e);
			} catch (IOException e) {
				throw new RemoteAccessorException("httpClient连接异常IO", e, true);
			} catch (Exception e) {
				throw new RemoteAccessorException("httpClient请求转换结果错误：computeResult()", e);
			}
		}
		// Reached when offline, on a non-200 status, on an empty body, or after onFailure.
		return null;
	}
	
	private String bytesToString(byte[] data) {
		// Decodes with the platform default charset.
		return new String(data);
	}
	
	private void checkUrl(String url) {
		// Runs before the connectivity check, so a missing URL fails even when offline.
		if(url == null || url.equals(""))
			throw new RemoteAccessorException("缺少请求http调用参数");
	}
	
	/**
	 * 执行http请求数据和解析对应的数据结果
	 * 
	 * @param reqData    请求数据对象，指定method和传递的参数，需实现MapTransfer或JsonTransfer
	 * @return 响应结果数据，请求失败或无结果时返回null
	 */
	@SuppressWarnings("unchecked")
	public T invoke(RequestData reqData) {
		if(reqData == null) throw new IllegalArgumentException();
		
		// The map form is checked first, so a request implementing both interfaces is sent from
		// toMap.
		if(MapTransfer.class.isAssignableFrom(reqData.getClass())) {
			MapTransfer _reqTransfer = (MapTransfer)reqData;
			Map<String, String> params = _reqTransfer.toMap();
			return (T)sendRequest(params, baseUrl+reqData.getRequestMethod(), null);
		} else if(JsonTransfer.class.isAssignableFrom(reqData.getClass())) {
			JsonTransfer _reqTransfer = (JsonTransfer)reqData;
			String jsonData = _reqTransfer.toJsonString();
			return (T)sendRequest(null, baseUrl + reqData.getRequestMethod(), jsonData);
		} else {
			//others
			throw new IllegalArgumentException();
		}
	}
	
	// 由各个客户端实现
	protected ResponseData<T> createResponseData2(String result) {
		//单一dataResult对应的响应数据对象
		return null;
	};
	
	protected void onResult(T result) {
	}
	
	protected void onFailure(String errorMsg) {
	}

	public void setBaseUrl(String baseUrl) {
		this.baseUrl = baseUrl;
	}
}
