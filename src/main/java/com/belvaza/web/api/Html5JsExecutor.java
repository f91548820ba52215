/*
 * Gives web page JavaScript a key-value configuration store backed by H5CacheDao, under the binder
 * name belvaza_config. setConfig parses key and value from the JSON argument. It either inserts a
 * new row tagged with the logged-in user's id or updates the existing value. getConfig reads the
 * value for a key and sends it to the belvaza._getConfig callback.
 */
package com.belvaza.web.api;

import android.content.Context;
import android.os.Handler;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.web.AbstractJsExecutor;
import com.belvaza.db.H5CacheDao;
import com.belvaza.rest.entities.login.LoginUserResult;

public class Html5JsExecutor extends AbstractJsExecutor {

	private static final String METHOD_SET_CONFIG = "setConfig";

	private static final String METHOD_GET_CONFIG = "getConfig";

	private static final String CALLBACK_GET_CONFIG = "belvaza._getConfig";

	private H5CacheDao configStore = H5CacheDao.getInstance();

	/**
	 * Created without a looper argument, so it binds to the looper of the thread that constructs
	 * this executor; queryConfig posts its callback there.
	 */
	private Handler handler = new Handler();

	/**
	 * Fetched once at construction, so new rows carry the id of the user who was logged in when
	 * this executor was made.
	 */
	private LoginUserResult loginUser = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);

	public Html5JsExecutor(WebView webView) {
		super(webView);
	}

	/**
	 * 保存配置信息
	 * 
	 * @param arguments
	 */
	private void saveConfig(String arguments) {
		JSONObject jsonObj = JSONObject.parseObject(arguments);
		String key = jsonObj.getString("key");
		String value = jsonObj.getString("value");
		// Insert or update is chosen by key alone, and updateValue is given no user id.
		if (!configStore.hasKey(key)) {
			configStore.insertCache(loginUser.getId(), key, value);
		} else {
			configStore.updateValue(key, value);
		}
	}

	/**
	 * 查询配置信息
	 * 
	 * @param arguments
	 */
	private void queryConfig(String arguments) {
		JSONObject jsonObj = JSONObject.parseObject(arguments);
		String key = jsonObj.getString("key");
		// Read on the calling thread; only the JavaScript callback is posted to the handler.
		final String configValue = configStore.getValue(key);

		handler.post(new Runnable() {

			@Override
			public void run() {
				executeJsMethod(CALLBACK_GET_CONFIG, configValue);
			}

		});
	}

	@Override
	protected String dispatchBindMethod(Context ctx, String jsMethod, String arguments) {
		if (METHOD_SET_CONFIG.equals(jsMethod)) {
			saveConfig(arguments);
		} else if (METHOD_GET_CONFIG.equals(jsMethod)) {
			queryConfig(arguments);
		}
		// Both methods give no direct return value. getConfig answers through the
		// belvaza._getConfig callback.
		return null;
	}

	@Override
	public String getBinderName() {
		return "belvaza_config";
	}
}
