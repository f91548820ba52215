/*
 * Upload task whose result is the response body as a String, decoded with the platform default
 * charset because new String(bytes) names none.
 */
package com.beldatix.remote.upload;

import com.beldatix.remote.TaskCallback;

/**
 * 文件上传异步执行器
 * 文件上传最终返回的一般是源服务器的响应内容，因此结果一般都是字符串
 * 
 */
public class FileUploadAsyncTask extends SubmitDataAsyncTask {

	public FileUploadAsyncTask(TaskCallback taskCallback) {
		super(taskCallback);
	}

	/**
	 * 得到字符串
	 */
	protected String bytesToString(byte[] bytes) {
		return new String(bytes);
	}
	
	@Override
	protected Object convertResult(byte[] input) {
		return bytesToString(input);
	}

}
