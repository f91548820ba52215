/*
 * Starts the chat service login. A session kept from before skips the network and goes straight to
 * registering the receiver and fetching greetings. Otherwise the credentials are requested
 * asynchronously, and HuanXinAccountCallback continues the chain to the same two steps.
 */
package com.belvaza.imnew;

import com.hyphenate.chat.ChatClient;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.belvaza.im.huanxin.GetHuanXinAccountRequest;
import com.belvaza.utils.Logger2;

public class HuanXinLoginHelper {

    static ApplicationPreference preferences;

    public static final String DEFAULT_CODE = "66";

    /**
     * 登录环信
     */
    public static void loginHuanXin() {
        if (ChatClient.getInstance().isLoggedInBefore()) {
            Logger2.debug("环信已登录，不需要重新登录");
            HxChatNotifier.getInstance().registerReceiver();
            fetchGreetings();
            return;
        }
        RemoteAccessor remoteAccessor = BeanFactoryHelper.getInstance().getBean(RemoteAccessor.class);
        GetHuanXinAccountRequest request = new GetHuanXinAccountRequest();
        remoteAccessor.executeAsync(request.getRequestMethod(), null, request.toJsonString(), new HuanXinAccountCallback());
    }

    /**
     * 获取环信客户欢迎语
     */
    public static void fetchGreetings() {
        // Assigned before the thread starts because GreetingFetcher reads this static field from
        // that thread.
        preferences = BeanFactoryHelper.getInstance().getBean(ApplicationPreference.class);
        new Thread(new GreetingFetcher()).start();
    }

}
