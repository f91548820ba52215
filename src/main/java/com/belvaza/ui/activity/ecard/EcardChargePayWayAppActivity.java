/*
 * Drives the e-card recharge screen where the user picks a payment method for the amount passed in
 * the launching intent. onCreate loads the logged-in user and card data, binds two lists (bank
 * transfer and third-party gateways), then initFromIntent shows one or both sections by cardType
 * and the user's flags and requests their data. The third-party path launches the external pay app
 * via callThirdWay with payRequestCode and a 180 s timer; onActivityResult cancels the timer and
 * queries order status. The bank path collects a card password and sends a signed request through
 * submitCharge. Helper listeners, callbacks and timer tasks receive this activity and share its
 * fields (money, payId, thirdWayOrder, the dialogs and timers).
 */
package com.belvaza.ui.activity.ecard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.drarara.android.sdk.pay.NewCapPay;

import com.alibaba.fastjson.JSONObject;
import com.drarara.mobile.ncp.im.entities.LogInfo;
import com.drarara.mobile.ncp.im.entities.PayLogInfo;
import com.drarara.qhus.R;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.common.utils.MD5;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.db.LogDao;
import com.belvaza.ecard.model.GetMyCardAndOtherCardInfoResult;
import com.belvaza.rest.entities.ecard.EcardReqData;
import com.belvaza.rest.entities.ecard.LoginEcardInfoResult;
import com.belvaza.rest.entities.ecard.PayResult;
import com.belvaza.rest.entities.ecard.ThirdChargeReqData;
import com.belvaza.rest.entities.ecard.ThirdGetStatusReqData;
import com.belvaza.rest.entities.ecard.ThirdGetWaysReqData;
import com.belvaza.rest.entities.ecard.ThirdPayWay;
import com.belvaza.rest.entities.ecard.ThirdWayOrderInfo;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.common.AppBaseActivity;
import com.belvaza.ui.widget.MyDialog;
import com.belvaza.ui.widget.PasswordInputView;
import com.belvaza.utils.KeyboardUtils;
import com.belvaza.utils.Logger2;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Timer;

/**
 * 充值支付方式选择
 */
@Deprecated
public class EcardChargePayWayAppActivity extends AppBaseActivity {
	/**
	 * The activity itself, used as the Context for the pay SDK launch and the keyboard helper.
	 */
	Context context = this;
	
	private TextView moneyText;
	private TextView nameText;
	
	LinearLayout quancunLayout;
	LinearLayout thirdWayLayout;
	
	private ListView quancunList;
	private ListView thirdWayList;		
	BankPayWayAdapter quancunAdapter;
	ThirdPayWayAdapter thirdWayAdapter;
	
	boolean flag = true;
	
	private static int defaultWayType = 1;
	
	
	private LoginUserResult loginUser;
	private String dpcode;
	private String customerId;
	
	int loadingFlag = 0;
	int state = 0;
	
	private boolean unusedFlag2 = true;
	ThirdWayOrderInfo thirdWayOrder;
	ThirdPayWay selectedPayWay;
	String money;
	String payId;
	/** The card password typed for the current bank recharge. */
	String payPassword;
	String unusedText1;

	String payType;
	
	MyDialog messageDialog;
	MyDialog passwordDialog;
	MyDialog retryDialog;
	MyDialog giveUpDialog;
	
	boolean unusedFlag3 = false;

	Timer orderTimeoutTimer;
	Timer statusPollTimer;
	Timer retryTimer;
	
	private GetMyCardAndOtherCardInfoResult.Card_Modle cardModel;
	private String userAppCfgId;
	/**
	 * Static, so the value outlives this instance; onCreate only overwrites it when the intent
	 * carries a non-null cardInfo, otherwise the previous launch's value stays.
	 */
	private static int cardType;
	/**
	 * Request code for the external pay app; onActivityResult branches on it to query the order
	 * status.
	 */
	int payRequestCode = 7701;
	
	/**
	 * Request code for the success page; an OK result under it makes this activity finish with OK
	 * as well.
	 */
	private int successRequestCode = 7702;
	
	/**
	 * Registered in onCreate for the pay SDK's six actions and unregistered in onDestroy, so it
	 * lives only as long as this activity.
	 */
	private BroadcastReceiver payReceiver = new PayBroadcastReceiver(this);

	int requestCode = 7600;
	
	static String messageAppLaunchFailed = "支付APP启动失败";
	static String messageNetworkError = "网络异常，请重新设置网络";
	static String messageStatusNotFound = "查不到支付状态，请稍后查看";
	static String messagePayIncomplete = "支付未完成，或您取消了支付";
	static String messagePayFailed = "支付失败";	
	
	static int secondWayType = 2;
	
	Handler handler = new AppThirdPayWayHandler(this);	
	
	@Override
	protected void onCreate() {
		// customerId starts from the logged-in e-card info, but the card passed in the intent
		// overrides it, so the selected card wins.
		loginUser = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);	
		if (BeanFactoryHelper.getInstance().getBean(LoginEcardInfoResult.class) != null) {
			dpcode = BeanFactoryHelper.getInstance().getBean(LoginEcardInfoResult.class).getDpcode();
			customerId = BeanFactoryHelper.getInstance().getBean(LoginEcardInfoResult.class).getCustomerid();
		}	
		
		if (getIntent().getExtras() != null) {
			if (getIntent().getExtras().containsKey("cardInfo")) {
				GetMyCardAndOtherCardInfoResult.Card_Modle cardInfo = (GetMyCardAndOtherCardInfoResult.Card_Modle) getIntent().getExtras().get("cardInfo");
				if (cardInfo != null) {
					customerId = cardInfo.getEcardCustomerid();
					cardType = cardInfo.getType();
				}
			}
		}

		// Views must be bound first because initFromIntent writes into the name, money and layout
		// views.
		bindViews();
		initFromIntent();
		
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(NewCapPay.installAction);
		intentFilter.addAction(NewCapPay.errorAction);
		intentFilter.addAction(NewCapPay.downOverAction);
		intentFilter.addAction(NewCapPay.netErrorAction);
		intentFilter.addAction(NewCapPay.existAction);
		intentFilter.addAction(NewCapPay.updateAction);
		registerReceiver(this.payReceiver, intentFilter);

	}

	@Override
	public void onDestroy() {
		unregisterReceiver(this.payReceiver);
		super.onDestroy();
	}

	private void bindViews() {
		moneyText = (TextView) getViewById(R.id.tv_ecard_charge_jine);
		nameText = (TextView) getViewById(R.id.tv_ecard_charge_name);
		
		thirdWayLayout = (LinearLayout) getViewById(R.id.llChargeWay_thirdway);
		quancunLayout = (LinearLayout) getViewById(R.id.llChargeWay_quancun);
			
		quancunList = (ListView) getViewById(R.id.lv_chargeway_quancun);
		thirdWayList = (ListView) getViewById(R.id.lv_chargeway_thirdway);
		
		// Each list gets its own adapter and click listener; the listeners receive this activity
		// so they can start the bank or third-party flow.
		quancunAdapter = new BankPayWayAdapter(getBaseContext());
		quancunList.setAdapter(quancunAdapter);
		thirdWayAdapter = new ThirdPayWayAdapter(getBaseContext());
		thirdWayList.setAdapter(thirdWayAdapter);
		quancunList.setOnItemClickListener(new AppBankPayWayClickListener(this));
		thirdWayList.setOnItemClickListener(new AppThirdPayWayClickListener(this));
	}

	public void requestThirdWays() {

		ThirdGetWaysReqData params = new ThirdGetWaysReqData();
		params.setIdType(cardType);
		// userAppCfgId must be a decimal long here; Long.parseLong throws NumberFormatException on
		// null or non-numeric text.
		params.setUserappcfg_id(Long.parseLong(userAppCfgId));
		params.setVer(2);
		requestRemoteText(params, getBaseContext(), new GatewayListCallback2(this));
			
		
	}


	final void openSuccessPage() {
		Bundle bundle = new Bundle();
		// The amount is shown with two decimals, and requesting a result lets onActivityResult
		// finish this screen once the success page returns OK.
		bundle.putString("money", formatMoney(money));
		bundle.putString("paywayId", payId);
		openActivtyForResult(EcardChargeSuccessActivity.class, bundle, successRequestCode);
	}

	final void startStatusThread() {

		
		// new Handler() binds to the calling thread's Looper, so this must run on a thread that
		// has one, such as the main thread.
		Handler handler = new Handler();
		Thread timeoutThread = new TimeoutThread(this, handler);
		timeoutThread.start();
		
	}

	final void scheduleStatusCheck() {
		
		statusPollTimer = new Timer();
		
		// One-shot task after 90 000 ms; a fresh Timer is created on each call.
		long delay = 90L*1000L;
		Handler handler = new Handler();
		statusPollTimer.schedule(new ProgressTimeoutTimerTask(this, handler), delay);

	}
	
	final void scheduleOrderTimeout() {
		
		orderTimeoutTimer = new Timer();
		
		// One-shot 180 000 ms guard on the pay app; onActivityResult cancels it when the app
		// returns under payRequestCode.
		long delay = 180L*1000L;
		Handler handler = new Handler();		
		orderTimeoutTimer.schedule(new AppInstallTimerTask(this, handler), delay);

	}

	private void queryPayStatus(String orderNo, String fee) {

		// Only the order number goes into the status request; the callback receives this activity
		// to act on the answer.
		ThirdGetStatusReqData params = new ThirdGetStatusReqData(orderNo);		
		requestRemoteText(params, getBaseContext(), new PayStatusCallback(this));

	}
	
	protected void showRetryDialog(String msg) {
		if (retryDialog == null)
			retryDialog = new MyDialog(this);
		
		retryDialog.setContent(msg);
		retryDialog.setDividerLineVisible(true);
		// The positive slot carries the cancel label and the negative slot the retry label, so
		// each listener is tied to its slot, not to the word shown.
		retryDialog.setPositiveButton("取消", new CancelDialogClickListener(this));
		retryDialog.setNegativeButton("重试", new ConfirmDialogClickListener(this));
		retryDialog.show();
	}

	protected void showGiveUpDialog() {
		if (giveUpDialog == null)
			giveUpDialog = new MyDialog(this);
		
		giveUpDialog.setContent("是否放弃本次交易");
		giveUpDialog.setDividerLineVisible(true);
		// Answering yes closes the transaction through PaySuccessCloseListener; no just dismisses
		// the dialog.
		giveUpDialog.setNegativeButton("是", new PaySuccessCloseListener(this));
		giveUpDialog.setPositiveButton("否", new DismissDialogClickListener2(this));
		giveUpDialog.show();
	}

	final void callThirdWay(ThirdWayOrderInfo orderInfo) {

		// Kept so onActivityResult can still query status by this order when the pay app returns
		// no data or a non-OK result.
		thirdWayOrder = orderInfo;
		System.out.println("&&&&&&&&&&&&&&&&&++++callThirdWay++++&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&");
		System.out.println(orderInfo.toString());
								
		// The order's toString text is the payload handed to the pay app, and the result comes
		// back under payRequestCode.
		NewCapPay.startPay(context, orderInfo.toString(), this.payRequestCode);

		scheduleOrderTimeout();
	}

	protected void requestThirdCharge(ThirdPayWay way) {
		System.out.print("&&&&&&&&&&&&&&&&\n");
		ThirdChargeReqData params = new ThirdChargeReqData();
		params.setOpfare(money);
		params.setGateway_id(way.getGateway_id());
		params.setGateway_type(way.getGateway_type());
		// The card configuration id is sent only when one was passed in; otherwise the server uses
		// the single-card default.
		if (!TextUtils.isEmpty(userAppCfgId)) {
			Logger2.debug("多卡模式");
			params.setUserappcfg_id(Long.parseLong(userAppCfgId));
		}
		showProgressDialog("订单生成中，请稍候");
		params.setVer(2);
		params.setIdType(cardType);
		requestRemoteText(params, getBaseContext(), new ThirdChargeCallback(this));
	}

	final void requestToken() {
		// The progress dialog appears only when loadingFlag is nonzero; with the initial 0 the
		// token is fetched silently.
		if (loadingFlag != 0)
			showProgressDialog("正在进行加密···");
		
		JSONObject params = new JSONObject();
		EcardReqData reqData = new EcardReqData("GetToken", params);
		// The configuration id is added only for multi-card users who also have one set.
		if (loginUser.isMoreCard()){
			if (!TextUtils.isEmpty(userAppCfgId)) {
				reqData.setUserappcfg_id(Long.parseLong(userAppCfgId));
			}
		}
		requestRemoteText(reqData, getBaseContext(), new AppEcardResultCallback(this));

	}

	final void showHelpDialog(String msg) {
		MyDialog dialog = new MyDialog(this);
		dialog.setContent(msg);
		dialog.setDividerLineVisible(true);
		dialog.setNegativeButton("查看帮助", new HelpClickListener(this));
		dialog.setPositiveButton("取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	final void submitCharge(String dicode_customerid, String md5Pwd, String bankid) {

		// The id must be longer than 14 digits: for "12345678901234" + "1000", t1 = 12345678901234
		// and t2 = 1000; exactly 14 characters leaves an empty tail and BigInteger throws
		// NumberFormatException.
		BigInteger t1 = new BigInteger(dicode_customerid.substring(0, 14));
		BigInteger t2 = new BigInteger(dicode_customerid.substring(14, dicode_customerid.length()));
		
		// The key is the MD5 of dpcode, customerId, bankid, money and t1 − t2 concatenated as
		// text; with the example above the last part is "12345678900234". longValue keeps only the
		// low 64 bits, so a tail beyond long range wraps.
		String key = MD5.encode(dpcode + customerId + bankid + money + (t1.longValue() - t2.longValue()));
		
		JSONObject params = new JSONObject();
		params.put("bankId", bankid);
		params.put("money", money);
		// The value passed in goes through MD5.encode once more before it is sent.
		params.put("md5password", MD5.encode(md5Pwd));
		params.put("key", key);
		EcardReqData reqData = new EcardReqData("T01007", params);
		
		if (loginUser.isMoreCard()){
			if (!TextUtils.isEmpty(userAppCfgId)) {
				reqData.setUserappcfg_id(Long.parseLong(userAppCfgId));
			}
		}
		
		// The password dialog is dismissed before the progress dialog so the two are not shown
		// together.
		if (passwordDialog != null)
			passwordDialog.dismiss();
		
		showProgressDialog("圈存进行中，请稍候");
		requestRemoteText(reqData, getBaseContext(), new QuancunResultCallback(this));
		
	}

	public void queryOrderStatus(String dicode_customerid) {
		BigInteger t1 = new BigInteger(dicode_customerid.substring(0, 14));
		BigInteger t2 = new BigInteger(dicode_customerid.substring(14, dicode_customerid.length()));
		
		// Same key scheme as submitCharge but without bankid and money.
		String key = MD5.encode(dpcode + customerId + (t1.longValue() - t2.longValue()));
		
		JSONObject params = new JSONObject();
		params.put("key", key);
		EcardReqData reqData = new EcardReqData("S01034", params);
		
		if (loginUser.isMoreCard()){
			if (!TextUtils.isEmpty(userAppCfgId)) {
				reqData.setUserappcfg_id(Long.parseLong(userAppCfgId));
			}
		}
		requestRemoteText(reqData, getBaseContext(), new AppBankListCallback(this));		

	}

	protected void showConfirmDialog(int i, String reason) {

		// The dialog is created once and reused, so a later call replaces the content and the
		// button listener with the new code i.
		if (messageDialog == null)
			messageDialog = new MyDialog(this);
		
		messageDialog.setContent(reason);
		messageDialog.setDividerLineVisible(true);
		messageDialog.setNegativeButton("确定", new ExitResultClickListener(this, i));
		messageDialog.show();
	}

	
	@Override
	protected int setContentViewId() {
		return R.layout.ecard_charge_payway;
	}	
	
	protected void showPasswordDialog() {

		if (passwordDialog == null)
			passwordDialog = new MyDialog(this);
		
		// A new password view is inflated on each call and replaces the dialog's custom view, so
		// earlier input does not carry over.
		View passwordView = getLayoutInflater().inflate(R.layout.dialog_ecard_charge_pwd, null);
		passwordDialog.setCustomView(passwordView);
		passwordDialog.setTitleCentered(false);
		
		ImageButton imbtnBack = (ImageButton) passwordView.findViewById(R.id.imbtnBack);
		TextView tvMoney = (TextView) passwordView.findViewById(com.belvaza.hce.R.id.tvMoney);
		tvMoney.setText(formatMoney(money) + "元");
		PasswordInputView pivPassword = (PasswordInputView) passwordView
				.findViewById(R.id.etpassword);
		pivPassword.addTextChangedListener(new PasswordTextWatcher(this, pivPassword));

		imbtnBack.setOnClickListener(new PasswordConfirmClickListener2(this,
				pivPassword));
		passwordDialog.show();
		KeyboardUtils.showKeyboard(pivPassword, context);

	}

	// 获取充值方式
	private void initFromIntent() {
		
		setTitleMessage("选择支付方式");
		setBaseBackButtonShow(true);
		
		if (getIntent().getExtras() != null) {
			if (getIntent().getExtras().containsKey("cardInfo")) {
				cardModel = (GetMyCardAndOtherCardInfoResult.Card_Modle) getIntent().getExtras().getSerializable("cardInfo");
				nameText.setText(cardModel.getSchoolName()+"\t\t"+cardModel.getName());
			}
		}		
		
		if (getIntent().getExtras() != null) {	
			if (getIntent().getExtras().containsKey("userappcfg_id")) {
				userAppCfgId = getIntent().getExtras().getString("userappcfg_id");
			}				
		}
		
		if (getIntent().getExtras() != null) {
			if (getIntent().getExtras().containsKey("money")) {
				money = getIntent().getExtras().getString("money");				
				moneyText.setText(formatMoney(money) + "元");
			}
		}

		// Only a toast; the method still goes on to evaluate cardType.
		if (!loginUser.isHasRecharge() && !loginUser.isHaveThirdPay()) {
			showToastMessage("本校暂未开通此功能~");
		}

		// Type 0 shows each section only when the user has that feature; type 1 shows only
		// third-party gateways; any other value changes no visibility and requests nothing.
		if (cardType == 0) {
			if (loginUser.isHasRecharge()) {
				quancunLayout.setVisibility(View.VISIBLE);
				requestToken();
			} else {
				quancunLayout.setVisibility(View.GONE);
			}
			if (loginUser.isHaveThirdPay()) {
				thirdWayLayout.setVisibility(View.VISIBLE);
				requestThirdWays();
			} else {
				thirdWayLayout.setVisibility(View.GONE);
			}
		} else if (1 == cardType) {
			quancunLayout.setVisibility(View.GONE);
			thirdWayLayout.setVisibility(View.VISIBLE);
			requestThirdWays();
		}
		
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

        // -1 is Activity.RESULT_OK.
        if ((requestCode == this.payRequestCode) && (resultCode == -1)) {
          if (this.orderTimeoutTimer != null) {
            this.orderTimeoutTimer.cancel();

            closeProgressDialog();
          }
          // Without result data the stored order identifies the payment; with data the order
          // number is read from the SDK's JSON result extra.
          if (data == null)
          {
        	  closeProgressDialog();
            queryPayStatus(this.thirdWayOrder.getOrder_no(), this.thirdWayOrder.getTotal_fee());
          } else {
            // The JSON is parsed into PayResult, and its order number is used for the status
            // query.
            PayResult payResult = JSONObject.parseObject(data.getStringExtra(NewCapPay.resultExtraKey), PayResult.class);

            queryPayStatus(payResult.getOrder_no(), payResult.getTotal_fee());
          }
        } else if ((requestCode == this.payRequestCode) && (resultCode != -1))
        {

          if (this.orderTimeoutTimer != null) {
            this.orderTimeoutTimer.cancel();

            closeProgressDialog();
          }

          closeProgressDialog();
          // A cancelled or failed return still queries status, since the order may have been paid
          // before the app closed.
          queryPayStatus(this.thirdWayOrder.getOrder_no(), this.thirdWayOrder.getTotal_fee());
        }
        else if ((requestCode == this.successRequestCode) && (resultCode == -1))
        {
          // Passes the success page's OK up to this screen's caller.
          setResult(-1);
          finish();
        }

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Back is consumed and asks whether to abandon the transaction instead of leaving at once.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.showGiveUpDialog();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	void savePayLog(boolean isSucc) {
		LogDao logDao = new LogDao();
		LogInfo info = new LogInfo();
		PayLogInfo payLogInfo = new PayLogInfo();
		LoginUserResult userInfo = BeanFactoryHelper.getInstance().getBean(ApplicationPreference.class).getUserInfo();
		info.setUserID(userInfo.getId() + "");
		// The amount is parsed as float and truncated toward zero, so "12.50" is logged as 12.
		payLogInfo.setMoney((long)Float.parseFloat(money));
		payLogInfo.setPayId(payId);
		payLogInfo.setSucc(isSucc);
		payLogInfo.setPayTpye(payType);
		payLogInfo.setSuccessStamp(Calendar.getInstance().getTimeInMillis());
		String results = JSONObject.toJSON(payLogInfo).toString();
		Logger2.writeFileAsync("------保存支付日期：" + results);
		// Stored under log type 7 with the current time and the JSON of payLogInfo.
		logDao.insertLog(userInfo.getId() + "", System.currentTimeMillis(), 7, "", "", "", results);
	}	
	
	private String formatMoney(String money) {
		// Always two decimals; DecimalFormat rounds half-even by default, so "5" gives "5.00" and
		// "12.345" gives "12.34". money must be a decimal string.
		BigDecimal bd = new BigDecimal(money);
		DecimalFormat df = new DecimalFormat("0.00");
		return df.format(bd).toString();
	}
	


}
