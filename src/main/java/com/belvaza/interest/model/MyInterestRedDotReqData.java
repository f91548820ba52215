/*
 * Builds the TXQ_XQQ021 request from a list of InterestAccessTimeModel entries. Each entry becomes
 * an {id, lastTime} object in a seeLog array.
 */
package com.belvaza.interest.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.bbs.business.BaseLoginServiceBbsRequest;

import java.util.List;

/**
 * 该类描述：根据圈圈id获取该圈圈对应的小红点信息接口TXQ_XQQ021的请求参数。
 */
public class MyInterestRedDotReqData extends
        BaseLoginServiceBbsRequest {
    /**
     * seeLog: 存放[{id:0,lastTime:0},{id:0,lastTime:0}]圈圈id和最后浏览时间
     */
    private List<InterestAccessTimeModel> seeLog;


    public List<InterestAccessTimeModel> getSeeLog() {
        return seeLog;
    }

    public void setSeeLog(List<InterestAccessTimeModel> seeLog) {
        this.seeLog = seeLog;
    }

    @Override
    protected JSON getDataValue() {

        JSONArray array = new JSONArray();
        // seeLog must be set before the body is built: a null list throws NullPointerException
        // here, while an empty list sends an empty array. For example, models (5, 100) and (8,
        // 200) become seeLog:[{id:5,lastTime:100},{id:8,lastTime:200}].
        for (InterestAccessTimeModel bean : seeLog) {
            JSONObject object = new JSONObject();
            object.put("id", bean.getInterestId());
            object.put("lastTime", bean.getAccessTime());
            array.add(object);
        }
        JSONObject jo = new JSONObject();
        jo.put("seeLog", array);
        return jo;
    }


    @Override
    protected String getServiceData() {
        return "TXQ_XQQ021";
    }
}
