/*
 * Static entry point that starts one AdLogUploadTask thread per call and returns at once.
 * UploadCallback runs on that worker thread, and only after a confirmed upload.
 */
package com.belvaza.advert.log;

import java.util.List;

public class AdLogUploader {
	
	public static void uploadAdLogs(int logType, long userId, List<AdLogInfo> logInfoList, UploadCallback callback) {
		new AdLogUploadTask(logType, userId, logInfoList, callback).start();
	}
	
	public static abstract interface UploadCallback {
		
		public abstract void onUploadSuccess();
		
	}
}
