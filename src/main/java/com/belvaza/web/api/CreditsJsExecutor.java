/*
 * Exposes credit operations to web page JavaScript under the binder name belvaza_credits. The page
 * calls one of three method names with a JSON argument string. dispatchBindMethod looks up the
 * RemoteAccessor bean and routes to a helper. That helper copies the recognised fields into a
 * request object, sends it through the accessor, and returns the accessor's result string straight
 * back to the page. Any other method name is rejected with an exception.
 */
package com.belvaza.web.api;

import android.content.Context;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.beldatix.web.AbstractJsExecutor;
import com.belvaza.rest.web.api.AddCreditsReqData;
import com.belvaza.rest.web.api.GetCreditsReqData;
import com.belvaza.rest.web.api.JsDefaultResponseData;
import com.belvaza.rest.web.api.ReduceCreditsReqData;

/**
 * 功能： 积分服务
 */
public class CreditsJsExecutor extends AbstractJsExecutor {
	public static final String METHOD_GET_CREDITS = "getCredits";
	public static final String METHOD_ADD_CREDITS = "addCredits";
	public static final String METHOD_REDUCE_CREDITS = "reduceCredits";

	/**
	 * JSON keys read from the page's argument object. getCredits reads only token, flag and sign,
	 * while addCredits and reduceCredits also read grade and desc.
	 */
	public static final String arg_token = "token";
	public static final String arg_grade = "grade";
	public static final String arg_sign = "sign";
	public static final String arg_flag = "flag";
	public static final String arg_desc = "desc";

	/**
	 * Set from the bean factory at the start of every dispatch, so the helper methods depend on
	 * dispatchBindMethod having run first.
	 */
	private RemoteAccessor remoteAccessor;

	public CreditsJsExecutor(WebView webView) {
		super(webView);
	}

	@Override
	protected String dispatchBindMethod(Context ctx, String jsMethod, String arguments) {
		String jsReturn = "";
		remoteAccessor = BeanFactoryHelper.getInstance().getBean(RemoteAccessor.class);
		if (jsMethod.equals(METHOD_GET_CREDITS)) {
			jsReturn = getCredits(arguments);
		} else if (jsMethod.equals(METHOD_ADD_CREDITS)) {
			jsReturn = addCredits(arguments);
		} else if (jsMethod.equals(METHOD_REDUCE_CREDITS)) {
			jsReturn = reduceCredits(arguments);
		} else {
			// Unknown names throw rather than falling through to the empty default return value.
			throw new UnsupportedOperationException("not found method: " + jsMethod);
		}

		return jsReturn;
	}

	private String getCredits(String arguments) {
		try {
			JSONObject params = JSONObject.parseObject(arguments);
			GetCreditsReqData reqData = new GetCreditsReqData();
			// Absent keys become empty strings rather than null. For example, arguments
			// {"token":"t1"} give token t1, with flag and sign both empty.
			reqData.setToken(params.containsKey(arg_token)?params.getString(arg_token):"");
			reqData.setFlag(params.containsKey(arg_flag)?params.getString(arg_flag):"");
			reqData.setSign(params.containsKey(arg_sign)?params.getString(arg_sign):"");
			// The remote method name comes from the request object itself, and the second argument
			// is passed as null. The result string is returned to JavaScript unchanged.
			return remoteAccessor.request(reqData.getRequestMethod(), null, reqData.toJsonString(),new JsDefaultResponseData());
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	private String addCredits(String arguments) {
		try {
			JSONObject params = JSONObject.parseObject(arguments);
			AddCreditsReqData reqData = new AddCreditsReqData();
			reqData.setToken(params.containsKey(arg_token)?params.getString(arg_token):"");
			reqData.setFlag(params.containsKey(arg_flag)?params.getString(arg_flag):"");
			reqData.setSign(params.containsKey(arg_sign)?params.getString(arg_sign):"");
			// Follows the same pattern as getCredits, plus grade and desc, which also default to
			// empty strings when absent.
			reqData.setGrade(params.containsKey(arg_grade)?params.getString(arg_grade):"");
			reqData.setDesc(params.containsKey(arg_desc)?params.getString(arg_desc):"");
			return remoteAccessor.request(reqData.getRequestMethod(),null, reqData.toJsonString(),new JsDefaultResponseData());
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	private String reduceCredits(String arguments) {
		try {
			JSONObject params = JSONObject.parseObject(arguments);
			ReduceCreditsReqData reqData = new ReduceCreditsReqData();
			reqData.setToken(params.containsKey(arg_token)?params.getString(arg_token):"");
			reqData.setFlag(params.containsKey(arg_flag)?params.getString(arg_flag):"");
			reqData.setSign(params.containsKey(arg_sign)?params.getString(arg_sign):"");
			reqData.setGrade(params.containsKey(arg_grade)?params.getString(arg_grade):"");
			reqData.setDesc(params.containsKey(arg_desc)?params.getString(arg_desc):"");
			// Sent the same way as addCredits; only the request type differs, and that type
			// supplies the remote method name.
			return remoteAccessor.request(reqData.getRequestMethod(),null, reqData.toJsonString(),new JsDefaultResponseData());
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	@Override
	public String getBinderName() {
		return "belvaza_credits";
	}
}
