/*
 * Parses the data array of the response into one Contact2 per element, in order. Fields map as
 * follows: id to user name, name to remark, nickName to nick name, sex to avatar url, customPic to
 * phone, customerId to full name and customerName to email. Readers such as FriendConversationItem
 * therefore take the picture url from getPhone. An empty array gives an empty list.
 */
package com.belvaza.imnew.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取好友信息的响应数据
 */
public class GetFriendInfoResponseData extends AbstractResponseData<List<Contact2>> {
    @Override
    protected List<Contact2> translateToObject(String responseData) {
        JSONObject jsonObject = JSON.parseObject(responseData);

        JSONArray dataJsonArray = jsonObject.getJSONArray("data");
        List<Contact2> list = new ArrayList<Contact2>();
        for(int index = 0; index < dataJsonArray.size(); index++){
            JSONObject dataJson = dataJsonArray.getJSONObject(index);
            Contact2 entry = new Contact2();
            entry.setUserName(dataJson.getString("id"));
            entry.setRemark(dataJson.getString("name"));
            entry.setNickName(dataJson.getString("nickName"));
            entry.setAvatarUrl(dataJson.getString("sex"));
            entry.setPhone(dataJson.getString("customPic"));
            entry.setFullName(dataJson.getString("customerId"));
            entry.setEmail(dataJson.getString("customerName"));
            list.add(entry);
        }
        return list;
    }
}
