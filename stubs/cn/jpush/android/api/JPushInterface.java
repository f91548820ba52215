// Stand-in for the JPush push SDK, which no registry serves: there is no push server, so the device never gets a registration id; alias and tags are kept locally and tag/alias requests answer with PUSH_NOT_AVAILABLE.
package cn.jpush.android.api;

import android.app.NotificationManager;
import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public final class JPushInterface {
	/** 推送服务不可用的错误码 */
	public static final int PUSH_NOT_AVAILABLE = -1;

	public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
	public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
	public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
	public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";

	private static String alias;
	private static final Set<String> TAGS = new HashSet<String>();
	private static BasicPushNotificationBuilder builder;
	private static boolean debug;

	private JPushInterface() {
	}

	public static void init(Context context) {
	}

	public static void setDebugMode(boolean on) {
		debug = on;
	}

	public static void setDefaultPushNotificationBuilder(BasicPushNotificationBuilder b) {
		builder = b;
	}

	/** 未注册到推送服务 */
	public static String getRegistrationID(Context context) {
		return "";
	}

	/**
	 * Calls the callback at once on the caller's thread, always with PUSH_NOT_AVAILABLE, yet still
	 * keeps the alias and tags. The JPush SDK answers later, after its server replies.
	 */
	public static synchronized void setAliasAndTags(Context context, String a, Set<String> tags, TagAliasCallback callback) {
		if (a != null) {
			alias = a;
		}
		if (tags != null) {
			TAGS.clear();
			TAGS.addAll(tags);
		}
		if (callback != null) {
			callback.gotResult(PUSH_NOT_AVAILABLE, a, tags == null ? new HashSet<String>() : tags);
		}
	}

	/**
	 * Reports no result at all, whereas the JPush SDK delivers sequence-based results to
	 * JPushMessageReceiver.onAliasOperatorResult.
	 */
	public static synchronized void setAlias(Context context, int sequence, String a) {
		alias = a;
	}

	public static synchronized void deleteAlias(Context context, int sequence) {
		alias = null;
	}

	public static synchronized void setTags(Context context, int sequence, Set<String> tags) {
		TAGS.clear();
		if (tags != null) {
			TAGS.addAll(tags);
		}
	}

	public static synchronized void deleteTags(Context context, int sequence, Set<String> tags) {
		if (tags != null) {
			TAGS.removeAll(tags);
		}
	}

	public static synchronized String getAlias() {
		return alias;
	}

	public static synchronized Set<String> getTags() {
		return new HashSet<String>(TAGS);
	}

	public static void clearAllNotifications(Context context) {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (nm != null) {
			nm.cancelAll();
		}
	}

	public static void clearNotificationById(Context context, int id) {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (nm != null) {
			nm.cancel(id);
		}
	}

	public static void reportNotificationOpened(Context context, String msgId, byte romType) {
	}
}
