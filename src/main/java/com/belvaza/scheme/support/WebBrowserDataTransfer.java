/*
 * Sets meta's webpath from the url field of JSON args and always returns true.
 */
package com.belvaza.scheme.support;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.belvaza.scheme.AbsSchemeDataTransfer;

import java.util.HashMap;

public class WebBrowserDataTransfer extends AbsSchemeDataTransfer {
	@Override
	public boolean handleData(HashMap<String, Object> meta, String args) {
		// Puts title back with its own value, so a missing title becomes an explicit null entry.
		meta.put("title", meta.get("title"));
		if(!TextUtils.isEmpty(args)){
			meta.put("webpath", JSON.parseObject(args).getString("url"));
		}
		return true;
	}
}
