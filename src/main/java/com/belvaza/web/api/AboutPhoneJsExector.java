/*
 * Answers the web page's getDeviceInfo call by collecting build fields and device identifiers into
 * a JSON object and returning it to a page callback. dispatchBindMethod stores the callback name
 * in a field and then calls sendDeviceInfo, which builds the JSON and posts it as a Message to a
 * Handler. That Handler's handleMessage runs the stored callback with the JSON text. The callback
 * name lives in a shared field, so a second call before the message is handled also redirects the
 * first result to the newer name.
 */
package com.belvaza.web.api;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.beldatix.common.utils.AppUtils;
import com.beldatix.web.AbstractJsExecutor;
import com.belvaza.support.SystemApplication;
import com.belvaza.utils.DeviceUtils;
import com.belvaza.utils.Logger2;

/**
 * 本执行器执行getDeviceInfo方法，返回关于本机的信息。
 */
public class AboutPhoneJsExector extends AbstractJsExecutor {
	String callbackName;
	/**
	 * Built with the no-argument constructor, so it is tied to the looper of the thread that
	 * constructs the executor, and the page callback runs on that thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			executeJsMethod(callbackName, String.valueOf(msg.obj));
		}
		
	};

	public static final String METHOD_GET_ABOUT_PHONE = "getDeviceInfo";

	public AboutPhoneJsExector(WebView webView) {
		super(webView);
	}

	private void sendDeviceInfo(String callbackId) {
		JSONObject param = new JSONObject();
		try {
			param.put("dev_name", android.os.Build.DEVICE);
			param.put("inner_model", android.os.Build.PRODUCT);
			param.put("dev_model", android.os.Build.MODEL);
			param.put("sim_operator", AppUtils.getMobileOperator(SystemApplication.getAppContext()));
			param.put("imei", AppUtils.getDeviceId2(SystemApplication.getAppContext()));
			param.put("mac", DeviceUtils.getMacAddress(SystemApplication.getAppContext()));
			param.put("androidId", DeviceUtils.getDeviceUniqueId(SystemApplication.getAppContext()));
			param.put("manufacturer", android.os.Build.MANUFACTURER);
			param.put("resolution", DeviceUtils.getDisplayInfo(SystemApplication.getAppContext(), "*"));
			param.put("dev_type", "Android");
			Logger2.writeFileAsync("通过JS获取当前设备信息" + param.toJSONString());
			Message msg = new Message();
			msg.obj = param.toJSONString();
			handler.sendMessage(msg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String getBinderName() {
		return "belvaza_getDeviceInfo";
	}

	@Override
	protected String dispatchBindMethod(Context context, String method, String param) {
		Logger2.writeFileAsync("通过JS获取当前设备信息" + method);
		if (METHOD_GET_ABOUT_PHONE.equals(method)) {
			this.callbackName = param;
			sendDeviceInfo(param);
			// The bridge call itself returns an empty string; the device data reaches the page
			// later, through the callback named by param.
			return "";
		} else {
			throw new UnsupportedOperationException("not found method: " + method);
		}
	}
}
