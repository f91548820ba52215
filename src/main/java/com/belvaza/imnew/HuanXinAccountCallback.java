/*
 * Callback for the asynchronous request that fetches the chat service credentials. The reply is
 * read as HuanXinAccountResponse. On success the result must carry a non-empty username and
 * password, which go to HxChatNotifier.sendKefuMessage together with a HuanXinLoginCallback that
 * finishes the login sequence. Failures are only logged.
 */
package com.belvaza.imnew;

import android.text.TextUtils;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.im.huanxin.HuanXinAccountResponse;
import com.belvaza.im.huanxin.HuanXinAccountResult;
import com.belvaza.utils.Logger2;

/**
 * 获取环信用户名和密码回调处理
 *
 */
final class HuanXinAccountCallback extends TextTaskCallback {

    @Override
    protected ResponseData<HuanXinAccountResult> createResponseData(String strResult) {
        return new HuanXinAccountResponse();
    }

    protected void handleAccount(HuanXinAccountResult result) {
        // A null result or a blank field is only logged, so no login attempt follows.
        if (result == null || TextUtils.isEmpty(result.getUsername()) || TextUtils.isEmpty(result.getPassword())) {
            Logger2.errorMessage("登录环信聊天服务器失败---");
        } else {
            Logger2.verbose("获取环信用户名和密码成功", new Object[0]);
            HxChatNotifier.getInstance().sendKefuMessage(result.getUsername(), result.getPassword(), new HuanXinLoginCallback(this));
        }
    }

    @Override
    protected void failed(String strResult) {
        Logger2.verbose("获取环信用户名和密码失败" + strResult, new Object[0]);
    }

    @Override
    protected void success(Object object) {
        HuanXinAccountResult result = (HuanXinAccountResult) object;
        handleAccount(result);
    }

}
