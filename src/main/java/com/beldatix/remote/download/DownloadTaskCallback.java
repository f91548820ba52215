/*
 * Handles the end of an APK download: it closes the progress dialog, waits one second, then asks
 * the system to install the saved file through an ACTION_VIEW intent. Progress values drive an
 * optional ProgressBar, failures show a short toast, and JSON response parsing is not supported.
 */
package com.beldatix.remote.download;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.ProgressBar;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.mobile.client.result.ResultDownload;
import com.beldatix.mobile.core.util.LogUtils;
import com.beldatix.remote.support.AbstractTaskCallback;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * 远程下载文件回调处理，下载完后直接自动安装应用
 * 
 *
 */
public class DownloadTaskCallback extends AbstractTaskCallback {
	private Dialog progressDialog;//下载进度条对话框
	private ProgressBar progressBar;

	private void installApk(ResultDownload resultDownload) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Needed because the intent is started from getContext(), which need not be an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		final String path = resultDownload.getDirectory();
		LogUtils.debug("--------- 下载安装文件: " + path + "/" + resultDownload.getFileName());
		intent.setDataAndType(Uri.fromFile(new File(path, resultDownload.getFileName())),
		        "application/vnd.android.package-archive");
		getContext().startActivity(intent);
	}

	public void setProgressDialog(Dialog progressDialog) {
		this.progressDialog = progressDialog;
	}

	public void setProgressBar(ProgressBar progressBar) {
		this.progressBar = progressBar;
	}

	protected void onDownloaded(ResultDownload resultDownload) {
		if (progressDialog != null) {
			progressDialog.dismiss();
			LogUtils.debug("........关闭下载进度条窗口");
		}
		LogUtils.info("下载的文件：" + resultDownload.getFileName());
		try {
			// An interrupt during this pause is ignored, and installation still proceeds.
			TimeUnit.SECONDS.sleep(1);
		} catch (InterruptedException e) {
		}
		installApk(resultDownload);
	}

	@Override
	protected ResponseData<ResultDownload> createResponseData(String result) {
		throw new UnsupportedOperationException();
	}

	@Override
	protected void success(Object data) {
		// The data must be a ResultDownload; otherwise the cast throws ClassCastException.
		onDownloaded((ResultDownload)data);
	}

	@Override
	protected void failed(String statusMsg) {
		getMessage().showShortToast(statusMsg);
	}

	@Override
	public void progressUpdate(Integer... values) {
		// Only the first value is applied; when no bar is set, updates are dropped.
		if(progressBar != null) progressBar.setProgress(values[0]);
	}
}
