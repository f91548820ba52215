/*
 * Builds the join request for service TXQ_XQQ008. It sends the target circleId and the applicant's
 * note text.
 */
package com.belvaza.interest.model;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.bbs.business.BaseLoginServiceBbsRequest;

/**
 * 申请加入兴趣圈
 * api接口地址：TXQ_XQQ008
 *
 */

public class JoinInterestReqData extends BaseLoginServiceBbsRequest {

    /**
     * 哪一个兴趣圈
     */
    private long circleId;

    /**
     * 申请理由
     */
    private String applyNote;

    public String getApplyNote() {
        return applyNote;
    }

    public void setApplyNote(String applyNote) {
        this.applyNote = applyNote;
    }

    public long getCircleId() {
        return circleId;
    }

    public void setCircleId(long circleId) {
        this.circleId = circleId;
    }

    @Override
    protected JSONObject getDataValue() {
        // applyNote is put exactly as held, null included, and circleId goes out as 0 if it was
        // never set.
        JSONObject jo=new JSONObject();
        jo.put("circleId",circleId);
        jo.put("applyNote",applyNote);
        return jo;
    }

    @Override
    protected String getServiceData() {

        return "TXQ_XQQ008";
    }
}
