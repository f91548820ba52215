/*
 * Uploads a JSON payload and image files as one multipart POST and delivers the reply as a string.
 * computeResult forwards its arguments to publishBbs, which builds the form and sends it through
 * the shared HttpClient. It then reuses the inherited parseResponse for status handling, gzip and
 * byte-coder processing, with decodeBytes turning the bytes into text.
 */
package com.beldatix.remote.support;

import com.beldatix.common.utils.AppUtils;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessorException;
import com.beldatix.remote.TaskCallback;
import com.belvaza.emoji.ImageUtils;
import com.belvaza.utils.Logger2;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONObject;

public class HttpStringAndImageUploadAsyncTask extends HttpRemoteAsyncTask {
	
	public HttpStringAndImageUploadAsyncTask(TaskCallback callback) {
		super(callback);
	}
	
	@Override
	protected Object decodeBytes(byte[] bytes) {
		return bytesToString(bytes);
	}
	
	@Override
	protected Object computeResult(Map params, String... args) throws RemoteAccessorException{
		return publishBbs(params, args);
	}
	
	/**
	 * Uses the platform default charset.
	 */
	protected String bytesToString(byte[] bytes) {
		return new String(bytes);
	}
	
	/**
	 * Returns null when offline. Every failure, including one from a missing JSON argument, is
	 * rethrown as RemoteAccessorException.
	 */
	protected String publishBbs(Map<String, String> params, String... args) throws RemoteAccessorException {
		//args依次为请求url、json参数和图片路径，非gif图片压缩后以Multipart表单方式上传
		String response = null;
		boolean netState = AppUtils.isConnected();
		try {
			if(netState) {
				// 请求url
				String url = args.length > 0 ? args[0] : null;
				// json参数
				String jsonParams = args.length > 1 ? args[1] : null;
				// 图片路径集合
				String[] imagePaths = null;
				// Example: args {url, json, "a.jpg", "b.gif"} gives imagePaths {"a.jpg", "b.gif"};
				// with two or fewer args, no images are sent.
				if (args.length > 2) {
					imagePaths = new String[args.length - 2];
					for (int i = 0, k = 2; i < imagePaths.length; i++) {
						imagePaths[i] = args[k++];
					}
				}
				
				//1、加密JSON并转为字节数组字符串
				byte[] sbytes = jsonParams.getBytes("UTF-8");
				// The coder's decode output must be JSON with "session" and "data" fields, which
				// become the text parts of the form.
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
						// Gif paths are uploaded untouched. Other paths, null included, are
						// replaced by the output of compressImageFile with 700 as its second
						// argument.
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
				HttpPost post = new HttpPost(url);
				post.addHeader("charset", "UTF-8");
				post.setEntity(entity);		
				HttpResponse httpResponse = BeanFactoryHelper.getInstance().getBean(HttpClient.class).execute(post);

				// No GET request exists here, so parseResponse is told isPost is true and gets
				// null for the GET. Its result is the String from decodeBytes, or null on a
				// non-200 status.
				response = (String) parseResponse(httpResponse, true, null, post, getByteCoder());

			} 
		} catch (ClientProtocolException e) {
			Logger2.errorMessage("HttpClient协议错误" + e.getMessage());
			throw new RemoteAccessorException("httpClient协议错误", e);
		} catch (IOException e) {
			Logger2.errorMessage("httpClient连接异常IO" + e.getMessage());
			// IO failures carry an extra true flag, unlike protocol and other failures.
			throw new RemoteAccessorException("publishBbs httpClient连接异常IO", e, true);
		} catch (Exception e) {
			Logger2.errorMessage("httpClient请求转换结果错误"+e.getMessage());
			throw new RemoteAccessorException("httpClient请求转换结果错误：computeResult()", e);
		}
		return response;
	}

}
