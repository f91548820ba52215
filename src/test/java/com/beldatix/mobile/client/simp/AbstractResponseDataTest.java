package com.beldatix.mobile.client.simp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

/**
 * code 0 is success: object data goes to TranslateToObject, array data to the array form; any
 * other code or unreadable text is a failure carrying the message.
 */
public class AbstractResponseDataTest {

	static class NameResponse extends AbstractResponseData<String> {
		@Override
		protected String TranslateToObject(JSONObject json) {
			return json.getString("name");
		}

		@Override
		protected String translateToObject(JSONArray array) {
			return "rows:" + array.size();
		}
	}

	@Test
	public void successReadsObjectOrArrayData() {
		NameResponse r = new NameResponse();
		r.toObjectFromJson("{\"code\":0,\"message\":\"ok\",\"data\":{\"name\":\"张三\"}}");
		assertTrue(r.getResultStatus());
		assertEquals("张三", r.getResultData());

		NameResponse rows = new NameResponse();
		rows.toObjectFromJson("{\"code\":0,\"data\":[1,2,3]}");
		assertEquals("rows:3", rows.getResultData());
	}

	@Test
	public void errorCodeAndBadTextFail() {
		NameResponse r = new NameResponse();
		r.toObjectFromJson("{\"code\":500,\"message\":\"会话过期\",\"data\":{\"name\":\"x\"}}");
		assertFalse(r.getResultStatus());
		assertEquals("会话过期", r.getResultMessage());
		assertNull(r.getResultData());

		NameResponse bad = new NameResponse();
		bad.toObjectFromJson("not json");
		assertFalse(bad.getResultStatus());
	}
}
