/*
 * Copies the id field of a JSON args string into meta as the long topic_id, and always returns
 * true. With empty args, meta is untouched.
 */
package com.belvaza.scheme.support;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.scheme.AbsSchemeDataTransfer;

import java.util.HashMap;

public class TopicDetailDataTransfer extends AbsSchemeDataTransfer {

	@Override
	public boolean handleData(HashMap<String, Object> meta, String args) {
		if (!TextUtils.isEmpty(args)) {
			JSONObject obj = JSON.parseObject(args);
			// getLongValue gives 0 when id is absent, so {} yields topic_id 0.
			meta.put("topic_id", obj.getLongValue("id"));
		}
		return true;
	}
}
