/*
 * Starts an ICBC payment and routes its result to onResult. pay parses the JSON parameter and
 * registers one local receiver for four result actions: ICBC, the shared WeChat action, the alipay
 * action and the web view result. If an ICBC app is installed, pay fills the ReqManager singleton
 * with the signed request and hands it the shop details. Otherwise it posts the same signed fields
 * as a form to payUrl in WebViewActivity. The receiver turns whichever broadcast arrives first
 * into an onResult call and then unregisters itself.
 */
package net.drarara.pay.paymethodnew;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.icbc.icbcfactory.ICBCPAPIFactory;
import com.icbc.paysdk.ICBCAPI;
import com.icbc.paysdk.model.PayReq;
import com.icbc.paysdk.model.ShopInfo;
import com.icbc.paysdk.model.ThirdPayReq;
import com.icbc.paysdk.services.ReqManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import net.drarara.pay.PayResultSender;
import net.drarara.pay.common.NCPPayResultStatus;
import net.drarara.pay.utils.AppInstallChecker;
import net.drarara.pay.utils.LogUtil;
import net.drarara.pay.webview.WebViewActivity;

/**
 * 工行支付
 */
public class ICBCPay extends PayMethod {

	private ICBCAPI icbcApi;
	/**
	 * Holds the receiver made by the latest pay call; each call replaces it with a new instance.
	 */
	private ICBCPayResultReceiver receiver;

	public ICBCPay() {
	}

	@Override
	public void pay(String payParamStr) {
		LogUtil.d("调起工行支付 payParamStr = " + payParamStr);
		// The outer object supplies appid, merName, payAmount, merID, payUrl and a nested payParam
		// object, which holds the fields sent to ICBC.
		JSONObject jobPayParam = JSONObject.parseObject(payParamStr);

		ICBCPAPIFactory factory = new ICBCPAPIFactory();
		factory.getVersion();
		icbcApi = factory.createICBCAPI(getContext());

		// The receiver is registered before either payment path starts, so a result broadcast sent
		// while the flow runs reaches it.
		receiver = new ICBCPayResultReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("net.drarara.pay.icbc.pay.action");
		filter.addAction(net.drarara.pay.paymethod.WXPay.ReceiverActionName);
		filter.addAction("net.drarara.pay.alipay.action");
		filter.addAction(WebViewActivity.resultAction);
		LocalBroadcastManager.getInstance(getContext()).registerReceiver(
				receiver,
				filter);
		LogUtil.d("xq_drarara_pay", ",注册工行支付结果广播", new Object[0]);

		String appid = jobPayParam.getString("appid");
		String shopname = jobPayParam.getString("merName");
		String totalamount = jobPayParam.getString("payAmount");
		String shopcode = jobPayParam.getString("merID");
		LogUtil.d("xq_drarara_pay", "shopname=" + shopname + "\n totalamount="
				+ totalamount + "\n shopcode=" + shopcode, new Object[0]);
		JSONObject jobThirdPayParam = jobPayParam.getJSONObject("payParam");
		String clientType = jobThirdPayParam.getString("clientType");
		String interfaceName = jobThirdPayParam.getString("interfaceName");
		String interfaceVersion = jobThirdPayParam
				.getString("interfaceVersion");
		String tranData = jobThirdPayParam.getString("tranData");
		String merSignMsg = jobThirdPayParam.getString("merSignMsg");
		String merCert = jobThirdPayParam.getString("merCert");
		LogUtil.d("xq_drarara_pay",
				"clientType=" + clientType + "\n interfaceName="
						+ interfaceName + "\n interfaceVersion="
						+ interfaceVersion + "\n tranData=" + tranData
						+ "\n merSignMsg=" + merSignMsg + "\n merCert="
						+ merCert, new Object[0]);
		// Any one of the three package names counts as installed. The casts require getContext()
		// to be an Activity, or a ClassCastException is thrown.
		if (AppInstallChecker.isAppInstalled((Activity) getContext(),
				"com.icbc")
				|| AppInstallChecker.isAppInstalled((Activity) getContext(),
						"com.icbc.emallmobile")
				|| AppInstallChecker.isAppInstalled((Activity) getContext(),
						"com.icbc.im")) {
			LogUtil.d("------工行app 已安装-------");
			// PayReq and ThirdPayReq get the same five signed fields, and ThirdPayReq also gets
			// clientType. Both are stored in ReqManager before handleReq is called.
			PayReq req = new PayReq();
			req.setInterfaceName(interfaceName);
			req.setInterfaceVersion(interfaceVersion);
			req.setTranData(tranData);
			req.setMerSignMsg(merSignMsg);
			req.setMerCert(merCert);
			ReqManager.getInstance().setICBCPayReq(req);

			ThirdPayReq thirdPayReq = new ThirdPayReq();
			thirdPayReq.setClientType(clientType);
			thirdPayReq.setInterfaceName(interfaceName);
			thirdPayReq.setInterfaceVersion(interfaceVersion);
			thirdPayReq.setTranData(tranData);
			thirdPayReq.setMerCert(merCert);
			thirdPayReq.setMerSignMsg(merSignMsg);
			ReqManager.getInstance().setThirdPayReq(thirdPayReq);

			// The shop details come from the outer JSON: merName, payAmount, merID and appid.
			ShopInfo shopInfo = new ShopInfo();
			shopInfo.setShopName(shopname);
			shopInfo.setTotalAmount(totalamount);
			shopInfo.setShopCode(shopcode);
			shopInfo.setWXAppid(appid);
			LogUtil.d("发起工行支付请求.................");

			ReqManager.getInstance().handleReq(getContext(), shopInfo);
		} else {
			LogUtil.d("------------工行app未安装,打开wap支付------------");
			String payUrl = jobPayParam.getString("payUrl");
			// A missing or empty payUrl sends ICBC_PAY_URL_ERROR through PayResultSender and opens
			// no page.
			if(TextUtils.isEmpty(payUrl))
				PayResultSender.sendResult(context, NCPPayResultStatus.ICBC_PAY_URL_ERROR, null);
			else{
				StringBuilder strParam = null;
					strParam = new StringBuilder();
					try {
						// Only tranData, merSignMsg and merCert are URL-encoded as UTF-8; the
						// other three values are appended as they are. For example, a tranData of
						// "a b&c" becomes "tranData=a+b%26c".
						strParam.append("interfaceName=").append(interfaceName)
								.append("&").append("interfaceVersion=")
								.append(interfaceVersion).append("&")
								.append("tranData=")
								.append(URLEncoder.encode(tranData, "UTF-8"))
								.append("&").append("merSignMsg=")
								.append(URLEncoder.encode(merSignMsg, "UTF-8"))
								.append("&").append("merCert=")
								.append(URLEncoder.encode(merCert, "UTF-8"))
								.append("&").append("clientType=")
								.append(clientType);
					} catch (UnsupportedEncodingException e) {
						// Every Java platform must support UTF-8, so this branch is not expected
						// to run.
						e.printStackTrace();
						PayResultSender.sendResult(context, NCPPayResultStatus.ICBC_PAY_URL_ERROR, null);
					}
					
					// The form body is posted to payUrl by WebViewActivity, started for result
					// with request code 4444. The receiver handles that page's outcome through
					// WebViewActivity.resultAction.
					String postString=strParam.toString();
					
				((Activity) getContext()).startActivityForResult(
							WebViewActivity.newPostIntent(getContext(), payUrl, postString),
							4444);
			}
		}

	}

	/**
	 * Maps each of the four registered actions to a single result string for onResult.
	 */
	class ICBCPayResultReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String actionName = intent.getAction();
			LogUtil.d("收到工行支付结果广播-----action=" + actionName);
			// A data value of "error" is passed through unchanged. Other non-empty data is parsed
			// as JSON and only its tranCode is passed, so {"tranCode":"1"} gives onResult("1").
			// Empty data calls no onResult, but the receiver still unregisters.
			if ("net.drarara.pay.icbc.pay.action".equals(actionName)) {
				String data = intent.getStringExtra("icbc_pay_extra_data");
				LogUtil.d("工行支付结果-----" + data);
				if ("error".equals(data))
					onResult( data);
				else if (!TextUtils.isEmpty(data)) {
					JSONObject jsonObject = JSONObject.parseObject(data);
					String tranCode = jsonObject.getString("tranCode");
					onResult(tranCode);
				}
			}
			else if (net.drarara.pay.paymethod.WXPay.ReceiverActionName.equals(actionName)) {
				// The WeChat, alipay and web view actions pass their string extra to onResult
				// unchanged.
				String resultData = intent.getStringExtra(net.drarara.pay.paymethod.WXPay.ReceiverExtraName);
				onResult(resultData);
			} else if ("net.drarara.pay.alipay.action".equals(actionName)) {
				String resultData = intent
						.getStringExtra("alipay_extra_data");
				onResult(resultData);
			} else if (WebViewActivity.resultAction.equals(actionName)) {
				String resultData = intent
						.getStringExtra(WebViewActivity.resultExtraKey);
				LogUtil.d("工行Wap支付结果回调code:" + resultData);
				onResult( resultData);
			}
			// The receiver unregisters after any broadcast it receives, so only the first result
			// of a pay call reaches onResult.
			LocalBroadcastManager.getInstance(ICBCPay.this.context).unregisterReceiver(this);
		}
	}

}
