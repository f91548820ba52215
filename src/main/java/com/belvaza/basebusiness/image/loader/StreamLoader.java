/*
 * Plugs a progress-reporting HTTP download into Glide. getResourceFetcher makes an HttpUrlFetcher
 * for each request, ignoring the requested size, and passes it the listener given to the
 * constructor. When Glide calls loadData, the fetcher opens a GET connection. On a 200 response it
 * wraps the body in ProgressInputStream, which reports the running byte count after every read.
 * openStream, cleanup, cancel and DisconnectThread all share the connection field, so they rely on
 * openStream having set it.
 */
package com.belvaza.basebusiness.image.loader;

import android.os.Looper;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.stream.StreamModelLoader;
import com.belvaza.basebusiness.image.api.ProgressListener;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class StreamLoader implements StreamModelLoader<String> {

	private ProgressListener listener;
	
	public StreamLoader(ProgressListener listener) {
		this.listener = listener;
	}
	
	@Override
	public DataFetcher<InputStream> getResourceFetcher(String url, int width, int height) {
		return new HttpUrlFetcher(url, listener);
	}

	public class HttpUrlFetcher implements DataFetcher {
		
		private String url;
		/**
		 * Package-private so that DisconnectThread can reach it; only openStream assigns it.
		 */
		HttpURLConnection connection;
		
		private ProgressListener progressListener;
				
		public HttpUrlFetcher(String url, ProgressListener listener) {
			this.url = url;
			this.progressListener = listener;
			
		}
		
		@Override
		public Object loadData(Priority priority) throws Exception {
			return openStream(priority);
		}

		@Override
		public void cleanup() {
			connection.disconnect();
		}

		public InputStream openStream(Priority priority) throws Exception {
			URL url = new URL(this.url);
			connection = (HttpURLConnection)url.openConnection();
			connection.setRequestMethod("GET");
			connection.setDoInput(true);
			InputStream stream = null;
			// Any status other than 200 returns null and skips onStart.
			if(connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				// getContentLength gives -1 when the server sends no length, and that -1 is passed
				// on as totalBytes.
				int contentLenth = connection.getContentLength();
				if(progressListener != null) progressListener.onStart();
				stream = new ProgressInputStream(connection.getInputStream(), contentLenth, progressListener);
	        }
			return stream;
		}

		@Override
		public String getId() {
			// The URL string is the fetcher's id, so equal URLs give equal ids.
			return url;
		}

		@Override
		public void cancel() {
			Thread currentThread = Thread.currentThread();
			if(currentThread == Looper.getMainLooper().getThread()) {
				//if app runs in UI thread, disconnect on a separate thread
				new DisconnectThread(this).start();
			}
			else connection.disconnect();
			
		}

	}
	
	public class ProgressInputStream extends InputStream {

		private InputStream stream;
		private ProgressListener progressListener;
		
		/**
		 * Counts only bytes returned by reads: skip adds nothing, and reset sets the count back to
		 * zero.
		 */
		private int bytesRead;
		private int totalBytes;
		
		public ProgressInputStream(InputStream stream, int totalBytes, ProgressListener progressListener) {
			this.stream = stream;
			this.totalBytes = totalBytes;
			this.progressListener = progressListener;
		}
		
		private void notifyProgress() {
			if(progressListener != null) progressListener.onProgress(bytesRead, totalBytes);
		}
		
		@Override
		public int available() throws IOException {
			return stream.available();
		}

		@Override
		public void close() throws IOException {
			stream.close();
		}

		@Override
		public synchronized void mark(int readlimit) {
			stream.mark(readlimit);
		}

		@Override
		public boolean markSupported() {
			return stream.markSupported();
		}

		@Override
		public int read() throws IOException {
			int val = stream.read();
			if(val != -1) bytesRead++;
			// Runs even on the end-of-stream read. For example, with a total of 1000, reads of 400
			// and 600 report 400/1000 and 1000/1000, and the final -1 read reports 1000/1000
			// again.
			notifyProgress();
			return val;
		}

		@Override
		public int read(byte[] buffer) throws IOException {
			int val = stream.read(buffer);
			if(val > 0) bytesRead += val;
			notifyProgress();
			return val;
		}

		@Override
		public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
			int val = stream.read(buffer, byteOffset, byteCount);
			if(val > 0) bytesRead += val;
			notifyProgress();
			return val;
		}

		@Override
		public synchronized void reset() throws IOException {
			stream.reset();
			bytesRead = 0;
		}

		@Override
		public long skip(long byteCount) throws IOException {
			return stream.skip(byteCount);
		}
	}
}
