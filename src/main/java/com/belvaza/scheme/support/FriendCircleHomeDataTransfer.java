/*
 * Sends the jump to tab 1 and, when data is present, picks the friend-circle sub-tab from the JSON
 * type field.
 */
package com.belvaza.scheme.support;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.belvaza.scheme.AbsSchemeDataTransfer;

import java.util.HashMap;

/**
 * 同学圈首页跳转
 */
public class FriendCircleHomeDataTransfer extends AbsSchemeDataTransfer {

    @Override
    public boolean handleData(HashMap<String, Object> map, String data) {
        map.put("arg_tab_index", 1);
        // Empty data leaves arg_bbs_subtab_index unset, so only the tab index goes into the map.
        if (!TextUtils.isEmpty(data)) {
            com.alibaba.fastjson.JSONObject dataJSON = JSON.parseObject(data);
            // For example, {"type":"all"} gives sub-tab 2; hot gives 1, school gives 3, and a
            // missing or unknown type falls back to 1.
            String type = dataJSON.getString("type");
            if ("hot".equals(type)) {
                map.put("arg_bbs_subtab_index", 1);
            } else if ("all".equals(type)) {
                map.put("arg_bbs_subtab_index", 2);
            } else if ("school".equals(type)) {
                map.put("arg_bbs_subtab_index", 3);
            } else {
                map.put("arg_bbs_subtab_index", 1);
            }
        }
        return true;
    }
}
