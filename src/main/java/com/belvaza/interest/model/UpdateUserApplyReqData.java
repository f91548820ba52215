/*
 * Carries a pass or reject decision, a note and an array of request ids, and sends them as the
 * JSON body of a logged-in bbs request under its own fixed service code.
 */
package com.belvaza.interest.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.bbs.business.BaseLoginServiceBbsRequest;

/**
 * Passes or rejects join requests; ids are the request ids, auditNote the reason.
 */
public class UpdateUserApplyReqData extends BaseLoginServiceBbsRequest {

    private boolean audit;
    private String auditNote;
    private Long[] ids;

    @Override
    protected JSON getDataValue() {
        JSONObject json = new JSONObject();
        json.put("audit", audit);
        json.put("auditNote", auditNote);
        // The array reference is stored as given, so a null array goes in as a null entry and an
        // empty array as an empty JSON array.
        json.put("ids", ids);
        return json;
    }

    @Override
    protected String getServiceData() {
        return "TXQ_XQQ013";
    }

    public boolean isAudit() {
        return audit;
    }

    public void setAudit(boolean audit) {
        this.audit = audit;
    }

    public String getAuditNote() {
        return auditNote;
    }

    public void setAuditNote(String auditNote) {
        this.auditNote = auditNote;
    }

    public Long[] getIds() {
        return ids;
    }

    public void setIds(Long[] ids) {
        this.ids = ids;
    }

}
