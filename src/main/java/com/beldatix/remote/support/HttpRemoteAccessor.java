/*
 * Concrete accessor that supplies one HTTP task class for each factory method of
 * AbstractRemoteAccessor. Because isOnline returns false, the blocking requests and the string
 * executeAsync run with auto-retry off.
 */
package com.beldatix.remote.support;

import android.net.Uri;

import com.beldatix.mobile.client.result.ResultDownload;
import com.beldatix.remote.RemoteAsyncTask;
import com.beldatix.remote.TaskCallback;
import com.beldatix.remote.download.HttpDownloadAsyncTask;
import com.beldatix.remote.image.HttpImageAsyncTask;
import com.beldatix.remote.image.ImageTaskCallback;
import com.beldatix.remote.upload.FileUploadAsyncTask;

public class HttpRemoteAccessor extends AbstractRemoteAccessor {

	@Override
	protected RemoteAsyncTask<String> createStringTask(TaskCallback callback) {
		return new HttpStringRemoteAsyncTask(callback);
	}

	@Override
	protected RemoteAsyncTask<ResultDownload> createDownloadTask(
			TaskCallback callback, long totalByteCount, String localedFilePath,
			String suffix) {
		// The download sizing, local path and suffix are forwarded unchanged.
		return new HttpDownloadAsyncTask(callback, totalByteCount,
				localedFilePath, suffix);
	}

	@Override
	protected RemoteAsyncTask<Uri> createImageTask(ImageTaskCallback callback,
			boolean fitWidth) {
		// This must stay an HttpImageAsyncTask, because loadImageAsync casts the created task to
		// that type.
		return new HttpImageAsyncTask(callback, fitWidth);
	}

	@Override
	protected RemoteAsyncTask<String> createUploadTask(TaskCallback callback) {
		return new FileUploadAsyncTask(callback);
	}

	@Override
	public boolean isOnline() {
		// Always false, which turns off auto-retry wherever the base class sets it from
		// isOnline().
		return false;
	}
	
	@Override
	protected RemoteAsyncTask<String> createStringAndImageUploadTask(
			TaskCallback callback) {
		return new HttpStringAndImageUploadAsyncTask(callback);
	}
}
