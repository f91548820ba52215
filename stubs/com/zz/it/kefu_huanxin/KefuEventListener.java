// Stand-in for the customer-service chat wrapper (kefu_huanxin), which no registry serves: init, login and message listener; there is no chat server here, so login never succeeds.
package com.zz.it.kefu_huanxin;

import android.content.Context;
import android.util.Log;

import com.hyphenate.chat.Message;

import java.util.List;

public class KefuEventListener {

	public interface KefuCallback {
		/** 登录成功（这里不会发生） */
		default void onSuccess() {
		}

		/** 客服通道就绪（这里不会发生） */
		default void onKefuReady() {
		}

		default void onError(int code, String error) {
		}
	}

	public interface MessageListener {
		void onMessageReceived(List<Message> messages);

		void onCmdMessageReceived(List<Message> messages);
	}

	private static final String TAG = "KefuEventListener";
	private static MessageListener messageListener;
	private static boolean initialized = false;

	public static void init(Context context) {
		initialized = true;
	}

	public static void register() {
		Log.i(TAG, "register: chat server not available");
	}

	public static void setMessageListener(MessageListener listener) {
		messageListener = listener;
	}

	/** 以账号密码登录客服：没有聊天服务器，回调 onError */
	public static void sendMessage(String username, String password, KefuCallback callback) {
		if (callback != null) {
			callback.onError(-1, initialized ? "客服聊天服务不可用" : "未初始化");
		}
	}

	/** 转接客服：没有聊天服务器，回调 onError */
	public static void dispatch(String orgKey, String key, KefuCallback callback) {
		sendMessage(orgKey, key, callback);
	}
}
