/*
 * Runs a payment without a screen of its own. onCreate checks the network, then verifyAndPay
 * copies the order JSON extra into the static payParams map and, when token checking is on,
 * switches the user on a worker thread before calling startPrepay. doPrepay signs the order and
 * posts it to prepay_order off the main thread, then maps the reply code either to a result sent
 * through PayResultSender or to a Handler message. The Handler resumes the flow: message 1 starts
 * prepay, 2 launches the payment class named in pay.properties, and 3 shows the duplicate-payment
 * dialog. Launched payment screens return through onActivityResult, which rebroadcasts their
 * results; continuePay and payParams are static and outlive one activity instance.
 */
package net.drarara.pay;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import net.drarara.pay.business.ChangeUserBusiness;
import net.drarara.pay.business.PayException;
import net.drarara.pay.common.NCPPayResultStatus;
import net.drarara.pay.lib.R;
import net.drarara.pay.model.AccountInfo;
import net.drarara.pay.model.SceneInfo;
import net.drarara.pay.paymethod.BestPay;
import net.drarara.pay.paymethod.VirtualCardPay;
import net.drarara.pay.paymethod.WXPay;
import net.drarara.pay.paymethod.WmxyWalletPay;
import net.drarara.pay.paymethod.base.PayMethod;
import net.drarara.pay.paymethod.base.PayMethodFactory;
import net.drarara.pay.utils.HttpUtil;
import net.drarara.pay.utils.IpUtil;
import net.drarara.pay.utils.JsonUtil;
import net.drarara.pay.utils.LogUtil;
import net.drarara.pay.utils.NetUtil;
import net.drarara.pay.utils.PrefsUtil;
import net.drarara.pay.utils.ResourceUtil;
import net.drarara.pay.utils.SignUtil;
import net.drarara.pay.utils.ThreadUtil;
import net.drarara.pay.view.LoadingDialog;
import net.drarara.pay.view.PayDialog;
import net.drarara.pay.webview.WebViewActivity;

/**
 * 处理业务逻辑，即无界面支付
 */
public class PayNoViewActivity extends Activity {
	
	final String tag = this.getClass().getSimpleName();
	
	
	/** 标识是否APP被取消 */
	private boolean isCancel;
	
	/**
	 * Set to true in onStop. Together with isWxPay, it lets onResume finish the activity when it
	 * comes back after a WeChat payment was launched.
	 */
	private boolean isStopped = false;
	
	/** 是否是微信支付 */
	private boolean isWxPay = false;
	
	/** 是否是H5支付 */
	private boolean isH5Pay = false;
	
	/** 支付网关类型 */
	public String gatewayType;
	
	/** 存入支付参数 */
	public static HashMap<String, Object> payParams;
	/** 加载进度缓冲条 */
	private LoadingDialog loadingDialog;
	/**
	 * Created only when there is no saved state. It is used on the worker thread in verifyAndPay
	 * to switch the user.
	 */
	ChangeUserBusiness businessHandler;
	
	/** 
	 * 为 false 时表示用户已确认对同一订单重复支付（is_continue 传 "1"）
	 */
	static boolean continuePay = true;
	
	/**
	 * Created while the activity is constructed, so it runs on that thread's looper. Worker
	 * threads post here so later steps run there; what 1 comes from verifyAndPay, and 2 and 3 come
	 * from doPrepay.
	 */
	Handler handler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1: //切换用户完成，开始预支付
				startPrepay(false);
				break;
			case 2: //调用第三方支付
				// A null obj becomes an empty string, which payThirdParty passes to the payment
				// method unchanged.
				payThirdParty(msg.obj==null? "" : (String)msg.obj);
				break;
			case 3: //同一订单请勿重复支付
				showDuplicatePayDialog();
				break;
			}
			return false;
		}
	});

	@Override
	@SuppressLint("NewApi")
    @TargetApi(11)
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		LogUtil.d("xq_drarara_pay", tag+",进入无支付界面Activity--->onCreate");
		
		//处理被系统回收的情况
		if(savedInstanceState!=null){
			// A non-null bundle means the activity is being recreated. The flow is not restarted,
			// and the payment is reported as interrupted.
			LogUtil.d("activity被系统回收，结束支付....");
			PayResultSender.sendResult(this, NCPPayResultStatus.PAY_INTERRUPT, null);
		}else {
			// businessHandler and loadingDialog are created only on this branch, which is why
			// later code null-checks loadingDialog.
			businessHandler = new ChangeUserBusiness(PayNoViewActivity.this);
			loadingDialog = new LoadingDialog(PayNoViewActivity.this);
			if(!NetUtil.isNetworkAvailable(this)){
				PayResultSender.sendResult(this, NCPPayResultStatus.NETERROR, null);
			}else{
				verifyAndPay();
			}
		}
	}
	
	/**
	 * 验证请求参数，切换用户等操作，后进行支付
	 */
	private void verifyAndPay() {
		String extraOrderParam = getIntent().getStringExtra(DrararaPay.NCPPayIntentExtraOrderParam);
		LogUtil.d("xq_drarara_pay", tag+",收到的支付业务参数--->" + extraOrderParam);
		String drararaPayAccountJson = PrefsUtil.getAccountJson(this);
		// 账户参数含用户token，不输出明文
		LogUtil.d(tag, "收到的支付账户参数--->" + (TextUtils.isEmpty(drararaPayAccountJson) ? "" : "******"));
		// 验证入参
		if (TextUtils.isEmpty(extraOrderParam)) {
			PayResultSender.sendResult(this, NCPPayResultStatus.PARAM_NULL, null);
		} else {
			
			// 转换json-->objmap
			payParams = new HashMap<String, Object>();
			// Each top-level key is copied as is, so nested values stay fastjson objects. Later
			// reads go through String.valueOf, which turns a missing key into the text "null".
			JSONObject jsonObject = JSONObject.parseObject(extraOrderParam);
			Iterator<String> iterator = jsonObject.keySet().iterator();
			while (iterator.hasNext()) {
				String key = iterator.next();
				Object val = jsonObject.get(key);
				payParams.put(key, val);
			}
			
			/* 若检验用户开关为开，后进行支付 */
			if(DrararaPay.isCheckToken()){
				// 账户不能为空
				if (TextUtils.isEmpty(drararaPayAccountJson)) {
					PayResultSender.sendResult(this, NCPPayResultStatus.PARAM_NULL, null);
				} else {
					final AccountInfo info = JSONObject.parseObject(drararaPayAccountJson, AccountInfo.class);//解析JSON方法
					if (info == null || TextUtils.isEmpty(info.getSource()) || TextUtils.isEmpty(info.getHost_token())) {
						LogUtil.d(tag, "解析支付业务参数错误：source,source_unique不能为空");
						PayResultSender.sendResult(this, NCPPayResultStatus.PARAM_EXCEPTION, null);
					}
					// 切换用户
					ThreadUtil.execute(new Runnable() {
						@Override
						public void run() {
							try {
								// A missing app_id becomes the string "null" rather than null.
								String appid = String.valueOf(payParams.get("app_id"));
								boolean changeUser = businessHandler.changeUser(appid, info);
								if(!changeUser){
									return;
								}
							} catch (PayException e) {
								PayResultSender.sendResult(PayNoViewActivity.this, e.getStatus(),e.getMessage(), null);
								return;
							} catch (ParseException e) {
								e.printStackTrace();
								LogUtil.d(tag, "交换用户接口返回结果解析异常--->" + e.getMessage());
								PayResultSender.sendResult(PayNoViewActivity.this, NCPPayResultStatus.CHANGEUSER_EXCEPTION, null);
								return;
							}
							// On success, control goes back to the Handler, whose case 1 calls
							// startPrepay.
							handler.sendEmptyMessage(1);
						}
					});
				}
			}else{
				// With token checking off, the stored account is never parsed, and prepay starts
				// at once.
				startPrepay(false);
			}
		}
	}
	
	/** 新平台支持的网关 */
	public static boolean isSupportedGateway(String gatewaytype){
		// Gateway codes are compared as exact strings, and the wallet code also counts as
		// supported. doPrepay uses this check to decide whether UNBIND_ACCOUNT, BALANCE_NOT_ENOUGH
		// and ERROR_PASSWD get their own handling.
		return "0901".equals(gatewaytype) || isWalletGateway(gatewaytype);
	}
	
	/** 钱包支付的网关 */
	public static boolean isWalletGateway(String gatewaytype){
		return "1301".equals(gatewaytype);
	}
	
	/**
	 * 支付方式与所需支付依赖类的配置文件
	 * @return Properties
	 */
	private Properties loadPayProperties() throws IOException{
		// Maps a payment type key, as chosen in payThirdParty, to a PayMethod class name. The
		// asset is read again on every call, and a missing file throws IOException to the caller.
		Properties properties = new Properties();
		InputStream inputStream = getAssets().open("pay.properties");
		properties.load(inputStream);
		return properties;
	}
	
	/**
	 * 开始请求支付服务器预支付接口
	 */
	private void startPrepay(boolean isShowLoading){
		LogUtil.d("xq_drarara_pay", "--开始预支付--");
		// The business number is blanked before each attempt so an earlier order's value does not
		// remain after a failed prepay; doPrepay stores a new one only on a signed success.
		PrefsUtil.saveString(this, "xq_drarara_pay_businessno", "");
		if(isShowLoading) loadingDialog.showWithMessage("正在请求支付...");
		// The HTTP call has to stay off the main thread. doPrepay runs on ThreadUtil's worker and
		// reports back through the Handler or PayResultSender.
		ThreadUtil.execute(new Runnable() {
			public void run() {
				doPrepay();
			}
		});
	}
	
	/** 预支付获取，业务参数 */
	final void doPrepay() {
		try {
			// 支付类型 
			gatewayType = String.valueOf(payParams.get("gateway_type"));
			
			// Every value is stringified, so an absent order field is sent as the text "null".
			HashMap<String, String> params = new HashMap<String, String>();
			String noncestr = NetUtil.createNonceStr();
			
			params.put("ver", "12.0");
			params.put("app_id", String.valueOf(payParams.get("app_id")));
			params.put("acccode",String.valueOf(payParams.get("acccode")));
			params.put("merchant_olid",String.valueOf(payParams.get("merchant_olid")));
			params.put("gateway_id",String.valueOf(payParams.get("gateway_id")));
			params.put("gateway_type",String.valueOf(payParams.get("gateway_type")));
			params.put("order_no",String.valueOf(payParams.get("order_no")));
			params.put("olid", String.valueOf(payParams.get("olid")));
			params.put("norce_str", noncestr);
			params.put("is_continue",continuePay ? "0" : "1");
			params.put("token", PrefsUtil.getToken(this));
			params.put("ip", IpUtil.getLocalIp());
			params.put("senceno",new SceneInfo().toString());
			
			// The signature covers the map as it stands here, so it must be taken after all other
			// fields are added and before sign itself is put in; a field added later would not be
			// covered.
			String sign = SignUtil.sign(params, DrararaPay.getPayKey());
			params.put("sign", sign);
			// 日志中不输出token
			HashMap<String, String> logParams = new HashMap<String, String>(params);
			logParams.remove("token");
			LogUtil.d("xq_drarara_pay", tag+",预支付接口入参--->"+JsonUtil.toJson(logParams));
			//调接口
			Map<String, String> rawData = HttpUtil.post(DrararaPay.getPayDomain() + "/prepay_order", params);
			// The flag is reset right after the request, so is_continue "1" is sent for one
			// attempt only and later requests send "0" again.
			continuePay = true;
			if(rawData!=null){
				// 验证返回签名
				String sign_return = rawData.get("sign");
				String result = rawData.get("result");
				// The reply counts as signed only if sign equals the signature of the raw result
				// string under the same pay key. A missing sign or result leaves this false.
				boolean signIsOk = false;
				if (sign_return != null && result != null
						&& sign_return.equals(SignUtil.sign(result, DrararaPay.getPayKey()))) {
					signIsOk = true;
				}
				
				LogUtil.d("xq_drarara_pay", tag+",预支付接口返回结果--->"+result);
				
				// If result is null, fastjson returns null here, and the next getString throws;
				// the outer catch then reports PREPAY_EXCEPTION.
				final JSONObject object = JSONObject.parseObject(result);
				// Codes are checked in this order. adapter_close sets DrararaPay's domain from the
				// string resource before reporting, so later getPayDomain calls return that
				// domain.
				if("adapter_close".equals(object.getString("code"))){ //切换老平台
					//老平台支付地址
					DrararaPay.setPaymentDomain(getString(R.string.xq_drarara_pay_domain));
					//发送支付错误信息
					LogUtil.d("新平台服务器出现异常，切换回老平台:" + DrararaPay.getPayDomain());
					PayResultSender.sendResult(PayNoViewActivity.this, NCPPayResultStatus.PAY_HAS_PROBLEM, object.getString("msg"), null);
				} else if (object.getString("code").equalsIgnoreCase("success")) {
					if (signIsOk) {
						// The business number is saved before pay_params goes to the Handler,
						// whose case 2 runs payThirdParty.
						PrefsUtil.saveString(PayNoViewActivity.this,
								"xq_drarara_pay_businessno", object.getString("business_no"));
						Message $msg = handler.obtainMessage(2, object.getString("pay_params"));
						handler.sendMessage($msg);
					} else {
						PayResultSender.sendResult(this, NCPPayResultStatus.PAY_FORBIDDEN, null);
					}
					
				}else if("NOT_EXIST_TOKEN".equalsIgnoreCase(object.getString("code")) 
						|| "INVALID_TOKEN".equalsIgnoreCase(object.getString("code"))){
					// 清空token
					PrefsUtil.saveToken(PayNoViewActivity.this, "");
					// The stored token has already been blanked at this point, so a later prepay
					// does not send the rejected one again.
					PayResultSender.sendResult(PayNoViewActivity.this, NCPPayResultStatus.NOT_EXIST_TOKEN, null);
				} else if (object.getString("code").equals("other_isapply")) {
					//同一订单请勿重复支付
					Message $msg = handler.obtainMessage(3, "");
					// No result is sent here; the dialog's yes button repeats prepay with
					// is_continue "1".
					handler.sendMessage($msg);
					
				}else if (isSupportedGateway(String.valueOf(payParams.get("gateway_type"))) 
						&& object.getString("code").equalsIgnoreCase("UNBIND_ACCOUNT")) { // 未绑定账户时引导绑定
					
					// The dialog must be built on the UI thread because doPrepay runs on a worker.
					// object is final so the click handlers can read pay_params from it later.
					runOnUiThread(new Runnable() {
						public void run() {
							AlertDialog.Builder alertb = new AlertDialog.Builder(PayNoViewActivity.this);
							alertb.setMessage(object.getString("msg"));
							alertb.setPositiveButton("是", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,	int which) {
									// pay_params is parsed as JSON for its bindurl. The bind page
									// is opened, and the payment still ends as cancelled.
									String payParams = object.getString("pay_params");
									JSONObject param=JSONObject.parseObject(payParams);
									String bindUrl=param.getString("bindurl");
									WebViewActivity.open(PayNoViewActivity.this,
											"",
											bindUrl);
									PayResultSender.sendResult(PayNoViewActivity.this, NCPPayResultStatus.PAYERROR_BYCANCEL,null);
								}
							});
							// Both buttons end with PAYERROR_BYCANCEL; only yes also opens the
							// bind page.
							alertb.setNeutralButton("否", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,	int which) {
									PayResultSender.sendResult(PayNoViewActivity.this, NCPPayResultStatus.PAYERROR_BYCANCEL,null);
								}
								
							});
							alertb.show();
						}
					});

				}else if (isSupportedGateway(String.valueOf(payParams.get("gateway_type"))) && object.getString("code").equalsIgnoreCase("BALANCE_NOT_ENOUGH")) { // 余额不足
					// These two codes get fixed messages only for supported gateways. For other
					// gateway types, they fall through to the generic branch below with the
					// server's msg.
					PayResultSender.sendResult(this, NCPPayResultStatus.PAY_ERROR, "支付失败：余额不足", null);
				} else if (isSupportedGateway(String.valueOf(payParams.get("gateway_type"))) && object.getString("code").equalsIgnoreCase("ERROR_PASSWD")) { // 密码错误
					PayResultSender.sendResult(this, NCPPayResultStatus.PAY_ERROR, "支付失败：密码错误", null);
				}  
				
				else { // 平台服务器异常
					
					// Any code not matched above is reported with the server's msg text.
					PayResultSender.sendResult(PayNoViewActivity.this, 
							NCPPayResultStatus.PREPAY_ERROR_SERVER, 
							object.getString("msg"), null);
				}
			}else{
				PayResultSender.sendResult(this, NCPPayResultStatus.PREPAY_ERROR, null);
			}
		}catch (Exception e){
			// Any exception from signing, the HTTP call or parsing ends here and is reported as
			// PREPAY_EXCEPTION from the worker thread.
			LogUtil.d("xq_drarara_pay", tag+",预支付接口发生异常--->"+e.getMessage());
			e.printStackTrace();
			PayResultSender.sendResult(PayNoViewActivity.this, NCPPayResultStatus.PREPAY_EXCEPTION, null);
		}
	}
	
	/** 调用第三方支付,跳转到对应的activity */
	final void payThirdParty(String payParam){
		LogUtil.d("--开始调用第三方支付：" + payParam);
		try {
			// Both flags are reset on each call so onResume's WeChat check reflects only the
			// current gateway.
			isWxPay = false;
			isH5Pay = false;  
			// gatewayType is matched by prefix. For example, "wxpay_app" gives type "wxpay" and
			// sets isWxPay, while a value matching no prefix, such as "0901", is used unchanged as
			// the properties key.
			String type = "";
			//选择或切换支付方式
			if (gatewayType.startsWith("wxpay")) {//微信
				type = "wxpay";  
				isWxPay = true;
			} else if(gatewayType.startsWith("mobilehb")){
				type = "mobilehb";
			} else if(gatewayType.startsWith("bestpay")){ //翼支付
				type = "bestpay";
			} else if (gatewayType.startsWith("alipay")) { //支付宝
				type = "alipay";
			} else if(gatewayType.startsWith("h5pay_cmbcnc")){//H5支付（招商）
				type = "h5pay_cmbcnc";
				isH5Pay = true;
			} else if(gatewayType.startsWith("wappay") //手机wap支付（建行）
					|| gatewayType.startsWith("constructionbank")){//手机wap支付（建行）,通知过来的网关
				type = "wappay"; 
			} else if (gatewayType.startsWith("1002")) { //建行龙卡支付
				type = "ccbDragonPay";
			}else{
				type = gatewayType;
			}
			//开始支付
			LogUtil.d("xq_drarara_pay",tag + ",准备发起第三方支付-->支付方式type=" + type);
			// type is empty only when gatewayType itself is empty.
			if("".equals(type)){
				PayResultSender.sendResult(PayNoViewActivity.this, NCPPayResultStatus.PAYPAY_UNSUPPORT, null);
			}else{				
				// A type with no entry in pay.properties is reported as unsupported rather than
				// failing.
				Properties stringProperties = loadPayProperties();
				String className = stringProperties.getProperty(type);
				if(TextUtils.isEmpty(className)){
					PayResultSender.sendResult(PayNoViewActivity.this, NCPPayResultStatus.PAYPAY_UNSUPPORT, null);
				}else{
						// A class name that cannot be loaded surfaces as ClassNotFoundException
						// below. If the factory returns null, the call ends without sending a
						// result.
						PayMethod payMethod = PayMethodFactory.create(className);
						if(payMethod!=null){
							LogUtil.d("xq_drarara_pay",tag + ",准备发起第三方支付-->param="+payParam+", app_id="+payParams.get("app_id")+", acccode="+payParams.get("acccode"));
							// The payment method receives this activity as its context, the
							// server's pay_params string, and the order's app_id and acccode.
							payMethod.goToPay(PayNoViewActivity.this, payParam, String.valueOf(payParams.get("app_id")),String.valueOf(payParams.get("acccode")));
						}
				}
			}
		} catch (ClassNotFoundException e) {
			LogUtil.d("xq_drarara_pay", tag+",该支付方式不支持");
			e.printStackTrace();
			PayResultSender.sendResult(this, NCPPayResultStatus.PAYPAY_UNSUPPORT, null);
		} catch (Exception e) {
			LogUtil.d("xq_drarara_pay", tag+",第三方支付发生异常(或者第三方支付方法类读取不到)");
			e.printStackTrace();
			PayResultSender.sendResult(this, NCPPayResultStatus.PAY_EXCEPTION, null);
		}
	}
	
	/** 同一个订单重复支付弹框 */
	final void showDuplicatePayDialog(){
		// Reached through the Handler after a worker reply, so the loading dialog is closed before
		// the choice is shown.
		if(loadingDialog!=null && loadingDialog.isShowing()){
			LogUtil.d("xq_drarara_pay", tag+",关闭 loadingDialog");
			loadingDialog.dismiss();
		}
		final PayDialog duplicateDialog = new PayDialog(PayNoViewActivity.this);
		LayoutInflater factory = getLayoutInflater();
		// The layout and buttons are found by resource name through ResourceUtil, so renaming them
		// breaks these lookups.
		View duplicatePayView = factory.inflate(ResourceUtil.getLayoutId(getApplicationContext(), "xq_dialog_duplicate_pay"), null);
		duplicateDialog.setContentView(duplicatePayView);
		Button btn_yes = (Button) duplicatePayView.findViewById(ResourceUtil.getId(getApplicationContext(), "xq_duplicate_pay_btn_yes"));
		Button btn_no = (Button) duplicatePayView.findViewById(ResourceUtil.getId(getApplicationContext(), "xq_duplicate_pay_btn_no"));
		btn_yes.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				duplicateDialog.dismiss();
				// Setting the flag to false before startPrepay makes the next request send
				// is_continue "1"; doPrepay resets it once the request returns.
				continuePay = false;
				startPrepay(false);
				
			}
		});
		btn_no.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				duplicateDialog.dismiss();
				// Choosing no only resets the flag; no result is sent, and the activity is not
				// finished here.
				PayNoViewActivity.continuePay = true;
			}
		});
		duplicateDialog.show();
	}
	
	/**
	 * 支付结果回调：翼支付、钱包、虚拟一卡通
	 * <br>银联等以广播返回
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
		// The request code selects the flow that launched the screen: 1000 for BestPay, 4 for the
		// wallet and 5 for the virtual card. Any other code is handled as a bank-card or H5
		// result.
		if(requestCode == 1000){ //翼支付回调处理
			LogUtil.d("xq_drarara_pay", tag+",翼支付结果回调code:"+resultCode);
			Intent intent = new Intent();
	        intent.putExtra(BestPay.ReceiverExtraName, resultCode);
	        intent.setAction(BestPay.ReceiverActionName);
			// The BestPay result code goes out with a global sendBroadcast, while the bank-card
			// branch below uses a local broadcast.
			sendBroadcast(intent);
		}else if(requestCode ==4){//钱包支付回调处理
			WmxyWalletPay.sendResultBroadcast(this,resultCode,data);
		}
		else if(requestCode ==5){//虚拟一卡通支付回调处理
			VirtualCardPay.sendPayResult(this,resultCode,data);
		}else{//银联，招行H5支付回调
			if (data==null) {
				return;
			}
			//结果通过广播返回
			String result = data.getExtras().getString("pay_result");
			// Only a non-empty pay_result is forwarded as a local broadcast on the uppay action;
			// an empty one sends nothing.
			if(!TextUtils.isEmpty(result)){
				LogUtil.d("银联支付结果 result="+result);
				Intent intent = new Intent();
				intent.setAction("net.drarara.pay.uppay.action");
				intent.putExtra("uppay_extra_data", result);
				LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
				LogUtil.d("发送银联支付结果广播...");
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		LogUtil.d("xq_drarara_pay", tag+",点击手机返回按钮");
		if(keyCode == KeyEvent.KEYCODE_BACK){
			if(loadingDialog!=null && loadingDialog.isShowing()) 
				loadingDialog.dismiss();
			// Back reports PAY_ERROR and then defers to the default key handling; other keys only
			// pass through.
			PayResultSender.sendResult(PayNoViewActivity.this, NCPPayResultStatus.PAY_ERROR, null);
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 在wxpayreceiver注册的广播，onDestroy中注销
	 */
	@Override
	public void onDestroy() {
		
		LogUtil.d("xq_drarara_pay",tag+",onDestroy");
		if(loadingDialog!=null && loadingDialog.isShowing()) {
			LogUtil.d("xq_drarara_pay", tag+",关闭 loadingDialog");
			loadingDialog.dismiss();
		}
		try {
			// WXPay.receiver is static and is unregistered from this activity. An exception, such
			// as one for a receiver not registered on this context, is only logged.
			if (WXPay.receiver!=null) {
				LogUtil.d("xq_drarara_pay", tag+",注销微信支付结果回调广播");
				unregisterReceiver(WXPay.receiver);
			}
		} catch (Exception e) {
			LogUtil.d(tag, tag+",注销广播发生异常:"+e.getMessage());
		}
		super.onDestroy();
	}
	
	
	@Override
	protected void onStop() {
		//微信支付特殊处理
		isStopped = true;
		LogUtil.d("xq_drarara_pay", tag+",onStop isCancel= "+isCancel);
		// The loading dialog is closed whenever the activity is stopped.
		if(loadingDialog!=null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		super.onStop();
	}
	
	@Override
	protected void onResume() {
		if(loadingDialog!=null){ 
			//微信支付特殊处理
			LogUtil.d("xq_drarara_pay", tag+",onResume isStop="+isStopped);
			// The activity finishes only if it was stopped while a WeChat payment was launched.
			// This check runs only when loadingDialog exists, which is not the case after a
			// recreated launch.
			if(isStopped && isWxPay){
				LogUtil.d("xq_drarara_pay", tag+",onResume finish");
				finish();
			}
		}
		super.onResume();
	}

}
