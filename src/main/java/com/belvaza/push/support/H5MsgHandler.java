/*
 * Handler for push type "6". It opens the page address held by an H5Message through an intent that
 * carries only a data URI.
 */
package com.belvaza.push.support;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.belvaza.push.AbstractMsgHandler;
import com.belvaza.push.IMsgBody;
import com.belvaza.push.message.H5Message;

public class H5MsgHandler extends AbstractMsgHandler{

	@Override
	public void handle(Context context, IMsgBody msgBody) {
		H5Message pluginMsgBody = (H5Message)msgBody;
		Intent intent = new Intent();
		// setFlags replaces all flags with NEW_TASK, which lets a non-Activity context start the
		// intent.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// With no component or action set, the system picks the target from this URI alone.
		intent.setData(Uri.parse(pluginMsgBody.getH5Url()));
		context.startActivity(intent);
	}

	@Override
	public boolean canHandle(String msgType) {
		return "6".equals(msgType);
	}

}
