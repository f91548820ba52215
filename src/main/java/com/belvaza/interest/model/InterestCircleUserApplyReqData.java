/*
 * Describes a paged request for service TXQ_XQQ012. Callers set circleId, currPage and pageSize,
 * then getDataValue packs them into one JSON object while getServiceData names the service.
 */
package com.belvaza.interest.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.bbs.business.BaseLoginServiceBbsRequest;

/**
 * 兴趣圈申请数据请求协议类
 * api接口地址：TXQ_XQQ012
 *
 */

public class InterestCircleUserApplyReqData extends BaseLoginServiceBbsRequest {
    private long circleId;
    private long currPage;
    private int pageSize;

    public long getCircleId() {
        return circleId;
    }

    public void setCircleId(long circleId) {
        this.circleId = circleId;
    }

    public long getCurrPage() {
        return currPage;
    }

    public void setCurrPage(long currPage) {
        this.currPage = currPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    protected JSON getDataValue() {
        // All three keys are always sent. A field left unset goes out as 0, so a caller that
        // forgets pageSize asks for a page size of 0. currPage is a long and pageSize an int.
        JSONObject jo = new JSONObject();
        jo.put("circleId", circleId);
        jo.put("currPage", currPage);
        jo.put("pageSize", pageSize);
        return jo;
    }

    @Override
    protected String getServiceData() {
        return "TXQ_XQQ012";
    }

}
