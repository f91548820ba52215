/*
 * Downloads one image with HttpURLConnection to a local path and returns a file Uri for it. It
 * returns null when offline, when the server does not reply 200, or when the URL or connection
 * fails. reqParams[0] is the image URL and reqParams[1] the save path. With checkModified on, an
 * ImageModifiedPreference must be set; it stores each path's Last-Modified header so a later
 * request can send If-Modified-Since. A reply other than 200, such as 304, then yields null and
 * leaves the existing file as it is.
 */
package com.beldatix.remote.image;

import android.net.Uri;

import com.beldatix.common.utils.AppUtils;
import com.beldatix.mobile.core.util.LogUtils;
import com.beldatix.mobile.core.util.StringUtils;
import com.beldatix.remote.RemoteAccessorException;
import com.beldatix.remote.RemoteAsyncTask;
import com.beldatix.remote.TaskCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

/**
 * HTTP远程请求下载图片，保存到请求参数指定的本地存储路径，<br>
 * 并返回保存后图片文件对应的URI
 *
 */
public class HttpImageAsyncTask extends RemoteAsyncTask {
	private static final String IF_MODIFIED_SINCE = "If-Modified-Since";
	private static final String LAST_MODIFIED = "Last-Modified";
	private boolean checkModified = false;
	private ImageModifiedPreference modifiedPreference = null;
	
	public HttpImageAsyncTask(TaskCallback ui) {
	    super(ui);
    }
	
	public HttpImageAsyncTask(TaskCallback ui, boolean checkModified) {
	    super(ui);
	    this.checkModified = checkModified;
    }
	
	private void checkSavePath(String savePath) {
		if(StringUtils.isBlank(savePath))
			throw new RemoteAccessorException("缺少图片存储路径");
	}
	
	@SuppressWarnings("rawtypes")
    @Override
    protected Object computeResult(Map params, String[] reqParams)
            throws RemoteAccessorException {
		return downloadImage(params, reqParams);
    }
	
	/**
	 * 设置图片更新时间对应的偏好设置实现，要求必须继承{@link ContextAware}及其实现
	 * 
	 * @param modifiedPreference 图片更新时间偏好设置
	 */
	public void setModifiedPreference(ImageModifiedPreference modifiedPreference) {
		this.modifiedPreference = modifiedPreference;
	}

	/**
	 * 根据设置的参数进行远程连接图片请求
	 * <p>
	 * 
	 * 分两种情况<b>未检查图片更新时间</b>和<b>检查图片更新时间</b>，检查文件更新时间时仅在本地文件存在时请求更新，否则每次都重新下载
	 * 
	 * @param params
	 * @param reqParams 依次为图片URL和本地存储路径
	 * @return 返回图片存储的URI
	 * @throws RemoteAccessorException 缺少请求参数或存储路径时
	 */
	protected Uri downloadImage(Map<String, String> params, String... reqParams) throws RemoteAccessorException {
		this.checkParams(reqParams);
		// The save path is also the key under which the modification time is stored.
		this.checkSavePath(reqParams[1]);
		/*
		 * 请注意图片接口的请求要以明确http://xx.xx.xx/fdsfdsfs.jpg格式的路径，
		 * 不能显示的图片请删除掉
		 */
		
		if(AppUtils.isConnected()) {
			//这里采用原生自带的http处理请求
			String urlString = reqParams[0];
			File destFile = new File(reqParams[1]);
			
			FileOutputStream out = null;
			InputStream in = null;
			try {
				HttpURLConnection connection = (HttpURLConnection)(new URL(urlString).openConnection());
				// Only connecting is bounded to five seconds; reads keep the connection default.
				connection.setConnectTimeout(5000);
				connection.setRequestMethod("GET");
				connection.setDoInput(true);
				if(checkModified) {
					if(modifiedPreference == null) {
						// This is thrown outside the caught exception types below, so it
						// propagates to the caller.
						throw new IllegalStateException("imageModifiedPreference is required!");
					}
					
					//-- check file modified time
					String ifModifiedTime = modifiedPreference.getLastModified(reqParams[1]);
					// The header is sent only if a time was stored and the file still exists. On
					// the first download the stored value is empty, so the full image is fetched.
					if(StringUtils.isValidString(ifModifiedTime)
							&& destFile.exists()) {//首次填充时间一定为空
						connection.setRequestProperty(IF_MODIFIED_SINCE, ifModifiedTime);//文件存在，请求更新
					}
				}
				
				if(!destFile.getParentFile().exists()) {//创建缓存文件路径
					destFile.getParentFile().mkdirs();
				}
				//get last modified time
				if(connection.getResponseCode() == HttpURLConnection.HTTP_OK) {//除连接为空或者服务器返回为不是200
					String lastModified = connection.getHeaderField(LAST_MODIFIED);
					// The Last-Modified value is stored whenever a preference is set, even with
					// checkModified off.
					if(modifiedPreference != null && StringUtils.isValidString(lastModified)) {
						//配置保存图片更新日期图片 -- 总是保存最后一次下载图片时间，已经生成了新图片
						modifiedPreference.setLastModified(reqParams[1], lastModified);
					}
				
					in = connection.getInputStream();
					out = new FileOutputStream(destFile);
					AppUtils.copyStream(in, out);
					
					return Uri.fromFile(destFile);
				}
			} catch (MalformedURLException e) {
				LogUtils.error("remoteAsyncTask", "请求图片URL未找到", e);
			} catch (IOException e) {
				LogUtils.error("remoteAsyncTask", "请求图片打开URL连接失败", e);
			}
		}
		return null;
	}
}
