/*
 * Builds the TXQ_XQQ006 request that changes a circle's open and userApply switches. The id is
 * always sent, but each switch is sent only when it has been given a value.
 */
package com.belvaza.interest.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.bbs.business.BaseLoginServiceBbsRequest;

/**
 * 开启/关闭发帖请求数据
 *  TXQ_XQQ006
 *
 */

public class InterestOnOffReqData extends BaseLoginServiceBbsRequest {

    private long id;//兴趣圈id
    private Boolean open;//开启状态  如为空则不修改
    private Boolean userApply;//是否需要审核加入圈圈  如为空则不修改


    @Override
    protected JSON getDataValue() {
        // The boxed Boolean fields let null mean "leave unchanged". For example, with open null
        // and userApply true the body is {id, userApply:true} and has no open key.
        JSONObject jo = new JSONObject();
        jo.put("id", id);
        if (open!=null)
        jo.put("open", open);
        if (userApply!=null) {
            jo.put("userApply", userApply);
        }
        return jo;
    }

    public long getId() {
        return id;
    }

    public Boolean getOpen() {
        return open;
    }

    @Override
    protected String getServiceData() {
        return "TXQ_XQQ006";
    }

    public Boolean getUserApply() {
        return userApply;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setOpen(Boolean open) {
        this.open = open;
    }

    public void setUserApply(Boolean userApply) {
        this.userApply = userApply;
    }
}
