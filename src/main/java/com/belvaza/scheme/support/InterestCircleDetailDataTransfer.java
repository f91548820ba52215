/*
 * Moves the id from the JSON data into interest_id as a long, leaving the map alone when data is
 * empty or has no id, and returns true.
 */
package com.belvaza.scheme.support;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.scheme.AbsSchemeDataTransfer;

import java.util.HashMap;

/**
 * @ClassName: InterestCircleDetailDataTransfer
 * @Description: 兴趣圈服务号详情
 */
public class InterestCircleDetailDataTransfer extends AbsSchemeDataTransfer {

	@Override
	public boolean handleData(HashMap<String, Object> map, String data) {
		if (!TextUtils.isEmpty(data)) {
			JSONObject dataJSON = JSON.parseObject(data);
			if (dataJSON.containsKey("id")) {

				// Parsing the text form accepts both numeric and quoted ids, e.g. "7" gives 7L;
				// text that is not a number throws NumberFormatException.
				map.put("interest_id", Long.parseLong(dataJSON.getString("id")));
			}
		}
		return true;
	}
}
