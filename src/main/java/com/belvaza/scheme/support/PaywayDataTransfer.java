/*
 * Copies orderInfo, targetUrl and type from the JSON data into the map under the same names, each
 * only when its key is present. The result is true even for empty data.
 */
package com.belvaza.scheme.support;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.scheme.AbsSchemeDataTransfer;

import java.util.HashMap;

/**
 * @class 学生订单点支付
 */
public class PaywayDataTransfer extends AbsSchemeDataTransfer {
    @Override
    public boolean handleData(HashMap<String, Object> map, String data) {
        if (!TextUtils.isEmpty(data)) {
            JSONObject dataJSON = JSON.parseObject(data);
            if (dataJSON.containsKey("orderInfo")) {
                // Read as a string, so a nested JSON value is stored as its JSON text rather than
                // as an object.
                String orderInfo = dataJSON.getString("orderInfo");
                map.put("orderInfo", orderInfo);
            }
            if (dataJSON.containsKey("targetUrl")) {
                map.put("targetUrl", dataJSON.getString("targetUrl"));
            }
            if (dataJSON.containsKey("type")) {
                map.put("type", dataJSON.getString("type"));
            }
        }
        return true;
    }
}
