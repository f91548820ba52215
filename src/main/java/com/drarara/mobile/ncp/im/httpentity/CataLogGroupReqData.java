/*
 * Request whose data payload is a JSON object carrying only userId, sent with the fixed service
 * code 0053 that getServiceData returns.
 */
package com.drarara.mobile.ncp.im.httpentity;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

public class CataLogGroupReqData extends BaseLoginServiceRequest {

    
    
    private String userId;

    @Override
    protected JSONObject getDataValue() {
	// A new object is built on every call, so a userId set after construction is still used. A
	// userId that was never set is put as null.
	JSONObject root = new JSONObject();
	root.put("userId", userId);
	return root;
    }

    @Override
    protected String getServiceData() {

	return "0053";
    }

   

    /**
     * @return the userId
     */
    public String getUserId() {
        return userId;
    }

  

    /**
     * @param userId the userId to set
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

   

}
