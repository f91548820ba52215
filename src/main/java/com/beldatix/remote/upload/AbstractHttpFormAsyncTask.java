/*
 * Sends a multipart POST built from text fields and at most one local file, then hands the HTTP
 * response to parseResponse to turn it into the task's result. Subclasses supply parseResponse and
 * the byte coder, and the HttpClient is fetched from the bean factory on each call. No request is
 * made while the device is offline. Any failure inside the request is rethrown as
 * RemoteAccessorException.
 */
package com.beldatix.remote.upload;

import com.beldatix.common.utils.AppUtils;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.mobile.core.util.StringUtils;
import com.beldatix.remote.RemoteAccessorException;
import com.beldatix.remote.TaskCallback;
import com.beldatix.remote.support.AbstractHttpRemoteAsyncTask;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

/**
 * 表单提交的异步执行器
 * 
 */
public abstract class AbstractHttpFormAsyncTask<T> extends AbstractHttpRemoteAsyncTask<T> {
	/** 默认的编码方式 */
	private static final Charset CHARSET = Charset.forName("UTF-8");
	/** 表单分隔符 */
	private static final String BOUNDARY = "*****";

	public AbstractHttpFormAsyncTask(TaskCallback taskCallback) {
		super(taskCallback);
	}

	/**
	 * httpClient请求表单发送，目前仅支持文件单一表单
	 * params：可以传空或传具体的参数值
	 * args[0]: 请求url
	 * args[1]: 本地文件全路径
	 */
	@Override
	protected T computeResult(Map<String, String> params, String... args) throws RemoteAccessorException {
		// Stays null when the device is offline, so callers get null rather than an error in that
		// case.
		T resultData = null;
		checkParams(args);
		String url = args[0];
		String localFilePath = args[1];
		if (AppUtils.isConnected()) {
			final HttpClient client = BeanFactoryHelper.getInstance().getBean(HttpClient.class);
			final HttpPost request = new HttpPost(url);
			try {
				MultipartEntity mpEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE, BOUNDARY,null);
				// A null or empty params map adds no text parts; otherwise each entry becomes a
				// UTF-8 text part.
				if (params != null && params.size() > 0) {
					for (Map.Entry<String, String> param : params.entrySet()) {
						mpEntity.addPart(param.getKey(), new StringBody(param.getValue(), CHARSET));
					}
				}
				// The file goes in a part named "file" only when isValidString accepts the path
				// and the file exists; otherwise the form is sent without it.
				if (StringUtils.isValidString(localFilePath)) {
					File file = new File(localFilePath);
					if (file.exists()) {
						FileBody fileBody = new FileBody(file);
						mpEntity.addPart("file", fileBody);
					}
				}
				request.setEntity(mpEntity);
				final HttpResponse response = client.execute(request);
				resultData = parseResponse(response, true, null, request, getByteCoder());
			} catch (ClientProtocolException cpEx) {
				throw new RemoteAccessorException("httpClient协议错误", cpEx);
			} catch (IOException ioEx) {
				throw new RemoteAccessorException("httpClient连接异常IO", ioEx);
			} catch (Exception ex) {
				throw new RemoteAccessorException("httpClient请求转换结果错误：computeResult()", ex);
			}
		}
		return resultData;
	}

}
