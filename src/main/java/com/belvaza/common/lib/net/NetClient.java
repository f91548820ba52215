/*
 * Contract for a single-endpoint HTTP client: set the base URL and headers first, then issue GET,
 * POST, multipart or download calls against that URL, either blocking or with callbacks; cancel
 * marks the instance cancelled.
 */
package com.belvaza.common.lib.net;

import java.io.File;
import java.util.List;
import java.util.Map;

public interface NetClient {

	public void setBaseUrl(String baseUrl);
	
	public void setHeaders(Map<String, String> headers);
	
	public NetResponse getSync(Map<String, String> params) throws NetException;
	
	public void cancel();
	
	public boolean isCancelled();

	public void getAsync(Map<String, String> params, ResponseCallback callback);

	public void postAsync(String body, ResponseCallback callback);
	
	public NetResponse postSync(String body) throws NetException;
	
	public void downloadAsync(File file, DownloadListener listener);

	public void postMultipartAsync(List<FormPart<String>> textParts, List<FormPart<File>> fileParts, ResponseCallback callback);
	
	public NetResponse postMultipart(List<FormPart<String>> textParts, List<FormPart<File>> fileParts) throws NetException;
	
}
