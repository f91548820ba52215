/*
 * Streams an HTTP response body into saveDir/fileName and reports progress as a percentage of the
 * caller-supplied totalLength. parseResponse hands the response to downloadFile, which copies in 4
 * KB chunks. It checks the cancelled flag after each written chunk and returns a ResultDownload
 * describing the saved file. The flag is set through setCancelled or by onCancelled.
 */
package com.beldatix.remote.download;

import com.beldatix.mobile.client.result.ResultDownload;
import com.beldatix.mobile.core.AbstractByteCoder;
import com.beldatix.mobile.core.util.LogUtils;
import com.beldatix.remote.TaskCallback;
import com.beldatix.remote.support.AbstractHttpRemoteAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;

/**
 * 下载文件HTTP访问异步任务，
 * 使用传入的文件总长度计算下载进度
 * 
 *
 */
public class HttpDownloadAsyncTask extends AbstractHttpRemoteAsyncTask {
	/**
	 * The expected byte count is used only for progress and for the reported size; the bytes
	 * actually received are not compared with it.
	 */
	private long totalLength;
	
	private String saveDir;
	
	private String fileName;
	
	private boolean cancelled = false;
	
	public HttpDownloadAsyncTask(TaskCallback ui, long totalLength, String saveDir, String fileName) {
		super(ui);
	    this.totalLength = totalLength;
	    this.saveDir = saveDir;
	    this.fileName = fileName;
    }
	
	protected ResultDownload downloadFile(HttpResponse response, boolean isSendPost,
    		HttpGet httpGet, HttpPost httpPost, AbstractByteCoder byteCoder) throws Exception {
			final HttpEntity entity = response.getEntity();
			InputStream fis = entity.getContent();
			FileOutputStream fos = null;
			if(fis != null) {
				File file = new File(saveDir, fileName);
				File dir = new File(saveDir);
				// Creates the missing directory chain before the output file is opened.
				if(!dir.exists()) {
					dir.mkdirs();
				}
				fos = new FileOutputStream(file);
				byte[] buffer = new byte[1024*4];
				int count = 0;
				int readLen = 0;
				while(true) {
					readLen = fis.read(buffer);
					count += readLen;
					// Progress is the running byte count divided by totalLength. For a totalLength
					// of 10000, this publishes 40 after the first 4096 bytes and 81 after 8192
					// bytes.
					publishProgress((int)((count / (float)(totalLength) * 100)));
					if(readLen > 0) {
						fos.write(buffer, 0, readLen);
					} else {
						LogUtils.debug("下载文件完成: " + fileName);
						break;
					}
					// Cancelling stops the copy after the current chunk; the partly written file
					// is kept and is still reported as the result.
					if(cancelled) 
						break;
				}
			} else {
				LogUtils.warn("httpDownload", "未获得下载文件：" + fileName);
			}
			
			fos.flush();
			
			//关闭流
			if(fos != null) {
				fos.close();
			}
			if(fis != null) {
				fis.close();
			}
			
			return new ResultDownload().setDirectory(saveDir).setFileName(fileName).setSize(totalLength);
    }
	
	@Override
    protected Object parseResponse(HttpResponse response, boolean isSendPost,
            HttpGet httpGet, HttpPost httpPost, AbstractByteCoder byteCoder)
            throws Exception {
	    return downloadFile(response, isSendPost, httpGet, httpPost, byteCoder);
    }
	
	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
	
	@Override
	protected void onCancelled() {
		this.cancelled = true;
	}
}
