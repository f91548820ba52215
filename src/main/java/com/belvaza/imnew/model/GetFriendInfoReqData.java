/*
 * Request body for fetching friend details: getDataValue sends the ids as {"userIds": [...]}, and
 * getServiceData supplies the fixed service code. A null id list still sends an empty userIds
 * array.
 */
package com.belvaza.imnew.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

import java.util.List;

/**
 * 获取好友信息的请求数据
 */
public class GetFriendInfoReqData extends BaseLoginServiceRequest {

    /**
     * 好友id
     */
    private List<String> ids;

    @Override
    protected JSONObject getDataValue() {
        JSONArray idJsonArray = new JSONArray();
        if(ids != null){
            for(String id : ids){
                idJsonArray.add(id);
            }
        }
        JSONObject dataJson = new JSONObject();
        dataJson.put("userIds", idJsonArray);
        return dataJson;
    }

    @Override
    protected String getServiceData() {
        return "XX_IM002";
    }


    public List<String> getIds() {
        return ids;
    }

    public void setIds(List<String> ids) {
        this.ids = ids;
    }
}
