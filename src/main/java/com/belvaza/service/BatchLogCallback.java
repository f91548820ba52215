/*
 * Receives the result of the asynchronous batch click-log upload started by LogUploadTask. On a
 * positive server result it prunes the local log table using the timestamp LogUploadTask captured
 * before building the upload JSON. Errors and failures are only written to the debug log.
 */
package com.belvaza.service;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.net.ResponseCallback;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;
import com.belvaza.utils.Logger2;

class BatchLogCallback implements ResponseCallback
{
	final LogUploadTask outer;

	BatchLogCallback(LogUploadTask task, long timestamp)
	{
		this.outer = task;
		// Same value LogUploadTask passed to buildLogJson, so the delete is bounded by when the
		// payload was built, not by when the reply arrives.
		this.time = timestamp;
	}

	private final long time;

	public void handleUploadResult(DefaultResResult result)
	{
		// A null result or a false result flag leaves every row in place for the next upload run.
		if (result != null && result.isResult_())
		{
			outer.logService.logDb.deleteBeforeTypeAbove(time, String.valueOf(outer.logService.loginUser.getId()), -1);
			Logger2.debug("delete logService content , clean the cache");
		}
	}

	@Override
	public ResponseData createResponseData()
	{
		return new DefaultResponseData();
	}

	@Override
	public void onError(Exception e)
	{
		Logger2.debug("上传批量日志异常=====" + e.toString());
	}

	@Override
	public void onFailure(String message)
	{
		Logger2.debug("上传批量日志失败=====" + message);
	}

	@Override
	public void onSuccess(Object data)
	{
		handleUploadResult((DefaultResResult) data);
	}

}
