/*
 * Runs one shared java_websocket client that waits for pay-result pushes and opens a result page
 * for each one. connectBlock stores the Context, builds the client once from the server base, spId
 * and sessionId, then blocks until the handshake ends. onClose clears the shared instance, so the
 * next connectBlock builds a fresh client. onMessage turns a push with code "0" into a reqjson
 * payload and passes the page URL to BelvazaUtil.openBelvaZaWebView with the stored Context.
 */
package com.drarara.mobile.virtualcard.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.net.URI;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft;
import org.java_websocket.handshake.ServerHandshake;

public class WebSocketUtil extends WebSocketClient {
	/**
	 * Shared by all instances; the Context from the latest connectBlock call is the one onMessage
	 * starts activities with.
	 */
	protected static Context mContext = null;

	/**
	 * The shared client; it is null before the first connect and again after onClose.
	 */
	protected static WebSocketUtil cWebSocke = null;

	protected final static String TAG = WebSocketUtil.class.getSimpleName()
			+ "_virtual_card";

	public WebSocketUtil(URI serverUri, Draft protocolDraft) {
		super(serverUri, protocolDraft);
	}

	public WebSocketUtil(URI serverURI) {
		super(serverURI);
	}

	/**
	 * 连接并阻塞当前线程(直到连接成功或失败)
	 * 
	 * @param context
	 */
	public static void connectBlock(Context context, String spId,
			String sessionId) {
		// The Context is replaced even when an existing client is reused.
		mContext = context;
		if (cWebSocke == null) {
			try {
				String url = Constant.WebSocketServer + "/" + spId + "/"
						+ sessionId;
				Log.i(TAG,
						"########################### connectBlock url:" + url);
				cWebSocke = new WebSocketUtil(new URI(url),
						new org.java_websocket.drafts.Draft_6455());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		try {
			// Exceptions, including interruption while waiting, are logged and swallowed, so the
			// caller is not told whether the connection opened.
			cWebSocke.connectBlocking();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 打开万校
	 * 
	 * @param url
	 */
	private void openBelvaZaWebView(String url) {
		JSONObject infoJson = new JSONObject();
		infoJson.put("url", url);
		String address = "belvaza://17wanxiao.com?page=webBrowser&data="
				+ infoJson.toJSONString();
		Intent intent = new Intent();
		Log.i(TAG, "####openBelvaZaWebView addresss:" + address);
		intent.setData(Uri.parse(address));
		mContext.startActivity(intent);
	}

	@Override
	public void onClose(int code, String reason, boolean remote) {
		Log.i(TAG, "###########################Connection closed by "
				+ (remote ? "remote peer" : "us"));
		// Clearing the field makes the next connectBlock build a new client instead of calling
		// connectBlocking on this closed one.
		cWebSocke = null;
	}

	@Override
	public void onError(Exception ex) {
		ex.printStackTrace();
	}

	@Override
	public void onMessage(String message) {
		Log.i(TAG, "###########################received: " + message);
		JSONObject recJson = JSONObject.parseObject(message);
		// Only code "0" opens a page; any other code is ignored.
		String code = recJson.getString("code");
		if ("0".equals(code)) {
			String status = recJson.getString("status");
			JSONObject msgJson = new JSONObject();
			msgJson.put("type", "01");
			JSONObject contentJson = new JSONObject();
			contentJson.put("orderno", recJson.getString("orderno"));
			BigDecimal amount = BigDecimal.valueOf(Long.valueOf(recJson
					.getString("amount")));
			// amount must be integer text, or Long.valueOf throws NumberFormatException out of
			// onMessage. The division by 100 is exact: "1250" gives "12.5" and "100" gives "1".
			String opfare = amount.divide(new BigDecimal(100)).toString();

			contentJson.put("opfare", opfare);
			contentJson.put("paytime", recJson.getString("paytime"));
			contentJson.put("opfare", opfare);
			contentJson.put("merchantinfo", "银联商户");
			// Any status other than "SUCCESS", including a missing one, maps to "02".
			if ("SUCCESS".equals(status)) {
				contentJson.put("paystatus", "01");
			} else {
				contentJson.put("paystatus", "02");
			}
			msgJson.put("json", contentJson);
			String json = msgJson.toString();
			if (json != null) {
				// Strips every backslash from the serialized JSON before it goes into the address.
				json = json.replace("\\", "");
			}
			// Here reqjson is inserted without URL encoding or '#' substitution, unlike
			// openBelvaZaWebViewPayResult.
			String address = Constant.URL_PAY_RESULT + "?reqjson=" + json;
			Log.i(TAG, "####跳转反扫结果通知 页面url:" + address);
			BelvazaUtil.openBelvaZaWebView(mContext, address);

		}
	}

	@Override
	public void onOpen(ServerHandshake handshakedata) {
		Log.i(TAG, "###########################opened connection");
	}
}
