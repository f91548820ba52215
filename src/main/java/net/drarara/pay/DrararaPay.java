/*
 * Holds process-wide payment settings in static fields and starts the payment or wallet screens.
 * The first initAccount, openWallet or sendPay call records the application context. The domain
 * and key getters need that context to fall back to string resources, so before it is recorded
 * they return only values set explicitly. sendPay picks the direct-pay screen or the method-picker
 * screen from the order JSON.
 */
package net.drarara.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import net.drarara.pay.business.ChangeUserBusiness;
import net.drarara.pay.utils.LogUtil;
import net.drarara.pay.utils.ResourceUtil;
import net.drarara.pay.webview.WebViewActivity;

/**
 * 支付SDK入口：设置支付平台、保存支付账户、发起支付。
 * 支付结果以 Activity 结果返回：Intent 的 {@link #NCPPayIntentExtraResult} 为 NCPPayResp 的 JSON。
 */
public class DrararaPay {

	/** 订单参数（JSON 文本） */
	public static final String NCPPayIntentExtraOrderParam = "order_param";
	/** 支付结果（NCPPayResp 的 JSON 文本） */
	public static final String NCPPayIntentExtraResult = "pay_result_json";

	public static final String ACTION_PAY = "net.drarara.action.pay";
	public static final String ACTION_PAY_NO_VIEW = "net.drarara.action.paynoview";

	private static String paymentDomain;
	private static String payKey;
	/**
	 * checkToken starts true and newPayment starts false until their setters run.
	 */
	private static boolean checkToken = true;
	private static boolean newPayment = false;
	/**
	 * Holds the application context rather than the caller's, so an Activity passed in is not
	 * retained by this static field.
	 */
	private static Context appContext;

	/** 支付平台地址：设置过的地址，否则为资源中配置的地址 */
	public static String getPayDomain() {
		// The fallback runs only while the cached value is empty; a resource value is then stored
		// in paymentDomain, so later calls skip the lookup.
		if (TextUtils.isEmpty(paymentDomain) && appContext != null) {
			paymentDomain = appContext.getString(ResourceUtil.getStringId(appContext, "xq_drarara_pay_domain"));
		}
		return paymentDomain;
	}

	public static void setPaymentDomain(String domain) {
		// Null or empty input is ignored, so a domain once set cannot be cleared back to the
		// resource value.
		if (!TextUtils.isEmpty(domain)) {
			paymentDomain = domain;
		}
	}

	/** 接口签名密钥：设置过的密钥，否则为资源中配置的密钥 */
	public static String getPayKey() {
		if (TextUtils.isEmpty(payKey) && appContext != null) {
			payKey = appContext.getString(ResourceUtil.getStringId(appContext, "xq_drarara_pay_key"));
		}
		return payKey;
	}

	public static void setPayKey(String key) {
		// Unlike setPaymentDomain, this accepts null or empty input, which makes getPayKey fall
		// back to the resource key again.
		payKey = key;
	}

	/** 支付前是否用宿主账户交换支付token */
	public static boolean isCheckToken() {
		return checkToken;
	}

	public static void setCheckToken(boolean check) {
		checkToken = check;
	}

	/** 是否按新支付平台查询支付结果 */
	public static boolean isNewPayment() {
		return newPayment;
	}

	public static void setNewPayment(boolean isNew) {
		newPayment = isNew;
	}

	public static void setLogEnable(boolean enable) {
		LogUtil.setEnable(enable);
	}

	/**
	 * 保存支付账户（JSON：source、host_token）
	 * @return 账户有效并已保存
	 */
	public static boolean initAccount(Context context, String accountJson) {
		remember(context);
		return ChangeUserBusiness.saveAccountIfValid(context, accountJson);
	}

	/** 打开钱包页面 */
	public static void openWallet(Context context, String openid) {
		remember(context);
		// A null openid becomes an empty query value, giving a URL that ends in "/wallet?openid=".
		String url = getPayDomain() + "/wallet?openid=" + (openid == null ? "" : openid);
		Intent intent = WebViewActivity.newGetIntent(context, url);
		// Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/**
	 * 发起支付：订单参数里已有网关（gateway_id、gateway_type）时直接支付，否则打开支付方式选择页
	 */
	public static void sendPay(Context context, String orderParam, int requestCode) {
		remember(context);
		// Example: {"gateway_id":"7","gateway_type":"x"} opens PayNoViewActivity; if either key is
		// missing or empty, PayMainActivity opens instead.
		Intent intent = new Intent(context, hasGateway(orderParam) ? PayNoViewActivity.class : PayMainActivity.class);
		intent.putExtra(NCPPayIntentExtraOrderParam, orderParam);
		if (context instanceof Activity) {
			((Activity) context).startActivityForResult(intent, requestCode);
		} else {
			// without an activity there is no one to receive the result
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	/**
	 * 以指定的支付网关类型发起支付；类型为空时同 {@link #sendPay(Context, String, int)}
	 */
	public static void sendPay(Context context, String orderParam, String gatewayType, int requestCode) {
		if (!TextUtils.isEmpty(gatewayType)) {
			// Overwrites any gateway_type already in the order, so the given type wins, and the
			// edited JSON is passed on.
			JSONObject order = JSONObject.parseObject(orderParam);
			if (order == null) {
				throw new IllegalArgumentException("order param is not a JSON object");
			}
			order.put("gateway_type", gatewayType);
			orderParam = order.toJSONString();
		}
		sendPay(context, orderParam, requestCode);
	}

	/**
	 * Any parse failure counts as having no gateway, so unreadable text goes to the picker screen
	 * instead of throwing.
	 */
	static boolean hasGateway(String orderParam) {
		try {
			JSONObject order = JSONObject.parseObject(orderParam);
			return order != null && !TextUtils.isEmpty(order.getString("gateway_id"))
					&& !TextUtils.isEmpty(order.getString("gateway_type"));
		} catch (Exception e) {
			return false;
		}
	}

	private static void remember(Context context) {
		// Only the first non-null context is kept; later calls do not replace it.
		if (appContext == null && context != null) {
			appContext = context.getApplicationContext();
		}
	}
}
