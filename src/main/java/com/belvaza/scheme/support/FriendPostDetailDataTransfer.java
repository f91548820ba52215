/*
 * Copies the post id from the JSON data into bbsId as a Long and always returns true.
 */
package com.belvaza.scheme.support;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.belvaza.scheme.AbsSchemeDataTransfer;

import java.util.HashMap;

/**
 * @description 同学圈帖子详情<br>
 * 帖子详情时的数据传递
 */
public class FriendPostDetailDataTransfer extends AbsSchemeDataTransfer {
    @Override
    public boolean handleData(HashMap<String, Object> map, String data) {
        if (!TextUtils.isEmpty(data)) {
            com.alibaba.fastjson.JSONObject dataJSON = JSON.parseObject(data);
            // A payload without id stores null under bbsId; empty data adds no key at all.
            map.put("bbsId", dataJSON.getLong("id"));
        }
        return true;
    }
}
