/*
 * Runs the charge-payment screen for a card or account top-up: it shows the amount and offers a
 * list of bank transfers, a list of third-party gateways, or both. onCreate reads the login beans
 * and the intent's card, then initViews must build the lists before loadIntentData fills the
 * labels and sends the token and gateway requests. Responses arrive in separate callback classes
 * that hold this activity and use its shared fields (money, userAppCfgId, cardType, payWayId,
 * payType, thirdWayOrder). A gateway payment launches the payment SDK with request 7701, and
 * onActivityResult logs the outcome and queries the order status.
 */
package com.belvaza.ui.activity.ecard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.drarara.mobile.ncp.im.entities.LogInfo;
import com.drarara.mobile.ncp.im.entities.PayLogInfo;
import com.drarara.qhus.R;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.common.utils.MD5;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.db.LogDao;
import com.belvaza.ecard.dialog.ChargeDialogHelper;
import com.belvaza.ecard.model.GetMyCardAndOtherCardInfoResult.Card_Modle;
import com.belvaza.rest.entities.Constants;
import com.belvaza.rest.entities.ecard.EcardReqData;
import com.belvaza.rest.entities.ecard.LoginEcardInfoResult;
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

import net.drarara.pay.DrararaPay;
import net.drarara.pay.common.NCPPayResp;
import net.drarara.pay.common.NCPPayResultStatus;

@Deprecated
public class EcardChargePayWayActivity extends AppBaseActivity {
	/**
	 * Not read by any method in this class.
	 */
	static int TYPE_ACCOUNT = 2;
	/**
	 * Static, so every instance of this activity shares it. 0 lets loadIntentData show each
	 * section per the user's flags, and TYPE_CARD shows only gateways. The value also goes to the
	 * gateway requests as idType.
	 */
	private static int cardType = 0;
	private static int TYPE_CARD = 1;
	/**
	 * Passed to KeyboardUtils when the password dialog opens.
	 */
	Context context = this;
	LinearLayout quancunLayout, thirdWayLayout;
	BankPayWayAdapter quancunAdapter;
	ThirdPayWayAdapter thirdWayAdapter;
	boolean flag = true;
	private TextView amountView, nameView;
	private ListView quancunList, thirdWayList;
	private LoginUserResult loginUser;
	MyDialog passwordDialog, errorDialog, retryDialog, abandonDialog;
	private String dpCode, customerId, userAppCfgId;
	String money;
	// 回参
	String payOrderInfo, payWayId, payType;

	// 不为0时请求令牌会显示进度框，默认为0
	int pendingRequests = 0;
	int state = 0;
	private boolean initialized = true;
	// 记录错误状态
	boolean hasError = false;
	// 选中的卡
	private Card_Modle selectedCard;
	/**
	 * Handler bound to this activity through ThirdPayWayHandler.
	 */
	Handler handler = new ThirdPayWayHandler(this);

	// 选中的getway
	ThirdPayWay selectedThirdWay;
	// 第三方下单返回
	ThirdWayOrderInfo thirdWayOrder;
	/**
	 * Inside onActivityResult, the parameter of the same name hides this field.
	 */
	int requestCode = 7600;
	// 充值成功页
	private static final int REQUEST_CODE_CHARGE_SUCCESS = 7702;

	/**
	 * 调起第三方
	 * 
	 * @param info
	 */
	void callThirdWay(ThirdWayOrderInfo info) {
		// Gateway launch: the order's toString() text is both logged and sent to the SDK under
		// request code 7701, which onActivityResult matches to read the result.
		Logger2.writeFileAsync("&&&&&&&&&&&&&&&&&++++callThirdWay++++&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&");

		Logger2.writeFileAsync(info.toString());

		DrararaPay.sendPay(this, info.toString(), 7701);
	}

	final void submitCharge(String accountkey, String md5passwd, String bankid) {
		// accountkey is split after 14 characters, and the difference of the two parts goes into
		// the key. For example, "12345678901234" + "5" gives 12345678901229. A key shorter than 14
		// characters throws StringIndexOutOfBoundsException, and a non-digit part throws
		// NumberFormatException.
		BigInteger paramInt1 = new BigInteger(accountkey.substring(0, 14));
		BigInteger paramInt2 = new BigInteger(accountkey.substring(14, accountkey.length()));
		// Signed key = MD5 of dpCode, customerId, bank id, money and that difference, in that
		// order. A null dpCode or customerId is concatenated as the text "null".
		String opkey = dpCode + customerId + bankid + money + (paramInt1.longValue() - paramInt2.longValue());
		opkey = MD5.encode(opkey);

		JSONObject params = new JSONObject();
		params.put("bankId", bankid);
		params.put("money", money);
		// The password argument is hashed once more here before it is sent.
		params.put("md5password", MD5.encode(md5passwd));
		params.put("key", opkey);
		EcardReqData reqData = new EcardReqData("T01007", params);

		// 多卡模式
		if (loginUser.isMoreCard() && !TextUtils.isEmpty(userAppCfgId)) {
			Logger2.errorMessage("多卡模式");
			reqData.setUserappcfg_id(Long.parseLong(userAppCfgId));
		}
		// The password dialog is closed first, so only the progress dialog is left on screen while
		// QuancunPayCallback waits.
		if (passwordDialog != null)
			passwordDialog.dismiss();

		showProgressDialog("圈存进行中，请稍候");
		requestRemoteText(reqData, getBaseContext(), new QuancunPayCallback(this));
	}

	/**
	 * Writes one payment record to the local log store: the login user's id, the amount, the
	 * gateway id and type, the success flag and the current time, serialized as JSON under log
	 * type 7.
	 */
	private void savePayLog(boolean tag) {
		LogInfo logInfo = new LogInfo();
		PayLogInfo payInfo = new PayLogInfo();
		ApplicationPreference applicationPreference = BeanFactoryHelper.getInstance().getBean(ApplicationPreference.class);
		LoginUserResult loginUserResult = applicationPreference.getUserInfo();
		logInfo.setUserID(String.valueOf(loginUserResult.getId()));
		// The amount is parsed as a float and cast to long, which drops the fraction. For example,
		// "12.50" is stored as 12.
		payInfo.setMoney((long) Float.parseFloat(money));
		payInfo.setPayId(payWayId);
		payInfo.setSucc(tag);
		payInfo.setPayTpye(payType);
		payInfo.setSuccessStamp(Calendar.getInstance().getTimeInMillis());
		String payLog = JSONObject.toJSON(payInfo).toString();
		Logger2.writeFileAsync("------保存支付日期：" + payLog);
		new LogDao().insertLog(String.valueOf(loginUserResult.getId()), System.currentTimeMillis(), 7, "", "", "", payLog);
	}

	/**
	 * 
	 * @param money
	 *            金额
	 */
	private String formatMoney(String money) {
		// Always two decimals: "5" becomes "5.00" and "12.5" becomes "12.50". A null or
		// non-numeric amount throws.
		BigDecimal intMoney = new BigDecimal(money);
		DecimalFormat decimalFormat = new DecimalFormat("0.00");

		return decimalFormat.format(intMoney).toString();
	}

	/**
	 * 第三方支付查询
	 * 
	 * @param order_no
	 */
	private void queryPayStatus(String order_no) {
		ThirdGetStatusReqData payAccount = new ThirdGetStatusReqData(order_no);
		// PayResultCallback receives the status of this order number.
		requestRemoteText(payAccount, getBaseContext(), new PayResultCallback(this));
	}

	/**
	 * Each extra is read only if present. Without "money", both the amount label and money stay
	 * unset.
	 */
	private void loadIntentData() {
		setTitleMessage("选择支付方式");
		setBaseBackButtonShow(true);
		// 卡充值。根据类型显示不同的信息
		if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("cardInfo")) {
			selectedCard = (Card_Modle) getIntent().getExtras().getSerializable("cardInfo");
			nameView.setText(selectedCard.getSchoolName() + "\t\t" + selectedCard.getName());
		}
		if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("userappcfg_id")) {
			userAppCfgId = getIntent().getExtras().getString("userappcfg_id");
		}

		// 金额
		if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("money")) {
			money = getIntent().getExtras().getString("money");
			amountView.setText(formatMoney(money) + "元");
		}

		// When both flags are false, the user sees a toast, and with cardType 0 both sections are
		// then hidden.
		if (!loginUser.isHasRecharge() && !loginUser.isHaveThirdPay()) {
			showToastMessage("本校暂未开通此功能~");
		}
		// 渲染页面
		if (cardType == 0) {
			if (loginUser.isHasRecharge()) {
				quancunLayout.setVisibility(View.VISIBLE);
				// 请求圈存方式
				requestToken();
			} else {
				quancunLayout.setVisibility(View.GONE);
			}
			if (loginUser.isHaveThirdPay()) {
				thirdWayLayout.setVisibility(View.VISIBLE);
				// 请求第三方渠道
				requestThirdWays();
			} else {
				thirdWayLayout.setVisibility(View.GONE);
			}
		} else if (TYPE_CARD == cardType) {
			quancunLayout.setVisibility(View.GONE);
			thirdWayLayout.setVisibility(View.VISIBLE);
			// 请求第三方渠道
			requestThirdWays();
		}
	}

	/**
	 * 请求圈存所需的令牌
	 */
	final void requestToken() {
		// pendingRequests starts at 0, so the first call from loadIntentData shows no progress
		// dialog.
		if (pendingRequests != 0) {
			showProgressDialog("正在进行加密···");
		}
		// The token request has empty params. It carries only the config id in multi-card mode,
		// and EcardChargePayCallback handles the reply.
		EcardReqData reqData = new EcardReqData("GetToken", new JSONObject());

		// 多卡模式
		if (loginUser.isMoreCard() && !TextUtils.isEmpty(userAppCfgId)) {
			reqData.setUserappcfg_id(Long.parseLong(userAppCfgId));
		}

		requestRemoteText(reqData, getBaseContext(), new EcardChargePayCallback(this));
	}

	final void openSuccessPage() {
		final Bundle bundle = new Bundle();
		// The success page gets the formatted amount and the selected gateway id. A RESULT_OK
		// return under REQUEST_CODE_CHARGE_SUCCESS closes this page with RESULT_OK.
		bundle.putString("money", formatMoney(money));
		bundle.putString("paywayId", payWayId);
		// 进入成功页面
		openActivtyForResult(EcardChargeSuccessActivity.class, bundle, REQUEST_CODE_CHARGE_SUCCESS);
	}

	/**
	 * Must run before loadIntentData, which writes to these views. Both click listeners hold this
	 * activity so a tapped row can start its payment path.
	 */
	private void initViews() {
		amountView = (TextView) getViewById(R.id.tv_ecard_charge_jine);
		nameView = (TextView) getViewById(R.id.tv_ecard_charge_name);
		thirdWayLayout = (LinearLayout) getViewById(R.id.llChargeWay_thirdway);
		quancunLayout = (LinearLayout) getViewById(R.id.llChargeWay_quancun);
		quancunList = (ListView) getViewById(R.id.lv_chargeway_quancun);
		thirdWayList = (ListView) getViewById(R.id.lv_chargeway_thirdway);
		quancunAdapter = new BankPayWayAdapter(getBaseContext());
		quancunList.setAdapter(quancunAdapter);
		thirdWayAdapter = new ThirdPayWayAdapter(getBaseContext());
		thirdWayList.setAdapter(thirdWayAdapter);

		quancunList.setOnItemClickListener(new BankPayWayClickListener(this));
		thirdWayList.setOnItemClickListener(new ThirdPayWayClickListener(this));
	}

	/**
	 * 请求第三方渠道
	 */
	public void requestThirdWays() {
		ThirdGetWaysReqData reqData = new ThirdGetWaysReqData();
		reqData.setIdType(cardType);
		reqData.setType("4");
		// Unlike the other requests, this one parses the config id unconditionally, so the
		// userappcfg_id extra must be a numeric string or parseLong throws.
		reqData.setUserappcfg_id(Long.parseLong(userAppCfgId));
		reqData.setVer(2);
		requestRemoteText(reqData, getBaseContext(), new GatewayListCallback(this));
	}

	/**
	 * One error dialog is reused. Its single button is bound to FinishWithResultClickListener with
	 * the given resultCode.
	 */
	protected void showErrorDialog(int resultCode, String content) {
		if (errorDialog == null) {
			errorDialog = new MyDialog(this);
		}
		errorDialog.setContent(content);
		errorDialog.setDividerLineVisible(true);
		errorDialog.setNegativeButton("确定", new FinishWithResultClickListener(this, resultCode));
		errorDialog.show();
	}

	/**
	 * 请求第三方下单
	 * 
	 * @param thirdWay
	 */
	protected void startThirdCharge(final ThirdPayWay thirdWay) {
		System.out.print("&&&&&&&&&&&&&&&&\n");
		ThirdChargeReqData payInfo = new ThirdChargeReqData();
		payInfo.setOpfare(money);
		payInfo.setGateway_id(thirdWay.getGateway_id());
		payInfo.setGateway_type(thirdWay.getGateway_type());

		// Here the config id is attached whenever it is present, without the multi-card check the
		// bank requests use.
		if (!TextUtils.isEmpty(userAppCfgId)) {
			Logger2.errorMessage("多卡模式");
			payInfo.setUserappcfg_id(Long.parseLong(userAppCfgId));
		}

		payInfo.setType("4");
		showProgressDialog("订单生成中，请稍候");
		payInfo.setVer(2);
		payInfo.setIdType(cardType);
		// OrderCallback receives the created order.
		requestRemoteText(payInfo, getBaseContext(), new OrderCallback(this));
	}

	public void queryAccount(String accountkey) {
		BigInteger paramInt1 = new BigInteger(accountkey.substring(0, 14));
		BigInteger paramInt2 = new BigInteger(accountkey.substring(14, accountkey.length()));
		// Same key scheme as submitCharge but without bank id and money: MD5 of dpCode, customerId
		// and the difference of the key's two parts. BankListCallback receives the reply.
		String opkey = dpCode + customerId + (paramInt1.longValue() - paramInt2.longValue());
		opkey = MD5.encode(opkey);

		JSONObject params = new JSONObject();
		params.put("key", opkey);
		EcardReqData reqData = new EcardReqData("S01034", params);

		if (loginUser.isMoreCard() && !TextUtils.isEmpty(userAppCfgId)) {
			reqData.setUserappcfg_id(Long.parseLong(userAppCfgId));
		}

		requestRemoteText(reqData, getBaseContext(), new BankListCallback(this));
	}

	/**
	 * 输入密码dialog，用于圈存支付
	 */
	protected void showPasswordDialog() {
		if (passwordDialog == null) {
			passwordDialog = new MyDialog(this);
		}
		// A fresh content view is inflated on every call and replaces the previous one in the
		// reused dialog, so listeners are reattached each time.
		View contentView = getLayoutInflater().inflate(R.layout.dialog_ecard_charge_pwd, null);
		passwordDialog.setCustomView(contentView);
		passwordDialog.setTitleCentered(false);

		ImageButton imgBtnBack = (ImageButton) contentView.findViewById(R.id.imbtnBack);

		// This id comes from a different R class than the other views in this file.
		TextView money_tx = (TextView) contentView.findViewById(com.belvaza.hce.R.id.tvMoney);
		money_tx.setText(formatMoney(money) + "元");

		PasswordInputView inputView = (PasswordInputView) contentView.findViewById(R.id.etpassword);
		// Both the text watcher and the back-button listener receive the input view so they can
		// read the typed password.
		inputView.addTextChangedListener(new PasswordTextWatcher(this, inputView));
		imgBtnBack.setOnClickListener(new PasswordConfirmClickListener(this, inputView));
		passwordDialog.show();
		KeyboardUtils.showKeyboard(inputView, context);
	}

	protected void showRetryDialog(String msg) {

		if (retryDialog == null) {
			retryDialog = new MyDialog(this);
		}
		retryDialog.setContent(msg);
		retryDialog.setDividerLineVisible(true);
		// The "取消" label sits on the positive button and "重试" on the negative one. Their listeners
		// follow those labels.
		retryDialog.setPositiveButton("取消", new CloseDialogClickListener(this));
		retryDialog.setNegativeButton("重试", new CloseDialogRefreshClickListener(this));
		retryDialog.show();
	}

	/**
	 * Shown instead of leaving the page when the back key is pressed. "是" goes to
	 * ExitPayClickListener and "否" goes to DismissDialogClickListener.
	 */
	protected void showAbandonDialog() {
		if (abandonDialog == null) {
			abandonDialog = new MyDialog(this);
		}
		abandonDialog.setContent("是否放弃本次交易");
		abandonDialog.setDividerLineVisible(true);
		abandonDialog.setNegativeButton("是", new ExitPayClickListener(this));
		abandonDialog.setPositiveButton("否", new DismissDialogClickListener(this));
		abandonDialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logger2.writeFileAsync(
				"&&&&&&&&&&&&&&&&&++++resultCode：" + resultCode + "&&&&&&&&&&&&&&&&&++++data：" + data + "++++&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&");

		switch (requestCode) {
		case REQUEST_CODE_CHARGE_SUCCESS:
			if (resultCode == RESULT_OK) {
				// 充值成功页返回，关闭当前页
				this.setResult(RESULT_OK);
				this.finish();
			}
			break;
		case 7701:
			// Only a RESULT_OK result that carries the SDK's result extra is parsed. A RESULT_OK
			// result without that extra falls through with no action.
			if (resultCode == RESULT_OK && data.getExtras().containsKey(DrararaPay.NCPPayIntentExtraResult)) {
				closeProgressDialog();
				// 获取支付接口返回的提示信息
				data.getStringExtra(DrararaPay.NCPPayIntentExtraResult);
				Logger2.writeFileAsync(data.getStringExtra(DrararaPay.NCPPayIntentExtraResult));
				try {
					// 获取支付接口返回的信息
					NCPPayResp payResp = JSONObject.parseObject(data.getStringExtra(DrararaPay.NCPPayIntentExtraResult),
							NCPPayResp.class);
					// Success is stored in the log and then confirmed by querying the order
					// status. This requires thirdWayOrder to have been set before the SDK was
					// launched.
					if (payResp != null && payResp.getErrCode() == NCPPayResultStatus.SUCCESS.errCode()) {
						// 保存数据库
						savePayLog(true);
						// 查询支付结果
						queryPayStatus(thirdWayOrder.getOrder_no());
					} else if (payResp != null && payResp.getErrCode() != NCPPayResultStatus.SUCCESS.errCode()) {
						// 保存数据库
						savePayLog(false);
						// A nonzero SDK code is logged as a failure, and the SDK's own message is
						// shown.
						ChargeDialogHelper chargeDialogHelper = new ChargeDialogHelper(this);
						chargeDialogHelper.showHelpDialog(payResp.getErrMsg());
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Any parse failure shows a generic help message instead of the result.
					ChargeDialogHelper chargeDialogHelper = new ChargeDialogHelper(this);
					chargeDialogHelper.showHelpDialog("支付结果解析出错");
				}
			} else if (resultCode != RESULT_OK) {
				// 用户取消或其他原因取消
				closeProgressDialog();
				showToastMessage(Constants.PAY_CANCELED_MESSAGE);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate() {
		// The ecard bean is optional. Without it, dpCode and customerId stay null unless a card
		// extra supplies customerId.
		loginUser = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
		if (BeanFactoryHelper.getInstance().getBean(LoginEcardInfoResult.class) != null) {
			dpCode = BeanFactoryHelper.getInstance().getBean(LoginEcardInfoResult.class).getDpcode();
			customerId = BeanFactoryHelper.getInstance().getBean(LoginEcardInfoResult.class).getCustomerid();
		}
		// A card extra overrides customerId and sets the shared cardType. A null card returns
		// before the views are built.
		if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("cardInfo")) {
			Card_Modle card = (Card_Modle) getIntent().getExtras().get("cardInfo");
			if (card == null) {
				return;
			}
			customerId = card.getEcardCustomerid();
			cardType = card.getType();
		}
		initViews();
		loadIntentData();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed, so leaving the page goes through the abandon dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showAbandonDialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected int setContentViewId() {
		return R.layout.ecard_charge_payway;
	}

}
