/*
 * Handler for push type "7". It opens the SchemeMessage target in the in-app web view when the
 * target starts with "http"; otherwise it hands the target to the system as a URI.
 */
package com.belvaza.push.support;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.belvaza.push.AbstractMsgHandler;
import com.belvaza.push.IMsgBody;
import com.belvaza.push.message.SchemeMessage;
import com.belvaza.webview.activity.WXWebViewActivity;

public class SchemeMsgHandler extends AbstractMsgHandler{

	//继续跳转指定网页
	@Override
	public void handle(Context context, IMsgBody msgBody) {
		SchemeMessage schemeMessage = (SchemeMessage)msgBody;
		String skipSchemeUrl = schemeMessage.getSchemeUrl();
		try{
			// A null or empty target returns without doing anything.
			if(!TextUtils.isEmpty(skipSchemeUrl)){
				// The prefix test also matches "https" addresses, so both kinds load in
				// WXWebViewActivity.
				if(skipSchemeUrl.startsWith("http")){
					Intent intent = new Intent(context, WXWebViewActivity.class);//优先启动H5
					intent.putExtra("webpath", skipSchemeUrl);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}else{
					// Non-web schemes go to whatever app the system resolves for the URI.
					Intent intent = new Intent();
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setData(Uri.parse(skipSchemeUrl));
					context.startActivity(intent);
				}
				
			}
		}catch(Exception e){
			// Any failure, such as no app handling the URI, is printed and swallowed, so no
			// feedback reaches the user.
			e.printStackTrace();
		}
	}

	@Override
	public boolean canHandle(String msgType) {
		return "7".equals(msgType);
	}

}
