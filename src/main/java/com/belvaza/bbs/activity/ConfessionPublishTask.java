/*
 * Background job that sends a confession to the server and hands the outcome back to the UI
 * thread. It builds the request body from the text and the activity's customer id with type 3,
 * then calls publish synchronously. It posts a success task carrying the result, which may be
 * null. Any exception posts the failure task instead.
 */
package com.belvaza.bbs.activity;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.bbs.business.SchoolCircleRequest;
import com.belvaza.bbs.model.BbsPostConfessionReqData;
import com.belvaza.rest.entities.bbs.PublishBbsResponseData;
import com.belvaza.rest.entities.bbs.PublishBbsResult;
import com.belvaza.utils.Logger2;

import java.util.ArrayList;
import java.util.List;

/**
 * 异步提交内容到服务器
 */
class ConfessionPublishTask implements Runnable {

    final BbsPostConfessionActivity activity;

    final String content;

    ConfessionPublishTask(BbsPostConfessionActivity activity, String content) {
        this.activity = activity;
        this.content = content;
    }

    @Override
    public void run() {
        try {
            BbsPostConfessionReqData postdata = new BbsPostConfessionReqData();
            postdata.setContent(content);
            postdata.setCustomerId(this.activity.customerId + "");
            postdata.setType(3);
            // Confessions carry no images, so an empty list is passed where publish expects image
            // ids.
            List<String> imgids = new ArrayList<String>();
            Logger2.debug("---" + "发布表白帖子入参：" + postdata.toJsonString());
            SchoolCircleRequest request = new SchoolCircleRequest();
            PublishBbsResult bbsPublishResp = request
                    .publish(postdata.getRequestMethod(), postdata.toJsonString(),
                            imgids, new PublishBbsResponseData());
            Logger2.debug("---" + "发布表白结果：" + JSONObject.toJSONString(bbsPublishResp));
            this.activity.runOnUiThread(new ConfessionPublishSuccessTask(this, bbsPublishResp));
        } catch (Exception e) {
            e.printStackTrace();
            this.activity.runOnUiThread(new ConfessionPublishFailTask(this));
        }
    }
}
