/*
 * Forwards JPush alias and tag operation results to JPushNew. Each callback builds a fresh
 * JPushNew on the application context and calls dispatchResult, so only its static fields carry
 * state from the instance that made the request.
 */
package com.belvaza.push.jpush;

import android.content.Context;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

public class MyJPushMessageReceiver extends JPushMessageReceiver {

	@Override
	public void onAliasOperatorResult(Context context, JPushMessage msg) {
		// With a null context nothing is dispatched, but super is still called.
		if(context != null){
			context = context.getApplicationContext();
			JPushNew jPushNew = new JPushNew(context);
			jPushNew.dispatchResult(msg);
		}
		super.onAliasOperatorResult(context, msg);
	}

	@Override
	public void onTagOperatorResult(Context context,
			JPushMessage msg) {
		if(context != null){
			context = context.getApplicationContext();
			JPushNew jPushNew = new JPushNew(context);
			jPushNew.dispatchResult(msg);
		}
		super.onTagOperatorResult(context, msg);
	}
		
		
}
