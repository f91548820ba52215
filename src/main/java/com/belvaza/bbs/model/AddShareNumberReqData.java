/*
 * Builds a logged-in BBS request whose JSON payload holds a single shareId field and whose service
 * code is the fixed string TXQ_TZ009.
 */
package com.belvaza.bbs.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.bbs.business.BaseLoginServiceBbsRequest;

public class AddShareNumberReqData extends BaseLoginServiceBbsRequest {
	@Override
	protected JSON getDataValue() {
		JSONObject object = new JSONObject();
		// shareId defaults to 0 when setShareId was never called.
		object.put("shareId", shareId);
		return object;
	}

	private long shareId;

    @Override
    protected String getServiceData() {
        return "TXQ_TZ009";
    }

    public long getShareId() {
		return shareId;
	}

	public void setShareId(long shareId) {
		this.shareId = shareId;
	}

}
