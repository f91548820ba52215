/*
 * Request whose data payload is a JSON object carrying only userId, sent with the fixed service
 * code 0001. It is built the same way as CataLogGroupReqData; only the service code differs.
 */
package com.drarara.mobile.ncp.im.httpentity;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

public class DefaultGroupReqData extends BaseLoginServiceRequest{

    
    
    private String userId;
    

    @Override
    protected JSONObject getDataValue() {
	// The payload is rebuilt from the current field on every call, so setUserId must run before
	// the request is serialized.
	JSONObject root = new JSONObject();
	root.put("userId", userId);
	return root;
    }

    @Override
    protected String getServiceData() {
	
	return "0001";
    }


    /**
     * 获取用户id
     * @return
     */
    public String getUserId() {
        return userId;
    }

    /**
     * 设置用户id
     * @param userId
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    
}
