// Stand-in for the JPush push SDK, which no registry serves: base receiver for tag/alias results.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
	}

	public void onAliasOperatorResult(Context context, JPushMessage message) {
	}

	public void onTagOperatorResult(Context context, JPushMessage message) {
	}
}
