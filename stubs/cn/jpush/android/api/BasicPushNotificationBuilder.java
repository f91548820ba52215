// Stand-in for the JPush push SDK, which no registry serves: notification look; only kept.
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {
	public int statusBarDrawable;

	public BasicPushNotificationBuilder(Context context) {
	}
}
