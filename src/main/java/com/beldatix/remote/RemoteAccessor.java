/*
 * Contract for the client that talks to the remote server. It holds the server host and a byte
 * coder. It runs requests either synchronously, returning a value built through a ResponseData, or
 * asynchronously, reporting through a TaskCallback. It also loads images and downloads files.
 * Being ContextAware, implementations get their Android Context through setContext.
 */
package com.beldatix.remote;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.mobile.client.result.ResultDownload;
import com.beldatix.mobile.core.AbstractByteCoder;
import com.beldatix.mobile.core.ContextAware;
import com.beldatix.remote.image.ImageModifiedPreference;
import com.beldatix.remote.image.ImageTaskCallback;

import java.util.Map;

public interface RemoteAccessor extends ContextAware {
	
	public final static String DATA_KEY = "datas";

	public void setServerHost(String serverHost);

	public void setByteCoder(AbstractByteCoder byteCoder);

	public void executeAsync(String actionKey, String fileName, Map<String, String> encodeParams, TaskCallback callback);
	
	/**
	 * Unlike request, this declares throws Exception, so callers must handle checked failures.
	 */
	public <T> T requestWithArgs(String urlStr, Map<String, String> params, String responseKey, String[] paths, ResponseData<T> rData) throws Exception ;
	
	
	public void executeAsyncWithArgs(String urlStr, Map<String, String> params, Map<String, String[]> paths, TaskCallback callback);

	public void executeAsync(String urlStr, String responseKey, String[] paths, TaskCallback callback);
	
	public <T> T request(String actionKey, Map<String, String> encodeParams, String suffix, ResponseData<T> rData);

	public void executeAsync(String url, Map<String, String> params, String responseKey, TaskCallback callback);

	public void loadImageAsync(boolean enableMemoryCache, String fileName, String actionKey, boolean needModify, ImageTaskCallback callback);

	public void cancelAll();

	public boolean isOnline();

	public void setImageModifiedPreference(ImageModifiedPreference pref);

	/**
	 * Returns the task object, so the caller can keep it, for example to cancel the download.
	 */
	public RemoteAsyncTask<ResultDownload> downloadFileAsync(boolean wifiOnly, String urlName, long count, String path,
														 String responseKey, TaskCallback callback);


}
