/*
 * Builds the request body for removing users from the shield list. The ids list is copied into a
 * JSON array under "userIds", and the service code selects the remote endpoint through the base
 * request class.
 */
package com.belvaza.ui.activity.mysetting.secret.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

import java.util.List;

public class DelShieldUserReqData extends BaseLoginServiceRequest {

    private long id;
    public List<Long> ids;

    @Override
    protected JSON getDataValue() {
        JSONArray jsonArray = new JSONArray();

        // A null list still sends an empty "userIds" array rather than leaving the key out.
        if (ids != null) {
            for (Long loopId : ids) {
                jsonArray.add(loopId);
            }
        }

        JSONObject object = new JSONObject();
        object.put("userIds", jsonArray);
        return object;
    }

    public List<Long> getIds() {
        return ids;
    }

    @Override
    protected String getServiceData() {
        return "WD_SZ006";
    }

    public void setIds(List<Long> ids) {
        this.ids = ids;
    }
}
