/*
 * Runs a payment screen from order JSON to a third-party payment call. onCreate checks the network
 * and parses the intent's order JSON into the static payParams map. It may then swap the user
 * session, and it fetches the gateway list on a background thread. A tap on a gateway may prompt
 * for a six-digit card password, then requestPay runs requestPrepay in the background. Results
 * come back to the UI thread through the Handler's message codes 2 to 7, and on success
 * startThirdPay picks a PayMethod class from assets/pay.properties. Final outcomes go to the
 * caller through PayResultSender, and onActivityResult forwards results from the external payment
 * apps as broadcasts.
 */
package net.drarara.pay;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import net.drarara.pay.adapter.ThirdPayWayAdapter;
import net.drarara.pay.business.ChangeUserBusiness;
import net.drarara.pay.business.PayException;
import net.drarara.pay.common.NCPPayResultStatus;
import net.drarara.pay.model.AccountInfo;
import net.drarara.pay.model.SceneInfo;
import net.drarara.pay.model.ThirdPayWayRes;
import net.drarara.pay.paymethod.BestPay;
import net.drarara.pay.paymethod.VirtualCardPay;
import net.drarara.pay.paymethod.WXPay;
import net.drarara.pay.paymethod.WmxyWalletPay;
import net.drarara.pay.paymethod.base.PayMethod;
import net.drarara.pay.paymethod.base.PayMethodFactory;
import net.drarara.pay.utils.Base64Util;
import net.drarara.pay.utils.CryptoUtil;
import net.drarara.pay.utils.HttpUtil;
import net.drarara.pay.utils.IpUtil;
import net.drarara.pay.utils.JsonUtil;
import net.drarara.pay.utils.KeyboardUtil;
import net.drarara.pay.utils.LogUtil;
import net.drarara.pay.utils.NetUtil;
import net.drarara.pay.utils.PrefsUtil;
import net.drarara.pay.utils.ResourceUtil;
import net.drarara.pay.utils.SignUtil;
import net.drarara.pay.utils.ThreadUtil;
import net.drarara.pay.view.LoadingDialog;
import net.drarara.pay.view.PasswordEditText;
import net.drarara.pay.view.PayDialog;
import net.drarara.pay.webview.WebViewActivity;

/**
 * 支付界面
 */
public class PayMainActivity extends Activity {

	final String tag = this.getClass().getSimpleName();
	/**
	 * Holds every top-level key of the order JSON. Because it is static, it is shared with any
	 * other instance. The item click adds gateway_type and gateway_id to it, and requestPrepay and
	 * startThirdPay read it back.
	 */
	public static HashMap<String, Object> payParams;
	
	public LinearLayout loadingLayout;/*载入状态view*/
	public LinearLayout contentLayout;/*内容View*/
	public LinearLayout errorLayout;/*错误状态View*/
	public ImageView backButton;
	public TextView errorText;/*错误信息*/
	public TextView orderNameText;/**支付业务名*/
	public TextView orderMoneyText;/*显示订单金额的View*/
	public ListView payWayList;/*支付方式列表*/
	LoadingDialog loadingDialog;
	ThirdPayWayAdapter payWayAdapter;
	/**
	 * Set by the list item click. requestPrepay reads its gateway_reserved JSON, and startThirdPay
	 * reads its gateway_type, so both need a selection first.
	 */
	ThirdPayWayRes selectedWay;
	/**
	 * Filled only when the password box reaches six characters. requestPrepay sends it encrypted,
	 * and only for bankpay gateway types.
	 */
	String payPassword = "";
	/**
	 * 是否是第一次支付
	 */
	static boolean isFirstAttempt = true;
	
	/**
	 * 多用户平台业务处理类
	 */
	ChangeUserBusiness businessHandler;
	
	
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout and view ids are looked up by name through ResourceUtil, so every name used
		// in this class must exist in the app's resources.
		LogUtil.d("xq_drarara_pay",tag+",进入有支付界面Activity--->onCreate1");
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		businessHandler = new ChangeUserBusiness(PayMainActivity.this);
		LogUtil.d("xq_drarara_pay",tag+",进入有支付界面Activity--->onCreate");
		setContentView(ResourceUtil.getLayoutId(getApplicationContext(), "xq_select_payway"));
		loadingDialog = new LoadingDialog(this);
		initViews();
		
		// Without a network the result is sent at once and no parameters are loaded, so the screen
		// stays on its loading view.
		if(!NetUtil.isNetworkAvailable(PayMainActivity.this)){
			PayResultSender.sendResult(PayMainActivity.this,NCPPayResultStatus.NETERROR,null);
		}else{
			loadPayParams();
		}
	}
	
	@Override
	protected void onDestroy() {
		LogUtil.d("xq_drarara_pay",tag+",onDestroy");
		if(loadingDialog!=null && loadingDialog.isShowing()){
			LogUtil.d("xq_drarara_pay", tag+",关闭 loadingDialog");
			loadingDialog.dismiss();
		}
		// Unregistering a receiver that was never registered throws in Android. The catch only
		// logs it, so destroy always reaches super.onDestroy.
		try{
			if(WXPay.receiver!=null){
				LogUtil.d("xq_drarara_pay", tag+",注销微信支付结果回调广播");
				this.unregisterReceiver(WXPay.receiver);
			}
		}catch(Exception e){
			LogUtil.d(tag,tag+",注销广播发生异常:"+e.getMessage());
		}
		super.onDestroy();
	}

	/**
	 * 请输密码话框页面代码
	 */
	final void showBankPwdDialog() {
		final PayDialog pDialog = new PayDialog(this);
		View view = getLayoutInflater().inflate(ResourceUtil.getLayoutId(getApplicationContext(), "xq_dialog_bankpay_pwd"),null);
		pDialog.setContentView(view);
		ImageButton btn_close_btn = (ImageButton) view.findViewById(ResourceUtil.getViewId(getApplicationContext(), "xq_dialog_psw_iv_closebtn"));
		TextView tv_money = (TextView) view.findViewById(ResourceUtil.getViewId(getApplicationContext(), "xq_dialog_psw_tv_money"));
		// total_fee is in the smallest unit and is divided by 100 as a float. For example "1050"
		// shows "10.5元" and "100" shows "1.0元".
		tv_money.setText(Float.parseFloat(payParams.get("total_fee").toString()) / 100 + "元");
		final PasswordEditText pay_edittext = (PasswordEditText) view.findViewById(ResourceUtil.getViewId(getApplicationContext(), "xq_dialog_psw_inputview"));
		pay_edittext.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				// Fires as soon as the sixth character is typed, with no confirm button. It closes
				// this dialog, shows the loader and sends the prepay request with that password.
				if (s.length() == 6) {
					KeyboardUtil.hideSoftInput(pay_edittext, PayMainActivity.this);
					payPassword = pay_edittext.getText().toString();
					pDialog.dismiss();
					loadingDialog.show();
					requestPay(true);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		btn_close_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing only dismisses the dialog and hides the keyboard. No result is sent, so
				// the user can pick a gateway again.
				pDialog.dismiss();
				KeyboardUtil.hideSoftInput(pay_edittext, PayMainActivity.this);
			}
		});
		pDialog.show();
	}
	
	/**
	 * 密码错误后提示框页面代码
	 */
	final void showRetryDialog() {
		final PayDialog pDialog = new PayDialog(this);
		View view = this.getLayoutInflater().inflate(ResourceUtil.getLayoutId(getApplicationContext(), "xq_dialog_password_error"),null);
		pDialog.setContentView(view);
		Button close_btn = (Button) view.findViewById(ResourceUtil.getViewId(getApplicationContext(), "xq_dialog_error_btn"));
		TextView view_title1 = (TextView) view.findViewById(ResourceUtil.getViewId(getApplicationContext(), "xq_dialog_error_msg"));
		// Shown on handler code 5, when a bankpay prepay reply's msg starts with "password_error".
		// "重试" reopens the password dialog for a new entry.
		view_title1.setText(getResources().getString(ResourceUtil.getStringId(getApplicationContext(), "xq_password_error_alert_msg")));
		close_btn.setText("重试");
		close_btn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				pDialog.dismiss();
				showBankPwdDialog();
			}
		});
		pDialog.show();
	}
	
	/**
	 * 余额不足提示框页面代码
	 */
	final void showPasswordErrorDialog() {
		final PayDialog pDialog = new PayDialog(this);
		View view = this.getLayoutInflater().inflate(ResourceUtil.getLayoutId(getApplicationContext(), "xq_dialog_password_error"),null);
		pDialog.setContentView(view);
		Button close_btn = (Button) view.findViewById(ResourceUtil.getViewId(getApplicationContext(), "xq_dialog_error_btn"));
		TextView view_title1 = (TextView) view.findViewById(ResourceUtil.getViewId(getApplicationContext(), "xq_dialog_error_msg"));
		// Shown on handler code 6, when the bankpay reply msg contains "余额不足". It uses the same
		// layout as the retry dialog, but its button only closes it.
		view_title1.setText(getResources().getString(ResourceUtil.getStringId(getApplicationContext(), "xq_money_not_enough_alert_msg")));
		close_btn.setText("确定");
		close_btn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				pDialog.dismiss();
			}
		});
		pDialog.show();
	}

	/**
	 * 重复支付提示框
	 */
	final void showDuplicatePayDialog(){
		if(loadingDialog !=null && loadingDialog.isShowing()){
			LogUtil.d("xq_drarara_pay",tag+",关闭 loadingDialog");
			loadingDialog.dismiss();
		}
		final PayDialog pDialog = new PayDialog(this);
		View view=PayMainActivity.this.getLayoutInflater().inflate(ResourceUtil.getLayoutId(getApplicationContext(), "xq_dialog_duplicate_pay"), null);
		pDialog.setContentView(view);
		Button btn_yes = (Button) view.findViewById(ResourceUtil.getViewId(getApplicationContext(), "xq_duplicate_pay_btn_yes"));
		Button btn_no = (Button) view.findViewById(ResourceUtil.getViewId(getApplicationContext(), "xq_duplicate_pay_btn_no"));
		btn_yes.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				pDialog.dismiss();
				// Setting this to false makes the next prepay send is_continue="1", which confirms
				// the repeat payment. requestPrepay sets it back to true once the reply arrives.
				isFirstAttempt = false;
				LogUtil.d("xq_drarara_pay",tag+",点击确认支付按钮");
				requestPay(true);
			}
		});
		btn_no.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				LogUtil.d("xq_drarara_pay",tag+",点击取消支付按钮");
 				pDialog.dismiss();
 				// Declining keeps is_continue at "0" and sends no result, leaving the user on the
 				// gateway list.
 				isFirstAttempt = true;
			}
		});
		pDialog.show();
	}
	
	/**
	 * Built while the Activity is constructed on the main thread, so it runs on the main looper.
	 * The background calls in loadPayWays and requestPrepay touch views only through it. Codes: 2
	 * list loaded, 3 list failed (obj is an NCPPayResultStatus), 4 prepay succeeded (obj is the
	 * pay_params string), 5 wrong password, 6 low balance, 7 order already has a payment.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 2://获取支付方式列表成功
				showPayWayPage();
				if(loadingDialog!=null && loadingDialog.isShowing()){
					loadingDialog.dismiss();
				}
				break;
			case 3:
				NCPPayResultStatus status = (NCPPayResultStatus)msg.obj;
				LogUtil.d("xq_drarara_pay",tag+",支付方式获取失败--->{errCode="+status.errCode()+", errMsg="+status.errMsg()+", errStr="+status.errStr() + "}");
				showErrorPage(status.errMsg());
				if(loadingDialog!=null && loadingDialog.isShowing()){
					loadingDialog.dismiss();
				}
				break;
			case 4://获取到支付参数,所有都分准备完毕
				// A null pay_params becomes "" so that startThirdPay always gets a String.
				String payParam = (msg.obj==null ? "" : (String)msg.obj);
				startThirdPay(payParam);
				break;
			case 5:
				showRetryDialog();
				if(loadingDialog!=null&&loadingDialog.isShowing()){
					loadingDialog.dismiss();
				}
				break;
			case 6:
				showPasswordErrorDialog();
				if(loadingDialog!=null&&loadingDialog.isShowing()){
					loadingDialog.dismiss();
				}
				break;
			case 7:
				showDuplicatePayDialog();
				break;
			default:
				break;
			}
			return false;
		}
	});
	
	/**
	 * 初始化界面
	 */
	private void initViews() {
		// Only the loading view starts out visible. showPayWayPage and showErrorPage later switch
		// which of the three layouts is shown.
		loadingLayout = (LinearLayout) findViewById(ResourceUtil.getViewId(getApplicationContext(), "xq_payway_ll_loadingview"));
		loadingLayout.setVisibility(View.VISIBLE);
		backButton = (ImageView)findViewById(ResourceUtil.getViewId(getApplicationContext(), "xq_payway_img_head_back"));
		contentLayout = (LinearLayout) findViewById(ResourceUtil.getViewId(getApplicationContext(), "xq_payway_ll_contentview"));
		contentLayout.setVisibility(View.GONE);
		errorLayout = (LinearLayout) findViewById(ResourceUtil.getViewId(getApplicationContext(), "xq_payway_ll_errorview"));
		errorLayout.setVisibility(View.GONE);
		errorText = (TextView) findViewById(ResourceUtil.getViewId(getApplicationContext(), "xq_payway_tv_errortext"));
		orderNameText = (TextView) findViewById(ResourceUtil.getViewId(getApplicationContext(), "xq_payway_tv_ordername"));
		orderMoneyText = (TextView) findViewById(ResourceUtil.getViewId(getApplicationContext(), "xq_payway_tv_ordermoney"));
		payWayList = (ListView) findViewById(ResourceUtil.getViewId(getApplicationContext(), "xq_payway_lv_thirdpayway"));
		payWayAdapter = new ThirdPayWayAdapter(getBaseContext());
		payWayList.setAdapter(payWayAdapter);
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				LogUtil.d("xq_drarara_pay",tag+",点击支付SDK页面返回按钮");
				finish();
			}
		});
	}
	
	/**
	 * 解析支付参数
	 */
	private void loadPayParams() {
		String param = getIntent().getStringExtra(DrararaPay.NCPPayIntentExtraOrderParam);
		LogUtil.d("xq_drarara_pay",tag+",收到的支付业务参数--->"+param);
		// An empty or missing extra sends PARAM_NULL and never builds payParams, so nothing after
		// this reads it.
		if (TextUtils.isEmpty(param)) {
			PayResultSender.sendResult(PayMainActivity.this,NCPPayResultStatus.PARAM_NULL,null);
		} else {
			payParams = new HashMap<String, Object>();
			JSONObject object = JSONObject.parseObject(param);
			// Values keep their fastjson types (numbers stay numbers). They are read later through
			// String.valueOf or toString, so a missing key becomes the text "null".
			for (Object key : object.keySet()) {
				Object value = object.get(key);
				payParams.put((String) key, value);
			}
			
			/*
			 * 开启检查token,需要切换用户
			 */
			if (DrararaPay.isCheckToken()) {
				// With token checking on, saved account JSON must exist and must carry a non-empty
				// source and host_token before any network call is made.
				String param_2 = PrefsUtil.getAccountInfo(this);
				LogUtil.d(tag, "收到的支付账户参数");
				if (TextUtils.isEmpty(param_2)) {
					PayResultSender.sendResult(PayMainActivity.this,NCPPayResultStatus.PARAM_NULL,null);
				} else {
					final AccountInfo info = JSONObject.parseObject(param_2, AccountInfo.class);

					if (info!=null && !TextUtils.isEmpty(info.getSource())
							&& !TextUtils.isEmpty(info.getHost_token())) {
						ThreadUtil.execute(new Runnable() {

							@Override
							public void run() {
								try {
									String app_id = String.valueOf(payParams.get("app_id"));
									// changeUser runs its network call on this worker thread. When
									// it returns false, this runnable stops without loading
									// gateways. A thrown PayException sends its own status and
									// message to the caller.
									if (!businessHandler.changeUser(app_id,info)) {
										return;
									}
								} catch (PayException e) {
									PayResultSender.sendResult(PayMainActivity.this,
											e.getStatus(), e.getMessage(), null);
									return;
								} catch (ParseException e) {
									e.printStackTrace();
									LogUtil.d(tag,"交换用户返回结果解析异常--->"
											+ e.getMessage());
									PayResultSender.sendResult(PayMainActivity.this,
											NCPPayResultStatus.CHANGEUSER_EXCEPTION,null);
									return;
								}
								// Only reached after a successful user switch, so the gateway
								// request uses the token set by that switch.
								loadPayWays();
							}
						});
					} else {
						LogUtil.d(tag,"解析支付业务参数错误：source,source_unique不能为空");
						PayResultSender.sendResult(PayMainActivity.this,
								NCPPayResultStatus.PARAM_EXCEPTION, null);
					}
				}
			} else {
				// 获取支付方式列表
				ThreadUtil.execute(new Runnable() {
					@Override
					public void run() {
						loadPayWays();
					}
				});

			}
		}
	}

	
	/**
	 * 显示支付方式列表
	 */
	 final void showPayWayPage() {
		LogUtil.d("xq_drarara_pay",tag+",初始化页面");
		loadingLayout.setVisibility(View.GONE);
		errorLayout.setVisibility(View.GONE);
		contentLayout.setVisibility(View.VISIBLE);
		// Needs accdescrp and total_fee in the order JSON. Without either, toString throws on the
		// UI thread.
		orderNameText.setText(payParams.get("accdescrp").toString());
		orderMoneyText.setText((Float.parseFloat(payParams.get("total_fee").toString()) / 100) + "元");
		payWayList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				selectedWay = (ThirdPayWayRes)payWayAdapter.getItems().get(position);
				// Disabled gateways ignore taps. No payment is started and selectedWay keeps the
				// tapped item.
				if(selectedWay.getGateway_disable()!=null && "true".equals(selectedWay.getGateway_disable())){
					return;
				}
				payParams.put("gateway_type", selectedWay.getGateway_type());
				payParams.put("gateway_id", selectedWay.getGateway_id());
				
				LogUtil.d("xq_drarara_pay",tag+",选择支付方式id="+selectedWay.getGateway_id()+", type="+selectedWay.getGateway_type()+", name="+selectedWay.getGateway_name()+", disable="+selectedWay.getGateway_disable());
				//判断gateway_disable的值
				if(!"true".equals(selectedWay.getGateway_disable())){
					// bankpay* types ask for the password first, and requestPay then runs from the
					// password watcher. Every other type requests the prepay at once.
					if(isBankPay(selectedWay.getGateway_type())){//如果是签约银行卡支付，弹出密码框
						LogUtil.d("xq_drarara_pay",tag+",签约银行卡支付,弹密码框");
						if(loadingDialog!=null && loadingDialog.isShowing()){
							loadingDialog.dismiss();
						}
						showBankPwdDialog();
					}else{
						requestPay(true);
					}
				}
			}
		});
	}

	/**
	 * 请求预支付  prepay_order
	 */
	final void requestPrepay() {
		try {
			String nonceStr = NetUtil.getNonceStr();// 随机字符串
			Map<String, String> map = new HashMap<String, String>();
			// The norce_str key spelling and the field set are part of the request as sent. The
			// signature is computed over exactly this map, so any key changed here changes the
			// sign.
			map.put("ver", "12.0");// 接口版本号
			map.put("app_id",String.valueOf(payParams.get("app_id")));
			map.put("acccode",String.valueOf(payParams.get("acccode")));// 商户号
			map.put("merchant_olid",String.valueOf(payParams.get("merchant_olid")));// 商户流水号
			map.put("gateway_id",String.valueOf(payParams.get("gateway_id")));// 支付方式id
			map.put("gateway_type",String.valueOf(payParams.get("gateway_type")));// 支付方式type
			map.put("order_no", String.valueOf(payParams.get("order_no")));
			map.put("olid",String.valueOf(payParams.get("olid")));
			map.put("norce_str", nonceStr);			// 随机字符串
			// "1" only right after the user confirms the repeat-payment dialog. Every other
			// request sends "0".
			map.put("is_continue", isFirstAttempt ? "0" : "1");		// 是否继续支付,0否，1是
			map.put("token",PrefsUtil.getToken(PayMainActivity.this));// 用户token
			map.put("ip",IpUtil.getLocalIpAddress());// 获得本机iP地址
			
			SceneInfo sceneInfo = new SceneInfo();
			map.put("senceno", sceneInfo.toString());
			
			// For bank cards, otherinfo is the gateway's reserved JSON, or an empty object, plus a
			// password field. That field is the password bytes in CryptoUtil.CHARSET, encrypted
			// with the public key string resource, then Base64 encoded.
			if(isBankPay(String.valueOf(payParams.get("gateway_type")))){
				JSONObject objectInfo = JSONObject.parseObject(selectedWay.getGateway_reserved());
				if(objectInfo==null){
					objectInfo = new JSONObject();
				}
				String key = getResources().getString(ResourceUtil.getStringId(getApplicationContext(), "xq_drarara_pay_cert_publickey"));
				objectInfo.put("password", Base64Util.encode(CryptoUtil.encryptByPublicKey(payPassword.getBytes(CryptoUtil.CHARSET), key)));
				map.put("otherinfo", objectInfo.toJSONString());
			}
			
			// The sign is computed before the sign key is added, so it covers only the fields
			// above. It must stay after every other put.
			String sign = SignUtil.sign(map,DrararaPay.getPayKey()); // 签名
			map.put("sign", sign);
			
			String url = DrararaPay.getPayDomain() + "/prepay_order";
			// 日志中不输出用户token
			Map<String, String> logMap = new HashMap<String, String>(map);
			logMap.remove("token");
			LogUtil.d("xq_drarara_pay",tag+",预支付接口入参--->"+JsonUtil.toJson(logMap));
			// 请求预支付接口
			Map<String, String> result = HttpUtil.post(url, map);
			// Reset as soon as the call returns, so is_continue="1" covers only the one confirmed
			// retry.
			isFirstAttempt = true;
			if (result != null) {
				String resultSign = result.get("sign"); // 返回的签名
				String resultStr = result.get("result"); // 返回的业务结果
				// The reply is accepted as authentic only when the sign field equals the locally
				// computed sign of the result string with the same pay key. A success reply with a
				// bad sign becomes PAY_FORBIDDEN.
				boolean isSignRight = (resultSign != null && resultStr != null && resultSign.equals(SignUtil.sign(resultStr,DrararaPay.getPayKey()))); // 验证签名是否正确
				LogUtil.d("xq_drarara_pay",tag+",预支付接口返回结果--->"+ resultStr);
				
				final JSONObject resultsetJsonObject = JSONObject.parseObject(resultStr);
				String resultCode = resultsetJsonObject.getString("code");
				final String resultMsg = resultsetJsonObject.getString("msg");
				String gateway_type = String.valueOf(map.get("gateway_type"));
				// Branches are tested in this order, so the code checks come before the msg-text
				// checks. For example, a bankpay reply whose code is "other_isapply" shows the
				// duplicate dialog even when its msg starts with "password_error".
				if ("adapter_close".equals(resultCode)) { //新平台服务器出现异常，客户端切换回老平台
					// Replaces the pay domain with the one in the library's string resource and
					// ends this payment. Later calls through DrararaPay.getPayDomain use the new
					// domain.
					DrararaPay.setPaymentDomain(getString(net.drarara.pay.lib.R.string.xq_drarara_pay_domain));//设置为老平台地址
					LogUtil.d("新平台服务器出现异常，切换回老平台:"+DrararaPay.getPayDomain());
					PayResultSender.sendResult(PayMainActivity.this,NCPPayResultStatus.PAY_HAS_PROBLEM,resultMsg,null);
				}else if ("success".equalsIgnoreCase(resultCode)) {
					if (isSignRight) {
						// Stores business_no before the third-party call begins. requestPay clears
						// it at the start of every request, so a stored value always comes from
						// the latest successful prepay.
						PrefsUtil.putString(PayMainActivity.this, "xq_drarara_pay_businessno",resultsetJsonObject.getString("business_no"));
						handler.sendMessage(handler.obtainMessage(4,resultsetJsonObject.getString("pay_params")));
					} else {
						PayResultSender.sendResult(PayMainActivity.this,NCPPayResultStatus.PAY_FORBIDDEN,null);
					}
				} else if ("NOT_EXIST_TOKEN".equalsIgnoreCase(resultCode) || "INVALID_TOKEN".equalsIgnoreCase(resultCode)) {
					// Clears the stored token so that the next session cannot reuse a token the
					// server rejected.
					PrefsUtil.saveToken(PayMainActivity.this, "");
					PayResultSender.sendResult(PayMainActivity.this,	NCPPayResultStatus.NOT_EXIST_TOKEN,	null);
				}else if("other_isapply".equals(resultCode)){
					handler.sendMessage(handler.obtainMessage(7, ""));
				}else if(isBankPay(gateway_type) && resultMsg.startsWith("password_error")){//密码错误
					handler.sendMessage(handler.obtainMessage(5,null));
				}else if(isBankPay(gateway_type) && resultMsg.contains("余额不足")){//余额不足
					handler.sendMessage(handler.obtainMessage(6,null));
				}else if(isPasswordFreeType(gateway_type) && "UNBIND_ACCOUNT".equalsIgnoreCase(resultCode)){
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							//未绑定账号
							AlertDialog.Builder dialog=new AlertDialog.Builder(PayMainActivity.this);
							dialog.setMessage(resultMsg);
							dialog.setPositiveButton("是", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface p1, int p2) {
								JSONObject object = JSONObject.parseObject(resultsetJsonObject.getString("pay_params"));
								String bindurl = object.getString("bindurl");
								// "是" opens the bindurl from pay_params in a WebView and at the
								// same time reports PAYERROR_BYCANCEL, so this payment ends either
								// way.
								WebViewActivity.open(PayMainActivity.this, "", bindurl);
								PayResultSender.sendResult(PayMainActivity.this, NCPPayResultStatus.PAYERROR_BYCANCEL, null);
							}
							});
							dialog.setNeutralButton("否", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									PayResultSender.sendResult(PayMainActivity.this, NCPPayResultStatus.PAYERROR_BYCANCEL, null);
								}
							});
							dialog.show();
						}
					});

				}else {
					PayResultSender.sendResult(PayMainActivity.this,NCPPayResultStatus.PREPAY_ERROR_SERVER,resultMsg,null);
				}
			} else {
				PayResultSender.sendResult(PayMainActivity.this,NCPPayResultStatus.PREPAY_ERROR,null);
			}
		} catch (Exception e) {
			LogUtil.d("xq_drarara_pay",tag+",预支付接口发生异常--->"+e.getMessage());
			e.printStackTrace();
			// Any exception in building, signing, sending or parsing ends the payment with
			// PREPAY_EXCEPTION.
			PayResultSender.sendResult(PayMainActivity.this,NCPPayResultStatus.PREPAY_EXCEPTION,null);
		}
	}
	
	
	/**
	 * 发起第三方支付
	 * @param payparams 第三方支付参数，json字符串形式
	 */
	final void startThirdPay(String payparams) {
		try{
			// Prefixes fold gateway variants into one key of assets/pay.properties. For example
			// "wxpay_app" becomes "wxpay", "constructionbank_x" becomes "wappay" and "1002x"
			// becomes "ccbDragonPay". Any other type is looked up unchanged.
			String type = selectedWay.getGateway_type();
			if(type.startsWith("wxpay")){
				type = "wxpay";
			}
			else if(type.startsWith("mobilehb")){
				type = "mobilehb";
			}else if(type.startsWith("bestpay")){
				type= "bestpay";
			}else if(type.startsWith("alipay")){
				type = "alipay";
			}else if(type.startsWith("bankpay")){
				type = "bankpay";
			}else if(type.startsWith("h5pay_cmbcnc")){
				type = "h5pay_cmbcnc";
			}else if(type.startsWith("wappay")||type.startsWith("constructionbank")){
				type = "wappay";
			}else if(type.startsWith("1002")){
				type = "ccbDragonPay";
			}
			
			if ("".equals(type)) {
				PayResultSender.sendResult(PayMainActivity.this,	NCPPayResultStatus.PAYPAY_UNSUPPORT,null);
			} else {
				// The h5pay_cmbcnc type has its loader closed here. Other types leave the loader
				// showing when the PayMethod starts.
				if("h5pay_cmbcnc".equals(type) && loadingDialog!=null && loadingDialog.isShowing()){
					LogUtil.d("xq_drarara_pay", tag+",关闭 loadingDialog");
					loadingDialog.dismiss();
				}
				Properties prop = loadProperties();
				String className=prop.getProperty(type);
				// The properties value is a class name, created through PayMethodFactory. A
				// ClassNotFoundException from it is reported as PAYPAY_UNSUPPORT, and other
				// failures as PAY_EXCEPTION.
				PayMethod payMethod = PayMethodFactory.create(className);
				if(TextUtils.isEmpty(className)){
					PayResultSender.sendResult(PayMainActivity.this,NCPPayResultStatus.PAYPAY_UNSUPPORT,null);
				}else{
					if(payMethod!=null){
						LogUtil.d("xq_drarara_pay", tag+",准备发起第三方支付-->param="+payparams+", app_id="+payParams.get("app_id")+", acccode="+payParams.get("acccode"));
						// Passes the raw pay_params JSON from the prepay reply, along with app_id
						// and acccode from the order, to the chosen method.
						payMethod.pay(this, payparams,String.valueOf(payParams.get("app_id")), String.valueOf(payParams.get("acccode")));
					}
				}
			}
		}catch(ClassNotFoundException e){
			LogUtil.d("xq_drarara_pay", tag+",该支付方式不支持");
			e.printStackTrace();
			PayResultSender.sendResult(PayMainActivity.this,NCPPayResultStatus.PAYPAY_UNSUPPORT,null);
		}catch (Exception e) {
			LogUtil.d("xq_drarara_pay", tag+",第三方支付发生异常");
			e.printStackTrace();
			PayResultSender.sendResult(PayMainActivity.this,NCPPayResultStatus.PAY_EXCEPTION,null);
		}
	}
	
	/**
	 * Runs on a worker thread, either straight after parsing or after the user switch. It fetches
	 * the gateway list with a signed GET and replies to the UI through handler codes 2 and 3.
	 * Token and domain errors end the payment directly.
	 */
	final void loadPayWays(){
		try {
			String nonceStr = NetUtil.getNonceStr();// 随机字符串
			Map<String, String> map = new HashMap<String, String>();
			map.put("ver", "12.0");// 接口版本号
			map.put("olid", String.valueOf(payParams.get("olid")));
			map.put("merchant_olid", String.valueOf(payParams.get("merchant_olid")));// 商户流水号
			map.put("app_id", String.valueOf(payParams.get("app_id")));
			map.put("acccode",String.valueOf(payParams.get("acccode")));// 商户号
			map.put("order_no",String.valueOf(payParams.get("order_no")));
			map.put("norce_str", nonceStr); 			// 随机字符串
			map.put("token",PrefsUtil.getToken(PayMainActivity.this));// 用户token
			
			// Signed the same way as the prepay request, over every field placed in the map before
			// it.
			map.put("sign", SignUtil.sign(map,DrararaPay.getPayKey())); // 签名

			String url = DrararaPay.getPayDomain() + "/get_gateways_self";
			// 日志中不输出用户token
			Map<String, String> logMap = new HashMap<String, String>(map);
			logMap.remove("token");
			LogUtil.d("xq_drarara_pay", tag+",获取支付方式列表url--->"+url+JsonUtil.toJson(logMap));
			Map<String, String> result = HttpUtil.get(url, map);
			if(result!=null){
				String resultSign = result.get("sign"); // 返回的签名
				String resultResult = result.get("result"); // 返回的业务结果
				boolean isSignRight = (resultSign != null && resultResult != null && resultSign.equals(SignUtil.sign(resultResult,DrararaPay.getPayKey()))); // 验证签名是否正确
				LogUtil.d("xq_drarara_pay", tag+",支付方式列表获取结果--->"+resultResult);
				JSONObject object = JSONObject.parseObject(resultResult);
				// A reply whose result field does not parse to an object shows PAYWAY_RESULTNULL
				// on the error page, not the list.
				if (object==null) {
					handler.sendMessage(handler.obtainMessage(3,NCPPayResultStatus.PAYWAY_RESULTNULL));
				} else if("adapter_close".equals(object.getString("code"))){
					DrararaPay.setPaymentDomain(getString(net.drarara.pay.lib.R.string.xq_drarara_pay_domain));//尝试调老平台的地址
					LogUtil.d("新平台服务器出现异常，切换回老平台:"+DrararaPay.getPayDomain());
					PayResultSender.sendResult(PayMainActivity.this,NCPPayResultStatus.PAY_HAS_PROBLEM,object.getString("msg"),null);
				}else if ("success".equals(object.getString("code"))) {
					if(isSignRight){
						// The adapter gets its items here, on the worker thread. Message 2 then
						// makes the list visible. An empty or null gateways array sends no message
						// at all.
						ArrayList<ThirdPayWayRes> resList = (ArrayList<ThirdPayWayRes>) JSON.parseArray(object.getString("gateways"), ThirdPayWayRes.class);
						if(resList!=null && resList.size()>0){
							payWayAdapter.setItems(resList);
							handler.sendMessage(handler.obtainMessage(2,resList));
						}
					}else{
						handler.sendMessage(handler.obtainMessage(3,NCPPayResultStatus.PAYWAY_FORBIDDEN));
					}
				}else if ("NOT_EXIST_TOKEN".equalsIgnoreCase(object.getString("code")) || "INVALID_TOKEN".equalsIgnoreCase(object.getString("code"))) {
					PrefsUtil.saveToken(PayMainActivity.this, "");
					PayResultSender.sendResult(PayMainActivity.this, NCPPayResultStatus.NOT_EXIST_TOKEN,null);
				}else {
					// Any other code shows PAYWAY_ERROR_SERVER on the error page. The server's msg
					// is not shown.
					handler.sendMessage(handler.obtainMessage(3,NCPPayResultStatus.PAYWAY_ERROR_SERVER));
				}
			}else{
				handler.sendMessage(handler.obtainMessage(3,NCPPayResultStatus.PAYWAY_RESULTNULL));
			}
		}catch (Exception e) {
			LogUtil.d("xq_drarara_pay",	tag+",获取支付方式列表发生异常--->"+e.getMessage());
			e.printStackTrace();
			handler.sendMessage(handler.obtainMessage(3,NCPPayResultStatus.PAYWAY_EXCEPTION));
		} 
	}
	
	/**
	 * 显示提示界面
	 * @param errMsg 错误信息
	 */
	final void showErrorPage(String errMsg){
		contentLayout.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.GONE);
		errorText.setText(errMsg);
		// The error text is made visible here, since only its parent layout is switched in
		// initViews.
		errorText.setVisibility(View.VISIBLE);
		errorLayout.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 加载插件的配置文件
	 * @return
	 * @throws IOException
	 */
	private Properties loadProperties() throws IOException{
		Properties prop = new Properties();
		// Reads pay.properties from the host app's assets on every third-party start. The stream
		// is passed to Properties.load, and an IOException from opening it is caught in
		// startThirdPay.
		InputStream in = getAssets().open("pay.properties");
		prop.load(in);
		return prop;
	}
	
	final void requestPay(boolean isLoading){
		//清空上一笔支付的商户流水号
		PrefsUtil.putString(PayMainActivity.this, "xq_drarara_pay_businessno","");
		// Every call in this class passes true. The loader is shown on the calling UI thread
		// before the network work moves to ThreadUtil.
		if(isLoading)
			loadingDialog.showWithMessage("正在请求支付...");
		ThreadUtil.execute(new Runnable() {
			@Override
			public void run() {
					requestPrepay();
				}
		});
	}
	
	final Boolean isBankPay(String gatewayType){
		// Throws on null, and startThirdPay and requestPrepay pass types taken from the selected
		// gateway or from payParams.
		return gatewayType.startsWith("bankpay");
	}
	
	public static boolean isUnionPayType(String gatewayType){
		return "1301".equals(gatewayType);
	}

	public static boolean isPasswordFreeType(String gatewayType){
		// "0901" and the UnionPay code "1301" are the types whose UNBIND_ACCOUNT reply leads to
		// the bind dialog.
		return "0901".equals(gatewayType) || isUnionPayType(gatewayType);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		LogUtil.d("xq_drarara_pay",tag+",点击手机返回按钮");
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 1000 is the BestPay request and is rebroadcast with the raw resultCode. 4 and 5 go to
		// the wallet and virtual-card helpers. Any other code with extras is treated as the
		// pay_result string reply.
		if(requestCode==1000){
			LogUtil.d("xq_drarara_pay",tag+",翼支付结果回调code:"+resultCode);
			Intent resultIntent = new Intent();
			resultIntent.putExtra(BestPay.ReceiverExtraName, resultCode);
			resultIntent.setAction(BestPay.ReceiverActionName);
			this.sendBroadcast(resultIntent);
		}else if(requestCode==4){
			WmxyWalletPay.sendResultBroadcast(this, resultCode, data);
		}else if(requestCode==5){
			VirtualCardPay.sendPayResult(this, resultCode, data);
		}else if (data != null) {
			Bundle bundle = data.getExtras();
			String result = bundle == null ? null : bundle.getString("pay_result");
			// Replies without a pay_result string are dropped, so no broadcast is sent for them.
			if (TextUtils.isEmpty(result)) {
				return;
			}
			LogUtil.d("银联支付结果 result="+result);
			Intent intent = new Intent();
			intent.setAction("net.drarara.pay.uppay.action");
			intent.putExtra("uppay_extra_data", result);
			// Sent through LocalBroadcastManager, so only receivers registered in this app process
			// with the "net.drarara.pay.uppay.action" action get the result.
			LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
			LogUtil.d("发送银联支付结果广播...");
		}
	}
}
