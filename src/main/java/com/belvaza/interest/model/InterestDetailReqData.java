/*
 * Requests the details of one circle through service TXQ_XQQ004. It sends the circle under the key
 * id, where most sibling requests use circleId.
 */
package com.belvaza.interest.model;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.bbs.business.BaseLoginServiceBbsRequest;

/**
 * 兴趣圈详细信息请求
 * api接口地址：TXQ_XQQ004
 *
 */

public class InterestDetailReqData extends BaseLoginServiceBbsRequest {

    private long id; // 兴趣圈id

    @Override
    protected JSONObject getDataValue() {
        // id is 0 if setId has not been called before the body is built.
        JSONObject jo=new JSONObject();
        jo.put("id",id);
        return jo;
    }

    public long getId() {
        return id;
    }

    @Override
    protected String getServiceData() {

        return "TXQ_XQQ004";
    }

    public void setId(long id) {
        this.id = id;
    }
}
