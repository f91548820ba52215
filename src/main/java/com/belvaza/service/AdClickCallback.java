/*
 * Upload callback for ad click logs: once AdLogUploader reports success, it deletes the current
 * user's type -2 rows, using the moment the callback runs as the cutoff.
 */
package com.belvaza.service;

import com.belvaza.advert.log.AdLogUploader.UploadCallback;
import com.belvaza.utils.Logger2;

 class AdClickCallback implements UploadCallback
{
	final LogUploadTask outer;

	AdClickCallback(LogUploadTask outer)
	{
		this.outer = outer;
	}

	@Override
	public void onUploadSuccess()
	{
		outer.logService.logDb.deleteBeforeByType(System.currentTimeMillis(), String.valueOf(outer.logService.loginUser.getId()), -2);
		Logger2.debug("------点击广告数据日志点击上传成功");
	}

}
