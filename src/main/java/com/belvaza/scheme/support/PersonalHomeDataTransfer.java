/*
 * Puts the userId from the JSON data into user_id as a Long; empty data adds nothing, and the
 * result is always true.
 */
package com.belvaza.scheme.support;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.belvaza.scheme.AbsSchemeDataTransfer;

import java.util.HashMap;

/**
 * 同学圈个人帖子界面跳转
 */
public class PersonalHomeDataTransfer extends AbsSchemeDataTransfer {

    @Override
    public boolean handleData(HashMap<String, Object> map, String data) {
        if (!TextUtils.isEmpty(data)) {
            com.alibaba.fastjson.JSONObject dataJSON = JSON.parseObject(data);
            // A payload without userId stores null under user_id.
            map.put("user_id", dataJSON.getLong("userId"));
        }
        return true;
    }
}
