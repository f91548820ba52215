/*
 * Starts the creation of an interest circle as one asynchronous upload: the type and name go as a
 * JSON string under the "data" parameter, the two image arrays go in a separate file map, and
 * CreateCircleCallback receives the reply.
 */
package com.belvaza.interest.business;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;

import java.util.HashMap;
import java.util.Map;

/**
 * 兴趣圈创建
 */
public class InterestCircleCreator {

    private Context context;

    public InterestCircleCreator(Context context) {
        this.context = context;
    }

    /**
     * 创建兴趣圈
     * 
     * @param type 兴趣圈类型
     * @param name 兴趣圈名称
     * @param headImagePhotos 头像图片
     * @param coverImagePhotos 封面图片
     */
    public void createCircle(long type, String name, String[] headImagePhotos, String[] coverImagePhotos) {
        JSONObject jsonData = new JSONObject();
        jsonData.put("type", type);
        jsonData.put("name", name);
        Map<String, String> params = new HashMap<String, String>();
        params.put("data", jsonData.toJSONString());

        Map<String, String[]> file = new HashMap<String, String[]>();
        file.put("headImagePhotos", headImagePhotos);
        file.put("coverImagePhotos", coverImagePhotos);

        // Unlike the other calls in this package it skips SchoolCircleRequest and uses the
        // RemoteAccessor bean, whose executeAsyncWithArgs takes both the string map and the file
        // map.
        RemoteAccessor remote = BeanFactoryHelper.getInstance().getBean(RemoteAccessor.class);
        CreateCircleCallback task = new CreateCircleCallback(this);
        task.setContext(context);
        remote.executeAsyncWithArgs("cam_iface40/createCircle.action", params, file, task);
    }
}
