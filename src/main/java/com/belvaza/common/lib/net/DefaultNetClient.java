/*
 * Carries out requests in two ways: plain GET and POST through HttpURLConnection in execute, and
 * multipart uploads through the Apache HttpClient in postMultipart. Both check connectivity first,
 * apply the headers from setHeaders, accept only status 200, gunzip the body when the server
 * labels it gzip, and return a BasicNetResponse. The async variants only start RequestThread,
 * DownloadThread or MultipartUploadThread, which call back into this instance. The connection and
 * httpPost fields record the latest request so cancel can abort it from another thread.
 */
package com.belvaza.common.lib.net;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import com.belvaza.common.lib.statusbar.NetworkUtils;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;

public class DefaultNetClient extends AbstractNetClient {

	/**
	 * Timeouts in milliseconds: connect and read apply to HttpURLConnection requests, while the
	 * multipart client uses connect plus the 12-second socket timeout.
	 */
	private static final int connectTimeout = 4 * 1000;

	private static final int readTimeout = 6 * 1000;
	
	private static final int socketTimeout = 12 * 1000;
	
	/**
	 * Package-private so DownloadThread can store its connection here too; it holds whichever
	 * connection was opened last, and that is the one cancel disconnects.
	 */
	HttpURLConnection connection;
	
	/**
	 * Kept so cancel can abort a multipart upload in flight.
	 */
	private HttpPost httpPost;
	
	// Combines the first two bytes big-endian, to compare against the gzip magic number
	private int readMagic(byte[] header) {
		// & binds tighter than |, so only the second byte is masked. Example: bytes 0x1f, 0x8b
		// give 0x1f00 | 0x8b = 0x1f8b; a first byte at or above 0x80 sign-extends to a negative
		// int and never matches.
		return header[0] << 8 | header[1] & 0xff;
	}
	
	private InputStream maybeGunzip(HttpURLConnection connection, InputStream input) throws IOException {
		InputStream result = input;
		
		if ("gzip".equals(connection.getContentEncoding())) {
			BufferedInputStream bis = new BufferedInputStream(input);

			// Marking before the two-byte peek and resetting after it lets the GZIPInputStream, or
			// the plain reader, still see those bytes; a body labelled gzip that lacks the magic
			// number is returned undecompressed.
			bis.mark(2);

			byte[] header = new byte[2];

			int length = bis.read(header);

			bis.reset();

			int head = readMagic(header);

			if (length != -1 && head == 0x1f8b) {
				result = new GZIPInputStream(bis);
			} else {
				result = bis;
			}
			
			
		}
		
		return result;
	}

	private InputStream maybeGunzip(HttpResponse response, InputStream input) throws IOException {
		InputStream result = input;
		
		boolean gzip = false;
		
		// Only the first Content-Encoding header is checked, and it must equal "gzip" exactly,
		// case included.
		if (response.containsHeader("Content-Encoding")) {
			gzip = response.getHeaders("Content-Encoding")[0].getValue().equals("gzip");
		}
		
		if (gzip) {
			BufferedInputStream bis = new BufferedInputStream(input);

			bis.mark(2);

			byte[] header = new byte[2];

			int length = bis.read(header);

			bis.reset();

			int head = readMagic(header);

			if (length != -1 && head == 0x1f8b) {
				result = new GZIPInputStream(bis);
			} else {
				result = bis;
			}
			
			
		}
		
		return result;
	}
	
	/**
	 * Drains the stream in 1 KB chunks until end of stream; closing the input is left to the
	 * caller.
	 */
	private byte[] readAll(InputStream input) throws IOException {
		ByteArrayOutputStream bao = new ByteArrayOutputStream();
		
		byte[] buffer = new byte[1024];

		int times = 0;

		while ((times = input.read(buffer)) != -1) {
			bao.write(buffer, 0, times);
		}
		
		bao.close();
		
		return bao.toByteArray();
	}
	
	@Override
	protected NetResponse execute(String url, String method, Map<String, String> headers, String body) throws NetException {
		try {
			// Fails fast with code -1 when NetworkUtils reports no connection.
			if (!NetworkUtils.isNetworkConnected()) {
				throw new NoNetException(-1, "网络未连接，请打开网络");
			}
			
			// For GET the headers argument carries query parameters, not request headers; the real
			// headers come from getHeaders below.
			if (methodGet.equals(method)) {
				url = appendQuery(url, headers);
			}
			
			URL baseUrl = new URL(url);
			
			connection = (HttpURLConnection) baseUrl.openConnection();
			
			connection.setRequestMethod(method);
			connection.setDoOutput(true);
			connection.setDoInput(true);
			connection.setUseCaches(false);
			connection.setConnectTimeout(connectTimeout);
			connection.setReadTimeout(readTimeout);
			
			Map<String, String> additionHeaders = getHeaders();
			
			if (additionHeaders != null && !additionHeaders.isEmpty()) {
				for (String key : additionHeaders.keySet()) {
					connection.setRequestProperty(key, additionHeaders.get(key));
				}
			}

			connection.connect();

			// The body is written only after connect, and only when it is non-empty, encoded with
			// the platform default charset.
			if (methodPost.equals(method)) {
				if (!TextUtils.isEmpty(body)) {
					OutputStream output = connection.getOutputStream();

					output.write(body.getBytes());
					output.flush();
				}
			}
			
			int code = connection.getResponseCode();
			
			// A cancel that arrives while waiting for the response turns even a successful
			// response into a NetException with code -1.
			if (isCancelled()) {
				throw new NetException(-1, "请求已被取消");
			}
			
			// Any status other than 200, including other 2xx codes such as 204, is thrown as a
			// NetException carrying that code and reason phrase.
			if (code != HttpURLConnection.HTTP_OK) {
				throw new NetException(code, connection.getResponseMessage());
			}

			InputStream input = connection.getInputStream();
			
			input = maybeGunzip(connection, input);
			
			byte[] inputBytes = readAll(input);

			input.close();
			
			Map<String, String> responseHeaders = new HashMap<String, String>();
			
			Map<String, List<String>> headerFields = connection.getHeaderFields();
			
			if (headerFields != null && !headerFields.isEmpty()) {
				for (String key : headerFields.keySet()) {
					// Only the first value of each header is kept.
					responseHeaders.put(key, headerFields.get(key).get(0));
				}
			}
			
			return new BasicNetResponse(connection.getResponseCode(), connection.getResponseMessage(), inputBytes, responseHeaders);
		} catch (IOException e) {
			e.printStackTrace();
			throw new NetException(-1, e);
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	@Override
	protected void executeAsync(String url, String method, Map<String, String> headers, String body, ResponseCallback callback) {
		new RequestThread(this, url, method, headers, body, callback).start();
	}

	@Override
	public void downloadAsync(File file, DownloadListener listener) {
		new DownloadThread(this, file, listener).start();
	}

	@Override
	public void postMultipartAsync(List<FormPart<String>> textParts, List<FormPart<File>> fileParts, ResponseCallback callback) {
		new MultipartUploadThread(this, textParts, fileParts, callback).start();
	}

	@Override
	public NetResponse postMultipart(List<FormPart<String>> textParts, List<FormPart<File>> fileParts) throws NetException {
		try {
			if (!NetworkUtils.isNetworkConnected()) {
				throw new NoNetException(-1, "网络未连接，请打开网络");
			}
			
			MultipartEntity multipart = new MultipartEntity();
			
			// Both part lists must be non-null, though either may be empty; text parts are added
			// before file parts.
			for (FormPart<String> part : textParts) {
				multipart.addPart(part.getName(), new StringBody(part.getValue()));
			}
			
			for (FormPart<File> part : fileParts) {
				multipart.addPart(part.getName(), new FileBody(part.getValue()));
			}
			
			HttpClient httpclient = new DefaultHttpClient();
			
			httpclient.getParams().setParameter("http.connection.timeout", connectTimeout);
			httpclient.getParams().setParameter("http.socket.timeout", socketTimeout);

			// Stored in the field before the cancel checks, so cancel can abort the request once
			// execute is under way.
			httpPost = new HttpPost(getBaseUrl());
			
			httpPost.addHeader("charset", "UTF-8");
			httpPost.setEntity(multipart);
			
			Map<String, String> additionHeaders = getHeaders();
			if (additionHeaders != null && !additionHeaders.isEmpty()) {
				for (String key : additionHeaders.keySet()) {
					httpPost.addHeader(key, additionHeaders.get(key));
				}
			}
			
			if (isCancelled()) {
				throw new NetException(-1, "请求已被取消");
			}

			HttpResponse response = httpclient.execute(httpPost);
			
			int statusCode = response.getStatusLine().getStatusCode();

			if (isCancelled()) {
				throw new NetException(-1, "请求已被取消");
			}

			if (statusCode == HttpStatus.SC_OK) {
				InputStream inputStream = response.getEntity().getContent();
				
				inputStream = maybeGunzip(response, inputStream);
				
				byte[] inputBytes = readAll(inputStream);
				
				inputStream.close();

				Map<String, String> headers = new HashMap<String, String>();
				
				org.apache.http.Header[] headerArr = response.getAllHeaders();
				
				if (headerArr != null && headerArr.length > 0) {
					for (org.apache.http.Header header : headerArr) {
						// Repeated header names keep the last value here, unlike execute, which
						// keeps the first.
						headers.put(header.getName(), header.getValue());
					}
				}
				
				return new BasicNetResponse(statusCode, response.getStatusLine().getReasonPhrase(), inputBytes, headers);
			} else {
				throw new NetException(statusCode, response.getStatusLine().getReasonPhrase());
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw new NetException(-1, e);
		}
	}

	@Override
	public void cancel() {
		// Sets the flag first so running threads see it, then disconnects and aborts whatever the
		// fields currently point to.
		super.cancel();
		
		if (connection != null) {
			connection.disconnect();
		}
		
		if (httpPost != null) {
			httpPost.abort();
		}
	}
}
