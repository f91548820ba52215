/*
 * Copies the share fields from a JSON args string into meta under ShareActivity's extra keys, and
 * always returns true.
 */
package com.belvaza.scheme.support;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.scheme.AbsSchemeDataTransfer;
import com.belvaza.ui.activity.share.ShareActivity;

import java.util.HashMap;

public class ShareDataTransfer extends AbsSchemeDataTransfer {
	@Override
	public boolean handleData(HashMap<String, Object> meta, String args) {
		String title = "";
		String content = "";
		String url = "";
		String icon = "";
		// When args is empty, no share keys are written to meta at all.
		if (!TextUtils.isEmpty(args)) {
			JSONObject obj = JSON.parseObject(args);
			// Each field falls back to an empty string only when its key is absent. A key that is
			// present with a null value yields null.
			if (obj.containsKey("shareTitle")) {
				title = obj.getString("shareTitle");
			}
			if (obj.containsKey("content")) {
				content = obj.getString("content");
			}
			if (obj.containsKey("url")) {
				url = obj.getString("url");
			}
			if (obj.containsKey("icon")) {
				icon = obj.getString("icon");
			}
			// All four keys are written together, so partial args still produce all four entries.
			// For example {"url":"x"} gives title "" and url "x".
			meta.put(ShareActivity.extraTitle, title);
			meta.put(ShareActivity.extraContent, content);
			meta.put(ShareActivity.extraUrl, url);
			meta.put(ShareActivity.extraIcon, icon);
		}

		return true;
	}
}
