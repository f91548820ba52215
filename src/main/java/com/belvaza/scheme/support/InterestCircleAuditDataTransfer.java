/*
 * Reads id from the JSON data into interest_id as a long and always returns true; with empty data
 * or no id the map stays untouched.
 */
package com.belvaza.scheme.support;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.scheme.AbsSchemeDataTransfer;

import java.util.HashMap;

/**
 * @ClassName: InterestCircleAuditDataTransfer
 * @Description: 兴趣圈审核中
 */
public class InterestCircleAuditDataTransfer extends AbsSchemeDataTransfer {

	@Override
	public boolean handleData(HashMap<String, Object> map, String data) {
		if (!TextUtils.isEmpty(data)) {
			JSONObject dataJSON = JSON.parseObject(data);
			if (dataJSON.containsKey("id")) {
				// Read as text, so id may be a number or a string, e.g. 42 and "42" both give 42L;
				// non-numeric text throws NumberFormatException.
				map.put("interest_id", Long.parseLong(dataJSON.getString("id")));
			}
		}
		return true;
	}
}
