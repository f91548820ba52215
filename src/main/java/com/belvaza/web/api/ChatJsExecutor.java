/*
 * Handles the page's getChat call by validating the request remotely and, on a positive answer,
 * opening native chat. validatePlugin sends the sign and flag through RemoteAccessor and returns
 * the raw response to the page. Only when both the outer and the nested data result_ flags are
 * true does it post a ChatRunnable to the Handler, which then runs openChat. openChat opens the
 * chat screen when the target is a friend, and that user's home page otherwise.
 */
package com.belvaza.web.api;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.beldatix.web.AbstractJsExecutor;
import com.belvaza.bbs.activity.HomePageActivity;
import com.belvaza.imnew.activity.WXChatActivity;
import com.belvaza.imnew.model.FriendManager;
import com.belvaza.rest.web.api.JsDefaultResponseData;
import com.belvaza.rest.web.api.ValidatePluginReqData;

/**
 * 此处负责跳转原生聊天界面
 *
 */
public class ChatJsExecutor extends AbstractJsExecutor {

    public ChatJsExecutor(WebView webView) {
        super(webView);
    }

    public static final String METHOD_GET_GETCHAT = "getChat";
    /**
     * Built with the no-argument constructor, so posted runnables run on the looper of the thread
     * that created the executor.
     */
    private Handler handler = new Handler();

    class ChatRunnable implements Runnable {
        long toId;
        long fromId;
        String flag;

        public ChatRunnable(long toId, long fromId, String flag) {
            this.toId = toId;
            this.fromId = fromId;
            this.flag = flag;
        }

        @Override
        public void run() {
            openChat(toId, fromId, flag);
        }
    }

    private void openChat(long toId, long fromId, String flag) {
        // Any exception while checking friendship or starting the activity is printed and
        // swallowed, so the page gets no signal of it.
        try {
            if (FriendManager.getInstance().isFriend(String.valueOf(toId))) {//如果已经是好友
                //跳转聊天主界面
                WXChatActivity.startChat(getContext(), String.valueOf(toId));
            } else {
                //跳转用户主页
                Intent intent = new Intent(getContext(), HomePageActivity.class);
                intent.putExtra("user_id", toId);
                getContext().startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String validatePlugin(String data) {
        try {
            JSONObject json = JSONObject.parseObject(data);
            // getLongValue yields 0 for a missing toId or fromId. fromId and flag are carried to
            // openChat, but it uses only toId.
            long toId = json.getLongValue("toId");
            long fromId = json.getLongValue("fromId");
            String sign = json.getString("sign");
            String flag = json.getString("flag");
            ValidatePluginReqData request = new ValidatePluginReqData();
            request.setSign(sign);
            request.setFlag(flag);
            RemoteAccessor remoteAccessor = BeanFactoryHelper.getInstance().getBean(RemoteAccessor.class);
            JsDefaultResponseData result = new JsDefaultResponseData();
            String res = remoteAccessor.request(request.getRequestMethod(), null, request.toJsonString(), result);
            System.out.println("----校验插件返回结果 --------" + res);
            JSONObject resJson = JSONObject.parseObject(res);
            // Expects a response like {"result_":true,"data":"{\"result_\":true}"}. A missing
            // result_ makes getBoolean return null, and unboxing that throws, which the catch
            // below rethrows as IllegalArgumentException.
            if (resJson.getBoolean("result_")) {
                JSONObject dataJson = JSONObject.parseObject(resJson.getString("data"));
                if (dataJson.getBoolean("result_")) {
                    handler.post(new ChatRunnable(toId, fromId, flag));
                }
            }
            return res;
        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    protected String dispatchBindMethod(Context context, String method, String param) {
        if (method.equals(METHOD_GET_GETCHAT)) {
            return validatePlugin(param);
        } else {
            throw new UnsupportedOperationException("not found method: " + method);
        }
    }

    @Override
    public String getBinderName() {
        return "belvaza_chat";
    }
}
