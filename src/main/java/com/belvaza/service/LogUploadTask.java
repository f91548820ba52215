/*
 * Uploads the logged-in user's stored logs in four steps. Batch click logs go asynchronously
 * through LogUploader, the ad log table goes synchronously through RemoteAccessor, and then
 * exposure and click ad rows go through AdLogUploader. Nothing runs unless there is a user with an
 * id and both log databases are present. The three callbacks hold this task and read logService's
 * database and user fields when they fire.
 */
package com.belvaza.service;

import android.text.TextUtils;

import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.belvaza.advert.log.AdLogUploader;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;
import com.belvaza.rest.entities.comman.LogServiceAllRequest;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.splashscreen.Log.AdRequestLogReqData;
import com.belvaza.utils.Logger2;

import java.util.List;

class LogUploadTask implements Runnable
{
	LogUploadTask(LogService outer)
	{
		logService = outer;
	}

	@Override
	public void run()
	{
		// Written back into the shared LogService field, which the callbacks read later.
		logService.loginUser = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
		if (logService.loginUser != null && logService.loginUser.getId() != null && logService.logDb != null
				&& logService.adLogDb != null)
		{
			Logger2.debug("upload logService begin");

			final RemoteAccessor accessor = BeanFactoryHelper.getInstance().getBean(RemoteAccessor.class);

			// Captured before the JSON is built and handed to BatchLogCallback as its delete
			// cutoff.
			final long time = System.currentTimeMillis();
			String jsonClickContent = logService.buildLogJson(time);

			Logger2.debug("upload logService begin" + jsonClickContent);
			if (!TextUtils.isEmpty(jsonClickContent))
			{
				Logger2.debug("upload JsonClickContent is :(%s)", jsonClickContent);

				LogServiceAllRequest allRequest = new LogServiceAllRequest();
				allRequest.setClickData(jsonClickContent);

				new LogUploader().requestAsync(allRequest.getRequestMethod(), allRequest.toJsonString(),
						new BatchLogCallback(this, time));
			}

			// 广告日志
			String jsonAdContent = logService.buildAdLogJson();
			if (!TextUtils.isEmpty(jsonAdContent))
			{
				Logger2.debug("upload jsonAdContent is :(%s)", jsonAdContent);
				// 请求服务器保存日志
				AdRequestLogReqData adData = new AdRequestLogReqData();
				adData.setReqData(jsonAdContent);

				// Blocks this thread until the server answers; a null or false result leaves the
				// ad table intact for the next run.
				DefaultResResult result = accessor.request(adData.getRequestMethod(), null, adData.toJsonString(),
						new DefaultResponseData());

				if (result != null && result.isResult_())
				{
					// Clears the entire ad log table, not only the rows that were sent.
					logService.adLogDb.deleteAll();
					Logger2.debug("------讯飞广告点击数据日志上传成功");
					Logger2.debug("delete logService content , clean the cache");
				}
			}

			// 广告日志 -1代表AD_EXPOSURE
			List exposureAdLogs = logService.queryAdLogs(-1);
			if (exposureAdLogs != null && exposureAdLogs.size() > 0)
			{
				// Remote kind 1 pairs with local type -1 here, and kind 2 pairs with type -2
				// below.
				AdLogUploader.uploadAdLogs(1, logService.loginUser.getId(), exposureAdLogs, new AdExposureCallback(this));

			}

			// 广告日志 - 2代表AD_CLICK
			List clickAdLogs = logService.queryAdLogs(-2);
			if (clickAdLogs != null && clickAdLogs.size() > 0)
			{

				AdLogUploader.uploadAdLogs(2, logService.loginUser.getId(), clickAdLogs, new AdClickCallback(this));

			}
		}
	}

	final LogService logService;

}
