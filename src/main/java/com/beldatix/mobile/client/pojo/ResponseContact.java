/*
 * Turns a JSON array from the server into a list of Contact objects, one per element and in the
 * same order, supplying the array branch of the parent's JSON translation.
 */
package com.beldatix.mobile.client.pojo;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.client.result.Contact;
import com.beldatix.mobile.client.simp.AbstractResponseData;

import java.util.ArrayList;
import java.util.List;

/**
 * 获得联系人列表
 */
public class ResponseContact extends AbstractResponseData<List<Contact>> {

	@Override
	protected List<Contact> TranslateToObject(JSONObject jsonObject) {
		return null;
	}

	@Override
	protected List<Contact> translateToObject(JSONArray jsonArray) {
		int len = jsonArray.size();
		// The list is sized to the array length up front, so an empty array yields an empty list,
		// not null.
		List<Contact> contacts = new ArrayList<Contact>(len);
		for(int i = 0;i < len;i ++){
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			Contact contact = new Contact();
			// getLongValue and getIntValue give 0 when a key is absent, while getString gives
			// null.
			contact.setId(jsonObject.getLongValue("create_time"))
					.setAvatar(jsonObject.getString("did"))
					.setName(jsonObject.getString("id"))
					.setCompany(jsonObject.getString("login_id"))
					.setEmail(jsonObject.getString("mobile"))
					.setPhone(jsonObject.getString("name"))
					.setTitle(jsonObject.getString("person_say"))
					.setAddress(jsonObject.getString("photo"))
					.setType(jsonObject.getIntValue("version"));
			contacts.add(contact);
		}
		return contacts;
	}
}
