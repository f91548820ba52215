/*
 * Request that sends one circle id under the key circleId, with a fixed service code. The id stays
 * 0 until setCircleId is called. The body is built when getDataValue runs, so the id must be set
 * before then.
 */
package com.belvaza.interest.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.bbs.business.BaseLoginServiceBbsRequest;

public class InterestApplyNumberReqData extends BaseLoginServiceBbsRequest
{
	private long circleId;

    public long getCircleId() {
        return circleId;
    }

    @Override
    protected JSON getDataValue() {
        JSONObject json = new JSONObject();
        json.put("circleId", circleId);
        return json;
    }

    @Override
    protected String getServiceData() {
        return "TXQ_XQQ011";
    }

    public void setCircleId(long circleId) {
        this.circleId = circleId;
    }
}
