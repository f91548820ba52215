/*
 * Builds the paged request for fetching shielded users. lastId and pageSize are sent exactly as
 * set, and the service code picks the endpoint through the base request class.
 */
package com.belvaza.ui.activity.mysetting.secret.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

public class GetShieldUserReqData extends BaseLoginServiceRequest {

    private long lastId;

    private long pageSize;

    @Override
    protected JSON getDataValue() {
        // Both keys are always written, so a field whose setter was never called is sent as 0.
        JSONObject object = new JSONObject();
        object.put("lastId", lastId);
        object.put("pageSize", pageSize);

        return object;
    }

    public long getLastId() {
        return lastId;
    }

    public long getPageSize() {
        return pageSize;
    }

    @Override
    protected String getServiceData() {
        return "WD_SZ005";
    }

    public void setLastId(long lastId) {
        this.lastId = lastId;
    }

    public void setPageSize(long pageSize) {
        this.pageSize = pageSize;
    }
}
