/*
 * Bridges "eventDriven" calls from a WebView page to native e-card handling. dispatchBindMethod
 * reads eventTag from the JSON params. "updateEcardInfo" fetches e-card info over the network and
 * stores it in the cached user. "updateEncryptedEcardInfo" decodes a user payload, rebuilds an
 * AuthBindEcardResult and hands it to handleBindResult. On these paths the page's named callback
 * runs on the UI thread with "1" or "0", and the bind path also sends a "js_callback" bindEcard
 * result with code 0 or 1, sharing the ApplicationPreference bean and the factory-held
 * LoginUserResult.
 */
package com.belvaza.web.api;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.app.MapBeanFactory;
import com.beldatix.mobile.client.ResponseData;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.web.AbstractJsExecutor;
import com.belvaza.basebusiness.model.MyEcardInfoReqData;
import com.belvaza.basebusiness.model.MyEcardInfoReqsponse;
import com.belvaza.ecard.charge.VirtualCardOpener;
import com.belvaza.ecard.model.AuthBindEcardResult;
import com.belvaza.hce.HceServiceHelper;
import com.belvaza.net.LoginRequestClient;
import com.belvaza.net.ResponseCallback;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.activity.ecard.EcardChargePayJineActivity;
import com.belvaza.utils.Base64FileUtil;
import com.belvaza.utils.DesEncryptCoder;
import com.belvaza.utils.Logger2;
import com.belvaza.utils.shortcut.ShortcutHelper;

public class UpdateEcardInfoJsExecutor extends AbstractJsExecutor {
	ApplicationPreference applicationPreference = BeanFactoryHelper
			.getInstance().getBean(ApplicationPreference.class);
	public UpdateEcardInfoJsExecutor(WebView webview) {
		super(webview);
	}
	private static final String eventDrivenKey = "eventDriven";
	/**
	 * Code 0 gives the success message and anything else the failure one; extra_data is an empty
	 * object, so receivers always get one.
	 */
	private void sendBindEcardResult(int code) {
		CallbackParameter parameter = new CallbackParameter();
		parameter.setType("bindEcard");
		parameter.setCode(code);
		if (code == 0) {
			parameter.setMessage("绑卡成功");
		} else {
			parameter.setMessage("绑卡失败");
		}

		parameter.setExtra_data(new JSONObject());
		parameter.send(this.getContext(), "js_callback");
	}
	/**
	 * Any code_ other than 1 is handled as a successful bind. The user must be put in the bean
	 * factory first, because startHceIfNeeded reads it from there, not from the argument.
	 */
	private void handleBindResult(AuthBindEcardResult object,String callback) {
		if (object.getCode_() != 1) {
			saveLoginUser(object.getUser());
			applicationPreference.setUserInfo(object.getUser());
			sendUserInfoChangedBroadcast();
			ShortcutHelper.getInstance().updateShortcuts();
			startHceIfNeeded();
			
			// The hosting activity's "arg_target_pager" extra picks a follow-up screen; a missing
			// or unknown value opens nothing extra.
			String target = this.getContext().getIntent().getStringExtra("arg_target_pager");
			if ("data_targer_charge_money".equals(target)) {
				Intent intent = new Intent(getContext(),EcardChargePayJineActivity.class);
				this.getContext().startActivity(intent);
			}else if("data_target_virtual_card".equals(target)) {
				VirtualCardOpener opener = new VirtualCardOpener(getContext());
				opener.openBoundCard();
			}
			
			// The page callback gets "1" on success and "0" otherwise, while the bindEcard
			// broadcast uses the opposite numbering, with 0 for success.
			runJsMethodOnUiThread(callback,"1");
			sendBindEcardResult(0);
		} else {
			runJsMethodOnUiThread(callback,"0");
			sendBindEcardResult(1);
		}
	}
	/**
	 * Throws on null so a missing user never replaces the registered bean; the helper instance
	 * must be a MapBeanFactory or the cast fails.
	 */
	private void saveLoginUser(LoginUserResult loginUserResult) {
		if (loginUserResult == null)
			throw new IllegalArgumentException();
		MapBeanFactory factory = (MapBeanFactory) BeanFactoryHelper
				.getInstance();
		factory.putBean(LoginUserResult.class, loginUserResult);
	}
	/**
	 * Network callbacks may arrive off the main thread, but WebView JavaScript must run on the UI
	 * thread.
	 */
	private void runJsMethodOnUiThread(final String methodName, final String param) {
		getContext().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				executeJsMethod(methodName, param);
			}
		});
	}
	private void sendUserInfoChangedBroadcast() {
		Intent intent = new Intent();
		intent.setAction("com.belvaza.ui.activity.mysetting.userinfo_change");
		getContext().sendBroadcast(intent);
	}
	
	private void requestEcardInfo(final String callbackId) {
		MyEcardInfoReqData info = new MyEcardInfoReqData();
		new LoginRequestClient().requestAsync(info.getRequestMethod(), info.toJsonString(), new ResponseCallback<String>() {
			
			@Override
			public ResponseData<String> createResponseData() {
				return new MyEcardInfoReqsponse();
			}
			
			@Override
			public void onSuccess(String data) {
				// An empty body or empty "data" field reports "0" without touching the cached
				// user.
				if (TextUtils.isEmpty(data) || TextUtils.isEmpty(JSONObject.parseObject(data).getString("data"))) {
					runJsMethodOnUiThread(callbackId, "0");
					return;
				}
				JSONObject response = JSONObject.parseObject(data);
				// The cached user is changed in place and saved back, so later reads of the
				// preference see the new userSn and bind info.
				LoginUserResult result = ApplicationPreference.getInstance().getUserInfo();
				
				result.setUserSn(response.getString("userSn"));
				result.setBindEcardInfo(response.getString("data"));
				ApplicationPreference.getInstance().setUserInfo(result);
				runJsMethodOnUiThread(callbackId, "1");
			}
			
			@Override
			public void onFailure(String msg) {
				runJsMethodOnUiThread(callbackId, "0");
			}
			
			@Override
			public void onError(Exception e) {
				runJsMethodOnUiThread(callbackId, "0");
			}
		});
	}
	
	private void startHceIfNeeded() {
		LoginUserResult userResult = BeanFactoryHelper
				.getInstance().getBean(LoginUserResult.class);
		// HCE starts only when the user has both a virtual card and a bound card.
		if (userResult.getVirtualCard() && userResult.getBindCard()) {
			Logger2.debug("已开通虚拟校园卡，并且已绑卡。启动HCE");
			// Any failure, such as a non-numeric default card ASN in Long.parseLong, is logged and
			// swallowed so the bind flow goes on.
			try {
				HceServiceHelper.startHce(
						getContext(),
						Long.parseLong(userResult.getDefaultEcardAsn()),
						String.valueOf(userResult.getCustomId()),
						userResult.getMobile(),
						userResult.getDefaultEcardOutId(),
						applicationPreference.getSession(),
						userResult.getName(),
						userResult.getEcardCustomerid()
						);
			} catch (Exception e) {
				e.printStackTrace();
				Logger2.verbose("---开始HCE门禁出错：" + e.getMessage());
			}
			
		}
	}
	
	@Override
	protected String dispatchBindMethod(Context context, String method,
			String params) {
		// Other methods and unknown eventTags are ignored; the return is always an empty string.
		if (eventDrivenKey.equals(method)) {
			JSONObject data = JSON.parseObject(params);
			if ("updateEcardInfo".equals(data.getString("eventTag"))) {
				requestEcardInfo(data.getString("callback"));
			}else if ("updateEncryptedEcardInfo".equals(data.getString("eventTag"))) {
				JSONObject dataInfo = JSON.parseObject(data.getString("dataInfo"));
				JSONObject obj = new JSONObject();
				DesEncryptCoder coder = new DesEncryptCoder();
				try {
					// The "user" field is Base64-decoded, passed through DesEncryptCoder, and
					// parsed as JSON whose "user" member holds the LoginUserResult.
					JSONObject userInfo = JSON.parseObject(new String(coder.encode(Base64FileUtil.decodeBase64(dataInfo.getString("user")))));
					LoginUserResult userResult = JSONObject.parseObject(userInfo.getString("user"),LoginUserResult.class);
					obj.put("code_", dataInfo.getInteger("code_"));
					obj.put("result_", dataInfo.getBoolean("result_"));
					obj.put("message_", dataInfo.getString("message_"));
					obj.put("user", userResult);
					Log.i("obj.toString()--", obj.toJSONString());
					
					// Round-tripping through JSON text turns the assembled object into a typed
					// AuthBindEcardResult. On any exception the stack trace is printed and the
					// page callback is never run.
					handleBindResult(JSONObject.parseObject(obj.toJSONString(), AuthBindEcardResult.class),data.getString("callback"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		}
		return "";
	}

	@Override
	public String getBinderName() {
		return "belvaza_" + eventDrivenKey;
	}

}
