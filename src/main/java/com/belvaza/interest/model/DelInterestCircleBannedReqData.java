/*
 * Builds a BBS service request under code "TXQ_XQQ016" whose data holds only the ban record id.
 * Set the id before sending, because it defaults to 0.
 */
package com.belvaza.interest.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.bbs.business.BaseLoginServiceBbsRequest;

/**
 * Lifts a ban; id is the ban record.
 */
public class DelInterestCircleBannedReqData extends BaseLoginServiceBbsRequest {

    private long id;

    @Override
    protected JSON getDataValue() {
        JSONObject json = new JSONObject();
        // Sent as a JSON number under the "id" key.
        json.put("id", id);
        return json;
    }

    @Override
    protected String getServiceData() {
        return "TXQ_XQQ016";
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

}
