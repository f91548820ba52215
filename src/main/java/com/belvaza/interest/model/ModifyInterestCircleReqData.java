/*
 * Builds the TXQ_XQQ005 request that edits a circle. It sends the circle's id together with name,
 * introduce, userTitle and shareTitle in one JSON body.
 */
package com.belvaza.interest.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.bbs.business.BaseLoginServiceBbsRequest;

/**
 * 修改圈圈信息的请求类
 * api接口地址：TXQ_XQQ005
 *
 */

public class ModifyInterestCircleReqData extends BaseLoginServiceBbsRequest {


    /**
     * 兴趣圈id
     */
    private long id;

    /**
     * 兴趣圈名称
     */
    private String name;

    /**
     * 兴趣圈简介
     */
    private String introduce;

    /**
     * 用户称呼
     */
    private String userTitle;

    /**
     * 分享标题
     */
    private String shareTitle;


    public long getId() {
        return id;
    }

    public String getIntroduce() {
        return introduce;
    }

    /**
     * getName and setName override methods of the same names in the base request. Any base code
     * that calls getName therefore reads this class's name field.
     */
    @Override
    public String getName() {
        return name;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getUserTitle() {
        return userTitle;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setUserTitle(String userTitle) {
        this.userTitle = userTitle;
    }

    @Override
    protected JSON getDataValue() {
        // There is no null check here, unlike InterestOnOffReqData. Every key is put on each call,
        // so unset text fields are put as null values and an unset id as 0.
        JSONObject jo=new JSONObject();
        jo.put("id",id);
        jo.put("name",name);
        jo.put("introduce",introduce);
        jo.put("userTitle",userTitle);
        jo.put("shareTitle",shareTitle);
        return jo;
    }

    @Override
    protected String getServiceData() {
        return "TXQ_XQQ005";
    }
}
