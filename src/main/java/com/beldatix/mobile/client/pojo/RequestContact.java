/*
 * Describes a contact-loading request that carries the session id, an organisation id and a
 * version number starting at 1, and serialises them as a JSON string for the path returned by
 * getRequestMethod.
 */
package com.beldatix.mobile.client.pojo;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.client.JsonTransfer;
import com.beldatix.mobile.client.simp.SessionRequestData;

public class RequestContact extends SessionRequestData implements JsonTransfer {

    private String orgId;

    private int version = 1;

    public String getOrgId() {
        return orgId;
    }

    @Override
    public String getRequestMethod() {
        return "m/p.do?method=loadContact";
    }

    public int getVersion() {
        return version;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    @Override
    public String toJsonString() {
        // The inherited checkSession runs before anything is written, so the session step always
        // precedes building the payload.
        checkSession();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("m_session",getSessionId());
        jsonObject.put("orgId",orgId);
        jsonObject.put("version",version);
        return jsonObject.toString();
    }
}
