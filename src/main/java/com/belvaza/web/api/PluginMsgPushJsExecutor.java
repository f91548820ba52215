/*
 * Forwards page requests for a remote notification to the push service: sendRemoteNotification
 * wraps the raw args in PluginMsgPushReqData and returns the push sender's response string to the
 * page.
 */
package com.belvaza.web.api;

import android.content.Context;
import android.webkit.WebView;

import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.beldatix.web.AbstractJsExecutor;
import com.belvaza.push.PushUtils;
import com.belvaza.rest.web.api.PluginMsgPushReqData;

/**
 * 插件消息推送给前台业务
 */
public class PluginMsgPushJsExecutor  extends AbstractJsExecutor{

	public static final String METHOD_PLUGIN_MSGPUSH = "sendRemoteNotification";
	
	private RemoteAccessor remoteAccessor;
	public PluginMsgPushJsExecutor(WebView active) {
		super(active);
	}
	@Override
	protected String dispatchBindMethod(Context context, String methodName, String args) {
		remoteAccessor = BeanFactoryHelper.getInstance().getBean(RemoteAccessor.class);
		if("sendRemoteNotification".equals(methodName)) {
			PluginMsgPushReqData pluginMsgPushReqData = new PluginMsgPushReqData();
			pluginMsgPushReqData.setParames(args);
			// The request method and JSON body both come from the request data object; args are
			// stored unparsed.
			return PushUtils.getPush().sendRequest(pluginMsgPushReqData.getRequestMethod(),  pluginMsgPushReqData.toJsonString());
			
		} else {
			// Any other method name throws UnsupportedOperationException.
			throw new UnsupportedOperationException("not found method: " + methodName);
		}
	}
	@Override
	public String getBinderName() {
		return "belvaza_push";
	}

}
