/*
 * Sends multipart HTTP POST requests through Apache HttpClient, with a new DefaultHttpClient built
 * on every call so that no connection or state is shared between calls. uploadImage takes its base
 * URL and session from ApplicationPreference and posts the name, session, type and file from the
 * request data. It parses a 200 response body as JSON into UpLoadImageResult, and returns null
 * otherwise. uploadMultipart posts any string fields and image files to a caller-given URL and
 * reports only whether the server answered 200.
 */
package com.belvaza.utils;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.rest.entities.UpLoadImageResult;
import com.belvaza.rest.entities.profile.UploadFileReqData;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * android上传文件
 * 
 */
public class FileUploader {

	public static UpLoadImageResult uploadImage(UploadFileReqData requestData) {

		UpLoadImageResult result = null;
		HttpClient httpclient = new DefaultHttpClient();

		ApplicationPreference applicationPreference = BeanFactoryHelper
				.getInstance().getBean(ApplicationPreference.class);

		// The session is read from the preference bean on every call, so a session changed between
		// uploads is picked up without caching.
		String session = applicationPreference.getSession();

		// The method name is appended directly to the campus URL with no separator added, so one
		// of the two must already supply any needed slash.
		String url = applicationPreference.getCampusUrl()
				+ requestData.getRequestMethod();

		HttpPost httppost = new HttpPost(url);
		httppost.addHeader("charset", HTTP.UTF_8);

		MultipartEntity reqEntity = new MultipartEntity();
		try {
			if (null != requestData) {
				reqEntity.addPart("name", new StringBody(requestData.getName()));
				reqEntity.addPart("session", new StringBody(session));
				reqEntity.addPart("type", new StringBody(requestData.getType()));
				reqEntity.addPart("file", requestData.getFile());
			}
			httppost.setEntity(reqEntity);

			HttpResponse response = httpclient.execute(httppost);

			int resultCode = response.getStatusLine().getStatusCode();

			// The body is read before the status is checked, so it is consumed for every status
			// code, though only a 200 body is used.
			String responseJson = EntityUtils.toString(response.getEntity());

			// 请求和响应都成功了
			if (resultCode == HttpStatus.SC_OK) {

				// A 200 with an empty or null body returns null, the same result as a non-200
				// status or a caught exception, so callers cannot tell these cases apart.
				if(TextUtils.isEmpty(responseJson)){
					return null;
				}
				result = JSON.parseObject(responseJson, UpLoadImageResult.class);

			}

		} catch (Exception e) {
			// Any exception inside the try, including a JSON parse failure, is printed and leaves
			// result as null.
			e.printStackTrace();
		}

		return result;

	}

	/**
	 * Unlike uploadImage, this is an instance method and takes the full target URL from the caller
	 * instead of from preferences.
	 */
	public boolean uploadMultipart(String serverUrl,
			Map<String, String> stringMap, List<String> filePathList) {

		boolean result = false;
		HttpClient httpclient = new DefaultHttpClient();

		HttpPost httppost = new HttpPost(serverUrl);
		httppost.addHeader("charset", HTTP.UTF_8);

		MultipartEntity reqEntity = new MultipartEntity();
		try {
			// Each map entry becomes a text part named by its key; a null or empty map adds no
			// text parts.
			if (null != stringMap && !stringMap.isEmpty()) {
				Iterator<Entry<String, String>> entryIterator = stringMap
						.entrySet().iterator();
				while (entryIterator.hasNext()) {
					Entry<String, String> entry = entryIterator.next();
					reqEntity.addPart(entry.getKey(),
							new StringBody(entry.getValue()));
				}
			}

			if (filePathList.size() > 0) {
				String[] filenames = new String[filePathList.size()];
				for (int i = 0; i < filePathList.size(); i++) {
					filenames[i] = filePathList.get(i);
				}

				for (String path : filenames) {
					FileBody bin = new FileBody(new File(path), "image/*");
					reqEntity.addPart("photos", bin);
				}
			}

			httppost.setEntity(reqEntity);

			HttpResponse response = httpclient.execute(httppost);

			Log.i("code......", "" + response.getStatusLine().getStatusCode());

			// Success means status 200 only; the response body is never read, and any other
			// status, such as 201, gives false.
			if (response.getStatusLine().getStatusCode() == 200) {
				result = true;
			}

		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}

		return result;
	}
}
