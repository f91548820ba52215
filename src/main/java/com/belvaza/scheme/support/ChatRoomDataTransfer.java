/*
 * Opens a chat screen from a JSON payload holding userId. Empty data shows a toast and then
 * throws. With a logged-in user whose student circle is shown, only the id 66 starts
 * WXChatActivity. A hidden circle just logs, a missing login bean throws, and every path that does
 * not throw returns false.
 */
package com.belvaza.scheme.support;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.imnew.activity.WXChatActivity;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.scheme.AbsSchemeDataTransfer;
import com.belvaza.support.SystemApplication;
import com.belvaza.utils.Logger2;

import java.util.HashMap;

/**
 * 聊天室界面跳转
 *
 */
public class ChatRoomDataTransfer extends AbsSchemeDataTransfer {


    @Override
    public boolean handleData(HashMap<String, Object> map, String data) {
        // Application context rather than an Activity, which is why the start below adds
        // FLAG_ACTIVITY_NEW_TASK.
        Context mContext = SystemApplication.getAppContext();
        if (TextUtils.isEmpty(data)) {
            showToast("获取用户信息失败");
            throw new RuntimeException("获取用户信息失败");
        }

        JSONObject dataJSON = JSON.parseObject(data);

        // Unboxed to a primitive long, so a payload without userId fails here, before any login
        // check.
        long userId = dataJSON.getLong("userId");
        LoginUserResult loginUserResult = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
        if (loginUserResult != null && !loginUserResult.isStuCircleShow()) {
            Logger2.debug("---隐藏同学圈，不在往下走");
        } else {
            if (loginUserResult != null) {
                // Compares the id's decimal text; any other id leaves this branch without starting
                // anything.
                if (String.valueOf(userId).equals("66")) {
                    Intent intent = WXChatActivity.newIntent(mContext, String.valueOf(userId));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            } else {
                throw new RuntimeException("没有登录");
            }
        }
        return false;
    }


}
