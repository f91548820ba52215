/*
 * Downloads the client's base URL with a GET into a local file on its own thread, using the
 * client's headers. It stores its connection in the client's shared field so cancel can disconnect
 * it. Progress, success and failure all go to the listener, which may be null.
 */
package com.belvaza.common.lib.net;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.belvaza.common.lib.statusbar.NetworkUtils;

class DownloadThread extends Thread {

	private final DefaultNetClient client;
	
	private final File file;
	
	private final DownloadListener listener;
	
	DownloadThread(DefaultNetClient client, File file, DownloadListener listener) {
		this.client = client;
		this.file = file;
		this.listener = listener;
	}
	
	@Override
	public void run() {
		try {
			if (!NetworkUtils.isNetworkConnected()) {
				throw new NoNetException(-1, "网络未连接，请打开网络");
			}
			
			URL url = new URL(client.getBaseUrl());
			
			client.connection = (HttpURLConnection) url.openConnection();
			
			client.connection.setRequestMethod(client.methodGet);
			
			Map<String, String> headers = client.getHeaders();
			if (headers != null && !headers.isEmpty()) {
				for (String key : headers.keySet()) {
					client.connection.setRequestProperty(key, headers.get(key));
				}
			}

			// Blocks until the status line arrives; a cancel during that wait ends the download
			// with a NetException sent to onError, unlike the request threads, which stay silent
			// after cancel.
			int code = client.connection.getResponseCode();

			if (client.isCancelled()) {
				throw new NetException(-1, "请求已被取消");
			}

			if (code == HttpURLConnection.HTTP_OK) {
				// Missing parent directories are created before the file is opened for writing.
				if (!file.getParentFile().exists()) {
					file.getParentFile().mkdirs();
				}

				InputStream input = client.connection.getInputStream();
				
				// This is -1 when the server sends no length, and that value is passed to
				// onProgress unchanged.
				int fileSize = client.connection.getContentLength();
				
				FileOutputStream output = new FileOutputStream(file);

				byte[] buffer = new byte[1024];
				int read = -1;

				int downloaded = 0;
				
				while ((read = input.read(buffer)) != -1) {
					// Checked before each chunk is written, so a cancel stops the copy at the next
					// read.
					if (client.isCancelled()) {
						throw new NetException(-1, "请求已被取消");
					}
					
					// A running total: reads of 1024 and then 500 bytes report 1024 and then 1524.
					downloaded += read;
					
					output.write(buffer, 0, read);
					
					if (listener != null) {
						listener.onProgress(downloaded, fileSize);
					}
				}
				
				input.close();
				output.close();
				
				Map<String, String> responseHeaders = new HashMap<String, String>();
				
				Map<String, List<String>> headerFields = client.connection.getHeaderFields();
				if (headerFields != null && !headerFields.isEmpty()) {
					for (String key : headerFields.keySet()) {
						responseHeaders.put(key, headerFields.get(key).get(0));
					}
				}
				
				if (listener != null) {
					listener.onSuccess(file, responseHeaders);
				}
			} else {
				// A non-200 status reports its code and reason phrase, and no file is created in
				// that case.
				if (listener != null) {
					listener.onError(new NetException(code, client.connection.getResponseMessage()));
				}
			}
		} catch (IOException e) {
			e.printStackTrace();

			if (listener != null) {
				listener.onError(new NetException(-1, e));
			}
		} catch (NetException e) {
			e.printStackTrace();
			if (listener != null) {
				listener.onError(e);
			}
		} finally {
			if (client.connection != null) {
				client.connection.disconnect();
			}
			
		}
	}
	
	
}
