/*
 * Drives card top-up requests: it loads bank and third-party pay ways, starts a Quancun payment
 * and creates a third-party order. Each request is built as a JSON request object and sent with
 * remoteAccessor.executeAsync. Its reply goes to a dedicated callback class that receives this
 * manager. loadBankWays and startQuancunPay both begin with requestToken, and for bank ways
 * BankListTokenCallback then calls queryBankList with the token. Pay-way results reach only
 * wayListener, so set it before calling loadBankWays or loadThirdPayWays.
 */
package com.belvaza.ecard.charge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.common.utils.MD5;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.ecard.model.GetMyCardAndOtherCardInfoResult;
import com.belvaza.rest.entities.DefaultEcardResResult;
import com.belvaza.rest.entities.DefaultPayResResult;
import com.belvaza.rest.entities.QuancunResult;
import com.belvaza.rest.entities.ecard.BankPayWay;
import com.belvaza.rest.entities.ecard.EcardReqData;
import com.belvaza.rest.entities.ecard.LoginEcardInfoResult;
import com.belvaza.rest.entities.ecard.S01034Result;
import com.belvaza.rest.entities.ecard.ThirdChargeReqData;
import com.belvaza.rest.entities.ecard.ThirdGetWaysReqData;
import com.belvaza.rest.entities.ecard.ThirdPayWay;
import com.belvaza.rest.entities.ecard.ThirdWayOrderInfo;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.utils.Logger2;

import java.math.BigInteger;
import java.util.List;

public class ChargeManager {

	private RemoteAccessor remoteAccessor;

	private LoginUserResult loginUser;

	private String userAppCfgId;

	/**
	 * dpCode and customerId start empty and stay empty if no login e-card info bean exists; both
	 * feed the MD5 keys below.
	 */
	private String dpCode = "";

	private String customerId = "";

	ThirdWayOrderInfo orderInfo;

	Context context;

	GetMyCardAndOtherCardInfoResult.Card_Modle card;
	
	PayWaysListener wayListener;

	/**
	 * Bound to the main looper so callbacks can post listener and toast work to the UI thread.
	 */
	Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Copied from the card in the constructor; it stays 0 when no card is given.
	 */
	private int cardType;

	public ChargeManager(Context context, GetMyCardAndOtherCardInfoResult.Card_Modle card, String appCfgId) {
		this.context = context;
		this.remoteAccessor = BeanFactoryHelper.getInstance().getBean(RemoteAccessor.class);
		this.loginUser = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
		this.userAppCfgId = appCfgId;
		this.card = card;
		// Order matters here: the login e-card info supplies dpCode and customerId first, then a
		// non-null card overrides customerId with its own.
		if (BeanFactoryHelper.getInstance().getBean(LoginEcardInfoResult.class) != null) {
			this.dpCode = BeanFactoryHelper.getInstance().getBean(LoginEcardInfoResult.class).getDpcode();
			this.customerId = BeanFactoryHelper.getInstance().getBean(LoginEcardInfoResult.class).getCustomerid();
		}
		if (card != null) {
			this.customerId = card.getEcardCustomerid();
			this.cardType = card.getType();
		}
	}

	/**
	 * Sends a GetToken request with an empty JSON body and wraps the given TokenCallback in
	 * BankTokenCallback for the reply.
	 */
	private void requestToken(TokenCallback callback) {
		EcardReqData ecardReqData = new EcardReqData("GetToken", new JSONObject());
		// The user-app config id is sent only when the user has several cards and an id was given;
		// it must then parse as a long.
		if (loginUser.isMoreCard() && !TextUtils.isEmpty(userAppCfgId)) {
			ecardReqData.setUserappcfg_id(Long.parseLong(userAppCfgId));
		}
		TextTaskCallback<DefaultEcardResResult> taskCallback = new BankTokenCallback(this, callback);
		taskCallback.setContext(context);
		remoteAccessor.executeAsync(ecardReqData.getRequestMethod(), null, ecardReqData.toJsonString(), taskCallback);
	}

	/**
	 * 验证token，获取关联银行卡
	 */
	void queryBankList(String token) {
		// The token must be at least 15 decimal digits, because the first 14 and the rest each
		// form a number and their difference goes into the key. For example, token
		// 12345678901234567 splits into 12345678901234 and 567, so the key is the MD5 of dpCode +
		// customerId + 12345678900667.
		BigInteger token1 = new BigInteger(token.substring(0, 14));
		BigInteger token2 = new BigInteger(token.substring(14, token.length()));
		String sha1 = MD5.encode(dpCode + customerId + (token1.longValue() - token2.longValue()));
		JSONObject jsonParam = new JSONObject();
		jsonParam.put("key", sha1);
		EcardReqData ecardReqData = new EcardReqData("S01034", jsonParam);
		if (loginUser.isMoreCard() && !TextUtils.isEmpty(userAppCfgId)) {
			ecardReqData.setUserappcfg_id(Long.parseLong(userAppCfgId));
		}
		TextTaskCallback<S01034Result> taskCallback = new BankListCallback(this);
		taskCallback.setContext(context);
		remoteAccessor.executeAsync(ecardReqData.getRequestMethod(), null, ecardReqData.toJsonString(), taskCallback);
	}

	/**
	 * 圈存支付
	 */
	final void payByQuancun(String accessToken, String orderAmount, BankPayWay payWay, String password, QuancunCallback callback) {
		// This uses the same token split as queryBankList, but the key also covers the bank id and
		// the amount. With dp D, customer C, bank id 3, amount 50 and token difference 100, the
		// hashed text is "DC350100", joined without separators.
		BigInteger token1 = new BigInteger(accessToken.substring(0, 14));
		BigInteger token2 = new BigInteger(accessToken.substring(14, accessToken.length()));
		// key=md5。进行MD5的内容（dp+customerId+bankid+money+token1-token2）
		String sha1 = MD5.encode(dpCode + customerId + payWay.getId() + orderAmount + (token1.longValue() - token2.longValue()));
		JSONObject jsonParam = new JSONObject();
		jsonParam.put("bankId", payWay.getId());
		jsonParam.put("money", orderAmount);
		// The password goes into the request only as its MD5 hash.
		jsonParam.put("md5password", MD5.encode(password));
		jsonParam.put("key", sha1);
		EcardReqData ecardReqData = new EcardReqData("T01007", jsonParam);
		if (loginUser.isMoreCard() && !TextUtils.isEmpty(userAppCfgId)) {
			ecardReqData.setUserappcfg_id(Long.parseLong(userAppCfgId));
		}
		Logger2.debug("----开始圈存支付");
		TextTaskCallback<QuancunResult> taskCallback = new QuancunPayCallback(this, callback);
		taskCallback.setContext(context);
		remoteAccessor.executeAsync(ecardReqData.getRequestMethod(), null, ecardReqData.toJsonString(), taskCallback);
	}

	public ThirdWayOrderInfo getOrderInfo() {
		return orderInfo;
	}

	public void setWayListener(PayWaysListener wayListener) {
		this.wayListener = wayListener;
	}


	/**
	 * Outcome callback handed to startQuancunPay and payByQuancun.
	 */
	public static interface QuancunCallback {

		void onSuccess(QuancunResult result);

		void onFailure(String failuredMessage);
	}

	/**
	 * Result of the GetToken request made by requestToken.
	 */
	public static interface TokenCallback {

		void onTokenSuccess(String token);

		void onTokenFailure(String failuredMessage);
	}


	/**
	 * 请求第三方订单号
	 */
	public void createThirdPayOrder(String orderAmount, ThirdPayWay way, final OrderCallback callback) {
		// Builds the order request from several parts: the amount, and the gateway id and type
		// from the chosen way. It adds the config id whenever it is non-empty, with no multi-card
		// check here. It also sets type "4" for a cash-desk card, version 2 and the card type. The
		// reply goes to ThirdPayOrderCallback along with the way and callback, and the card must
		// be non-null.
		ThirdChargeReqData refrenceReq = new ThirdChargeReqData();
		refrenceReq.setOpfare(orderAmount);
		refrenceReq.setGateway_id(way.getGateway_id());
		refrenceReq.setGateway_type(way.getGateway_type());
		if(!TextUtils.isEmpty(userAppCfgId)) {
			refrenceReq.setUserappcfg_id(Long.parseLong(userAppCfgId));
		}
		if(card.isCashDesk()){
			refrenceReq.setType("4");
		}
		refrenceReq.setVer(2);
		refrenceReq.setIdType(cardType);
		Logger2.errorMessage("开始调用充值下单接口："+refrenceReq.toJsonString());
		TextTaskCallback<DefaultPayResResult> callbackTask = new ThirdPayOrderCallback(this, way, callback);
		callbackTask.setContext(context);
		remoteAccessor.executeAsync(refrenceReq.getRequestMethod(), null, refrenceReq.toJsonString(), callbackTask);

	}

	public void loadThirdPayWays(){
		// Third-party ways are requested for type-1 cards, or for type-0 cards when the user has
		// third-party pay; any other case reports null at once. The card must be non-null, and
		// userAppCfgId must parse as a long since it is sent unconditionally.
		if((card.getType() == 0 && loginUser.isHaveThirdPay()) || card.getType() == 1){
			ThirdGetWaysReqData waysReq = new ThirdGetWaysReqData();
			waysReq.setIdType(cardType);
			if(card.isCashDesk()){
				waysReq.setType("4");
			}
			waysReq.setUserappcfg_id(Long.parseLong(userAppCfgId));
			waysReq.setVer(2);
			TextTaskCallback<DefaultPayResResult> taskCallback = new ThirdPayWaysCallback(this);
			taskCallback.setContext(context);
			remoteAccessor.executeAsync(waysReq.getRequestMethod(), null, waysReq.toJsonString(), taskCallback);
		}else{
			if(wayListener != null){
				wayListener.onThirdWays(null);
			}
		}

	}

	public void loadBankWays(){
		// Bank ways are loaded only for type-0 cards of users with recharge enabled, and that path
		// needs a token first. Any other case reports null bank ways right away.
		if(card.getType() == 0 && loginUser.isHasRecharge()){
			requestToken(new BankListTokenCallback(this));
		}else{
			if(wayListener != null){
				wayListener.onBankWays(null);
			}
		}

	}

	/**
	 * Gets a fresh token and hands the reply to BankPayStepCallback together with the password,
	 * pay way, amount and callback.
	 */
	public void startQuancunPay(final String pwdInput, final BankPayWay payWay, final String orderAmount, final QuancunCallback callback) {
		requestToken(new BankPayStepCallback(this, pwdInput, payWay, orderAmount, callback));
	}

	/**
	 * Bank and third-party results arrive from separate async requests, so a listener may get the
	 * two calls in either order. Here null is passed both when no ways apply and when loading
	 * fails.
	 */
	public static interface PayWaysListener {

		public void onBankWays(List<BankPayWay> waysList);

		public void onThirdWays(List<ThirdPayWay> waysList);

	}

	public static interface OrderCallback {

		void onResult(String failedReason);
	}

}
