/*
 * Upload callback for ad exposure logs: once AdLogUploader reports success, it deletes the current
 * user's type -1 rows, using the moment the callback runs as the cutoff.
 */
package com.belvaza.service;

import com.belvaza.advert.log.AdLogUploader.UploadCallback;
import com.belvaza.utils.Logger2;

 class AdExposureCallback implements UploadCallback
{
	final LogUploadTask outer;

	AdExposureCallback(LogUploadTask task)
	{
		this.outer = task;
	}

	@Override
	public void onUploadSuccess()
	{
		outer.logService.logDb.deleteBeforeByType(System.currentTimeMillis(), String.valueOf(outer.logService.loginUser.getId()), -1);
		Logger2.debug("------曝光广告数据曝光日志上传成功");

	}
}
