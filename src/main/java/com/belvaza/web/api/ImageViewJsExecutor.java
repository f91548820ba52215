/*
 * Opens a native full-screen pager for images named by web page JavaScript, under the binder name
 * belvaza_imageView. The imageView method reads a JSON array of URL strings and a starting index
 * from its arguments. It then launches ImageViewPagerActivity with them.
 */
package com.belvaza.web.api;

import android.content.Context;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.beldatix.web.AbstractJsExecutor;
import com.belvaza.ui.image.ImageViewPagerActivity;

import java.util.List;

/**
 * 功能：预览图片
 */
public class ImageViewJsExecutor extends AbstractJsExecutor {
	public static final String METHOD_IMAGE_VIEW = "imageView";

	public ImageViewJsExecutor(WebView webView) {
		super(webView);
	}

	@Override
	protected String dispatchBindMethod(Context ctx, String jsMethod, String arguments) {
		if(METHOD_IMAGE_VIEW.equals(jsMethod)) {
			JSONObject params = JSONObject.parseObject(arguments);
			List<String> urls = null;
			if(params.containsKey("urls")) {
				String sUrls= params.getString("urls");
				// The urls value is read as a string and parsed again as a JSON array of strings.
				urls = JSONArray.parseArray(sUrls,String.class);
			}

			// Defaults to the first image when index is absent; a given index is passed through as
			// it is.
			int index = 0;

			if(params.containsKey("index")) {
				index = params.getInteger("index");
			}

			// A missing or empty list returns a message string to the page instead of starting the
			// activity.
			if (urls == null || urls.size() == 0){
				return "未找到图片url";
			}

			String[] urlArray = new String[urls.size()];
			for (int j=0;j<urlArray.length;j++) {
				urlArray[j] = urls.get(j);
			}

			ImageViewPagerActivity.startFromContext(getContext(),index,urlArray);

		} else {
			throw new UnsupportedOperationException("not found method: " + jsMethod);
		}

		return "";
	}

	@Override
	public String getBinderName() {
		return "belvaza_imageView";
	}
}
