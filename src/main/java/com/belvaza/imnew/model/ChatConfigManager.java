/*
 * Single process-wide observer: whenever an Observable it is registered with notifies, it passes
 * an empty ContentValues to UnreadPollThread.updateProvider. getInstance creates the instance
 * lazily under the class lock. It also holds user preferences and a user-info DAO; readSettings
 * parses the stored friend-notice string into JSON.
 */
package com.belvaza.imnew.model;

import android.content.ContentValues;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.imnew.dao.ImUserInfoDao;
import com.belvaza.rest.callback.UnreadPollThread;
import com.belvaza.support.UserPreferences;

import java.util.Observable;
import java.util.Observer;

/**
 * 会话配置观察者
 */
public class ChatConfigManager implements Observer {

    private static ChatConfigManager instance;
    /**
     * Resolved from the BeanFactory when the singleton is first built, so the factory must be
     * ready before the first getInstance call.
     */
    private UserPreferences appSettings = BeanFactoryHelper.getInstance().getBean(UserPreferences.class);
    private ImUserInfoDao imUserInfoDao = new ImUserInfoDao();

    private ChatConfigManager() {
    }

    public static synchronized ChatConfigManager getInstance() {
        if (instance == null) {
            instance = new ChatConfigManager();
        }
        return instance;
    }

    /**
     * 读取配置
     *
     * @return json
     */
    private JSONObject readSettings() {
        String info = appSettings.getNewImFriendNotice();
        // TextUtils.isEmpty covers both null and an empty string; either yields a new empty
        // JSONObject with no parse.
        if (TextUtils.isEmpty(info)) {
            return new JSONObject();
        } else {
            JSONObject jsonObject = JSON.parseObject(info);
            return jsonObject;
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        ContentValues values = new ContentValues();
        UnreadPollThread.updateProvider(values);
    }
}
