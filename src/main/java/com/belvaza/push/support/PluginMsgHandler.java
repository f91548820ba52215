/*
 * Handler for push type "4". It reads the open mode of a PluginMessage and either loads a URL in
 * the in-app web view ("0") or starts an activity whose class name comes from the message ("1").
 * Any other mode does nothing. Fields are logged first, with null or empty values shown as
 * "empty".
 */
package com.belvaza.push.support;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.belvaza.push.AbstractMsgHandler;
import com.belvaza.push.IMsgBody;
import com.belvaza.push.message.PluginMessage;
import com.belvaza.ui.widget.ToastUtils;
import com.belvaza.webview.activity.WXWebViewActivity;

/**
 *	 该类对应插件消息的处理器
 *	 
 */

public class PluginMsgHandler extends AbstractMsgHandler{

	public static final String TAG="PustTest";
	
	
	/**
	 * 处理指定插件消息
	 * 
	 * @param msgBody
	 */
	@Override
	public void handle(Context context, IMsgBody msgBody) {
		
		// The cast needs a PluginMessage; any other body throws ClassCastException.
		PluginMessage pluginMsgBody = (PluginMessage)msgBody;
		
		Log.v("PushTest", this.getClass().getSimpleName() + "_type:" + pluginMsgBody.getType());
		Log.v("PushTest",TextUtils.isEmpty(pluginMsgBody.getOpenType())?"empty":pluginMsgBody.getOpenType());
		Log.v("PushTest",TextUtils.isEmpty(pluginMsgBody.getUrl())?"empty":pluginMsgBody.getUrl());
		Log.v("PushTest",TextUtils.isEmpty(pluginMsgBody.getParam())?"empty":pluginMsgBody.getParam());
		
		// Mode "0" builds a web address and hands it, with the message's short title, to
		// WXWebViewActivity under the "title" and "webpath" extras.
		if("0".equals(pluginMsgBody.getOpenType())){
		
			String webPath = pluginMsgBody.getUrl()+"?param="+pluginMsgBody.getParam();
			
			Intent intent = new Intent(context,
					WXWebViewActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("title", pluginMsgBody.getShortTitle());
			intent.putExtra("webpath", webPath);
			context.startActivity(intent);
		
		}else if("1".equals(pluginMsgBody.getOpenType())){
			
			try {
				// Mode "1" treats url as a fully qualified class name. A bad name, or an activity
				// that cannot be started, lands in the catch block and shows a failure toast.
				Class clsPage = Class.forName(pluginMsgBody.getUrl());
				
				Intent intent = new Intent(context, clsPage);
				intent.putExtra("param", pluginMsgBody.getParam());
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				context.startActivity(intent);
				
				
			} catch (Exception e) {
				e.printStackTrace();
				ToastUtils.showToastText(context, "打开插件失败");
			}
		}
	}

	@Override
	public boolean canHandle(String msgType) {
		return "4".equals(msgType);
	}

}
