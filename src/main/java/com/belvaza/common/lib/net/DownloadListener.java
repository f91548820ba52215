/*
 * Receives a download's events on the download thread: onProgress after each chunk is written,
 * then onSuccess or onError.
 */
package com.belvaza.common.lib.net;

import java.io.File;
import java.util.Map;

public interface DownloadListener {

	public void onProgress(int downloaded, int fileSize);
	
	public void onSuccess(File file, Map<String, String> headers);
	
	public void onError(NetException e);
}
