/*
 * Turns a customer-service welcome JSON into a received text message sent from the service
 * account. getInstance keeps one shared helper and replaces it when the app key or service
 * username changes. The two strings can be written to a Parcel and read back in the same order.
 */
package com.belvaza.imnew;

import android.os.Parcel;
import android.os.Parcelable;

import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.Message;

import org.json.JSONObject;

/**
 * 把客服欢迎语（JSON）做成一条客服发来的文本消息
 */
public class WelcomeMessageHelper implements Parcelable {

	public static final Parcelable.Creator CREATOR = new WelcomeMessageHelperCreator();

	private static WelcomeMessageHelper instance;

	private final String appKey;
	private final String kefuUsername;

	private WelcomeMessageHelper(String appKey, String kefuUsername) {
		this.appKey = appKey;
		this.kefuUsername = kefuUsername;
	}

	/**
	 * Reads the fields in the order writeToParcel writes them: appKey first, then kefuUsername.
	 */
	WelcomeMessageHelper(Parcel parcel) {
		this.appKey = parcel.readString();
		this.kefuUsername = parcel.readString();
	}

	public static synchronized WelcomeMessageHelper getInstance(String appKey, String kefuUsername) {
		// Example: a first call with ("a","b") creates the helper, a repeat with ("a","b") reuses
		// it, and ("a","c") replaces it. eq treats two nulls as equal.
		if (instance == null || !eq(instance.appKey, appKey) || !eq(instance.kefuUsername, kefuUsername)) {
			instance = new WelcomeMessageHelper(appKey, kefuUsername);
		}
		return instance;
	}

	private static boolean eq(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	/**
	 * 欢迎语取 JSON 的 "content"；没有这一项时用整段 JSON 文本。内容为空时返回 null。
	 */
	public Message createMessage(JSONObject json) {
		if (json == null) {
			return null;
		}
		String text = json.optString("content", json.toString());
		if (text == null || text.length() == 0) {
			return null;
		}
		// The message is built as an incoming message, so it sits on the receiving side of the
		// chat as if the service account had sent it.
		Message message = Message.createReceiveMessage(Message.Type.TXT);
		message.addBody(new EMTextMessageBody(text));
		message.setFrom(kefuUsername);
		// Marks the message as already complete rather than still in progress.
		message.setStatus(Message.Status.SUCCESS);
		return message;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(appKey);
		dest.writeString(kefuUsername);
	}
}
