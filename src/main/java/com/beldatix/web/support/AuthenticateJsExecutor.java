/*
 * Serves two methods to page script under the binder name belvaza_authen: one returns the stored
 * session string, the other a JSON object built from the session, the token and the logged-in user
 * bean. Both look up their beans through BeanFactoryHelper on every call, so each answer reflects
 * the login state at that moment. Any other method name throws UnsupportedOperationException.
 */
package com.beldatix.web.support;

import android.content.Context;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.rest.entities.login.LoginUserResult;

public class AuthenticateJsExecutor extends HttpJsExecutor {
	// 常量
	public static final String METHOD_GET_TOKEN = "getToken";
	public static final String METHOD_GET_USER_JSON_VALUE="getUserJsonValue";
	public AuthenticateJsExecutor(WebView webView) {
		super(webView);
	}

	private String sessionValue() {
		ApplicationPreference preference = BeanFactoryHelper.getInstance().getBean(ApplicationPreference.class);
		String session = preference.getSession();
		return session; 
	}
	/**
	 * The mobile number is included only when the user has bound one, otherwise an empty string is
	 * sent; the customCode key carries getCustomId.
	 */
	private String userJsonValue(){
		LoginUserResult mBean = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
		ApplicationPreference preference = BeanFactoryHelper.getInstance().getBean(ApplicationPreference.class);
		JSONObject object=new JSONObject();
		object.put("sessionId", preference.getSession());
		object.put("token", preference.getToken());
		object.put("name", mBean.getName());
		object.put("nickname", mBean.getNickname());
		object.put("customCode", mBean.getCustomId());
		object.put("customName_", mBean.getCustomName_());
		if(mBean.isBindMobile()){
			object.put("mobile", mBean.getMobile());
		}else{
			object.put("mobile", "");
		}
		object.put("id", mBean.getId());
		object.put("persionSignature", mBean.getPersionSignature());
		return object.toJSONString();
	}
	@Override
	protected String dispatchBindMethod(Context context, String methodName, String params) {

		String result;
		if (methodName.equals(METHOD_GET_TOKEN)) {
			result = sessionValue();
		} else if(methodName.equals(METHOD_GET_USER_JSON_VALUE)){
			result=userJsonValue();
		}else {
			// Unknown names get no fallback reply here; the exception leaves dispatchBindMethod
			// and goes to whatever invoked it.
			throw new UnsupportedOperationException("not found mehtod: "
					+ methodName);
		}
		return result;
	}

	@Override
	public String getBinderName() {
		return "belvaza_authen";
	}

}
