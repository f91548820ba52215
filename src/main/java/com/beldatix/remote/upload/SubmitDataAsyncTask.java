/*
 * Reads a successful response body fully into a byte array and passes it to convertResult, which
 * subclasses implement to build the task result.
 */
package com.beldatix.remote.upload;

import com.beldatix.mobile.core.AbstractByteCoder;
import com.beldatix.mobile.core.util.FileCopyUtils;
import com.beldatix.remote.TaskCallback;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;

/**
 * 提交数据异步执行器
 * 提交-返回数据格式   字节数组
 * 
 */
public abstract class SubmitDataAsyncTask<T> extends AbstractHttpFormAsyncTask<T> {
	public SubmitDataAsyncTask(TaskCallback taskCallback) {
		super(taskCallback);
	}

	@Override
	protected T parseResponse(HttpResponse response, boolean abort, HttpGet get, HttpPost post,
			AbstractByteCoder byteCoder) throws Exception {
		T resultData = null;
		int code = response.getStatusLine().getStatusCode();
		// Only status 200 can give a result, and a null entity still yields null. Any other status
		// returns null, and when abort is true the POST is aborted, so post must then be non-null.
		if (code == 200) {
			HttpEntity entity = response.getEntity();
			if (entity != null) {
				final byte[] outputBuf = FileCopyUtils.copyToByteArray(entity.getContent());
				resultData = convertResult(outputBuf);
			}
		} else {
			if (abort) {
				post.abort();
			}
		}
		return resultData;
	}

	/**
	 * 字节数组转换为指定结果
	 */
	protected abstract T convertResult(byte[] input);
}
