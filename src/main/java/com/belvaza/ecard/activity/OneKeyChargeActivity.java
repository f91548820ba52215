/*
 * Runs a one-key campus card top-up without a layout of its own. onCreate makes the window
 * background transparent, sends a create-order request and registers a receiver for the pay SDK's
 * broadcasts. The payment app returns through onActivityResult with request code 7701. There the
 * result is parsed, written to the local log database by recordPayment and then confirmed with a
 * status query. Success leads to navigateToSuccess, and failures lead to message, help or
 * switch-payment dialogs. Several branches read orderInfo, so it must hold the current order
 * before the payment result arrives.
 */
package com.belvaza.ecard.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import cn.drarara.android.sdk.pay.NewCapPay;

import com.alibaba.fastjson.JSONObject;
import com.drarara.mobile.ncp.im.entities.LogInfo;
import com.drarara.mobile.ncp.im.entities.PayLogInfo;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.db.LogDao;
import com.belvaza.ecard.model.OneKeyPayCreateOrderReqData;
import com.belvaza.ecard.dialog.ChargeDialogHelper;
import com.belvaza.rest.entities.ecard.PayResult;
import com.belvaza.rest.entities.ecard.ThirdGetStatusReqData;
import com.belvaza.rest.entities.ecard.ThirdWayOrderInfo;
import com.belvaza.rest.entities.login.BindEcardInfo;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.activity.BaseActivity;
import com.belvaza.ui.activity.ecard.EcardChargeSuccessActivity;
import com.belvaza.ui.activity.ecard.showpaydialog.ChargeSuccessDialogManager;
import com.belvaza.ui.widget.MyDialog;
import com.belvaza.utils.Logger2;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Calendar;

import net.drarara.pay.DrararaPay;
import net.drarara.pay.common.NCPPayResp;
import net.drarara.pay.common.NCPPayResultStatus;

/**
 * 一键充值
 */
public class OneKeyChargeActivity extends BaseActivity {
    static int REQUEST_CODE_PAY = 2;
    /**
     * Error dialog shared by every showErrorDialog call; it is created on the first error and
     * reused after that.
     */
    MyDialog dialog;
    /**
     * Order whose number and fee onActivityResult passes to queryPayStatus when the payment app
     * returns none of its own; a null value here makes those branches throw.
     */
    ThirdWayOrderInfo orderInfo;
    /**
     * Built with this activity at construction time; onCreate registers this same instance and
     * onDestroy unregisters it, so the field must not be replaced in between.
     */
    private BroadcastReceiver payResultReceiver = new OneKeyChargePayReceiver(this);

    /**
     * Plain start with no extras, because the amount and gateway are read from the login bean
     * rather than from the intent.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, OneKeyChargeActivity.class);
        context.startActivity(intent);
    }

    /**
     * Builds the status request from the order number alone and sends it asynchronously;
     * OneKeyChargeOrderCallback receives the reply, with this activity set as its context.
     */
    private void queryPayStatus(String orderNo, String totalFee) {

        ThirdGetStatusReqData requestData = new ThirdGetStatusReqData(orderNo);

        OneKeyChargeOrderCallback callback = new OneKeyChargeOrderCallback(this);
        callback.setContext(this);
        getRemoteAccessor().executeAsync(requestData.getRequestMethod(), null, requestData.toJsonString(), callback);
    }

    /**
     * 记录支付结果信息到数据库中
     */
    void recordPayment(boolean status) {

        // Two records are built: logInfo carries the user id, and payLogInfo carries the amount,
        // gateway, outcome and time that get stored.
        LogInfo logInfo = new LogInfo();
        PayLogInfo payLogInfo = new PayLogInfo();

        // User data comes from ApplicationPreference here, while the other methods read the
        // LoginUserResult bean.
        LoginUserResult loginUserResult = BeanFactoryHelper.getInstance().getBean(ApplicationPreference.class).getUserInfo();
        logInfo.setUserID(String.valueOf(loginUserResult.getId()));
        // The amount text is parsed as a float and cut toward zero, so "12.80" is stored as 12;
        // text that is not a number throws NumberFormatException.
        payLogInfo.setMoney((long) Float.parseFloat(loginUserResult.getOpfare()));
        payLogInfo.setPayId(loginUserResult.getGateway_id());
        payLogInfo.setSucc(status);
        payLogInfo.setPayTpye(loginUserResult.getGateway_type());
        payLogInfo.setSuccessStamp(Calendar.getInstance().getTimeInMillis());

        // The JSON of payLogInfo is the only payload saved.
        String payJson = JSONObject.toJSON(payLogInfo).toString();
        Logger2.debug("------保存支付日期：" + payJson);
        LogDao logDao = new LogDao();
        // Stored under the user id and current time with log type 7; the three empty strings leave
        // those text columns blank.
        logDao.insertLog(String.valueOf(loginUserResult.getId()),
                System.currentTimeMillis(), 7,
                "",
                "",
                "",
                payJson);
    }


    /**
     * Sends the same status request as queryPayStatus, but PayStatusCallback handles the reply: it
     * shows the success screen, or the switch-payment dialog on any error.
     */
    private void queryOrderStatus(final String orderNo) {

        ThirdGetStatusReqData requestData = new ThirdGetStatusReqData(orderNo);

        PayStatusCallback callback = new PayStatusCallback(this);
        callback.setContext(this);
        getRemoteAccessor().executeAsync(requestData.getRequestMethod(), null, requestData.toJsonString(), callback);
    }

    /**
     * Formats a decimal string to exactly two places, e.g. "5" becomes "5.00" and "12.5" becomes
     * "12.50"; DecimalFormat rounds half-even by default, so "12.345" becomes "12.34". Text that
     * is not a number makes BigDecimal throw.
     */
    private String formatMoney(String opfare) {
        BigDecimal bigDecimal = new BigDecimal(opfare);
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        return decimalFormat.format(bigDecimal);
    }

    /**
     * Fixed user messages: the payment app failed to start, a network error asking to reset the
     * network, no payment status found yet, and a payment not finished or cancelled.
     */
    static String payStartFailedMsg = "支付APP启动失败";
    static String networkErrorMsg = "网络异常，请重新设置网络";
    static String payStatusUnknownMsg = "查不到支付状态，请稍后查看";
    static String payIncompleteMsg = "支付未完成，或您取消了支付";

    /**
     * Reads the gateway and amount from the LoginUserResult bean and asks
     * ChargeSuccessDialogManager for its dialog for them. It then posts a version 1 create-order
     * request. OneKeyOrderCallback gets the reply together with the same login data.
     */
    private void createOneKeyOrder() {
        LoginUserResult loginUserResult = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
        ChargeSuccessDialogManager manager = new ChargeSuccessDialogManager();
        manager.requestDialog(loginUserResult.getGateway_id(), loginUserResult.getOpfare());
        OneKeyPayCreateOrderReqData requestData = new OneKeyPayCreateOrderReqData();
        requestData.setVer(1);
        // 收银台模式下类型传4
        if (loginUserResult.isCaskDesk()) {
            requestData.setType("4");
        }
        OneKeyOrderCallback callback = new OneKeyOrderCallback(this, loginUserResult);
        callback.setContext(this);
        getRemoteAccessor().executeAsync(requestData.getRequestMethod(), null, requestData.toJsonString(), callback);
    }

    /**
     * Opens the success screen with the formatted amount, the default card's out id and name, and
     * the gateway id; with no default card the id and name are sent as empty strings.
     */
    final void navigateToSuccess() {
        LoginUserResult loginInfo = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);

        BindEcardInfo bindEcardInfo = null;
        // The loop assumes getBindEcardInfoObj is not null, and break keeps the first card flagged
        // as default when several are.
        for (BindEcardInfo info : loginInfo.getBindEcardInfoObj()) {
            if (info.getDefaultCard()) {
                bindEcardInfo = info;
                break;
            }
        }

        if (bindEcardInfo != null) {
            EcardChargeSuccessActivity.start(this,
                    formatMoney(loginInfo.getOpfare()),
                    bindEcardInfo.getParam().getOutid(),
                    bindEcardInfo.getParam().getName(),
                    loginInfo.getGateway_id());
        } else {
            EcardChargeSuccessActivity.start(this,
                    formatMoney(loginInfo.getOpfare()),
                    "", "",
                    loginInfo.getGateway_id());
        }
        // Finishing after the start keeps this transparent screen out of the back stack.
        finish();
    }

    /**
     * Asks whether to continue with another payment method. Cancel only closes the dialog,
     * continue goes to OneKeyChargeJumpClickListener, and OneKeyChargeDismissListener runs when
     * the dialog closes. It must be called on the UI thread.
     */
    final void showSwitchPaymentDialog() {

        MyDialog dialog = new MyDialog(this);
        // Cancelable, so the back key also closes it and triggers the dismiss listener.
        dialog.setCancelable(true);
        dialog.setContent("暂无法使用一键充值，使用其他支付方式继续充值？");
        dialog.setNegativeButton("取消", new DismissDialogClickListener(this, dialog));
        dialog.setPositiveButton("继续充值", new OneKeyChargeJumpClickListener(this, dialog));
        dialog.setOnDismissListener(new OneKeyChargeDismissListener(this));
        dialog.show();
    }

    public void showUnavailableDialog() {
        // Goes through runOnUiThread so callers on any thread can use it; the task drops the
        // dialog if the activity is already finishing.
        runOnUiThread(new ShowUnavailableDialogTask(this));
    }

    protected void showErrorDialog(int errCode, String errorMessage) {
        // 对话框只创建一次
        if (dialog == null) {
            dialog = new MyDialog(this);
        }

        // Each call replaces the text, the button listener with its errCode and the dismiss
        // listener on the one shared dialog, instead of stacking new dialogs.
        dialog.setContent(errorMessage);
        dialog.setPositiveButton("确定", new OneKeyChargeMenuClickListener(this, errCode));
        dialog.setOnDismissListener(new DismissFinishListener2(this));
        dialog.show();

    }

    protected void showMessageDialog(String msg) {
        // A new dialog each time; DismissFinishListener finishes the activity once it closes.
        MyDialog dialog = new MyDialog(this);
        dialog.setContent(msg);
        dialog.setPositiveButton("确定", new OneKeyDialogClickListener(this, dialog));
        dialog.setOnDismissListener(new DismissFinishListener(this));
        dialog.show();
    }

    @Override
    public void finish() {
        super.finish();
        // Called right after super.finish so the exit runs with no animation.
        overridePendingTransition(0, 0);
    }

    /**
     * Only request code 7701 is handled. When isCaskDesk is true the result extra is parsed as
     * NCPPayResp. Otherwise a RESULT_OK intent carries a PayResult under NewCapPay.resultExtraKey,
     * whose order number and fee replace those of orderInfo.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 7701: {
                if (BeanFactoryHelper.getInstance().getBean(LoginUserResult.class).isCaskDesk()) {
                    if (resultCode == RESULT_OK && data != null && data.getExtras() != null
                            && data.getExtras().containsKey(DrararaPay.NCPPayIntentExtraResult)) {
                        Logger2.debug("---支付结果："+data.getStringExtra(DrararaPay.NCPPayIntentExtraResult));
                        try {
                            NCPPayResp resp = JSONObject.parseObject(data.getStringExtra(DrararaPay.NCPPayIntentExtraResult), NCPPayResp.class);
                            // A reported success is logged and then still checked with the server
                            // through queryPayStatus before the success screen appears.
                            if (resp != null && resp.getErrCode() == NCPPayResultStatus.SUCCESS.errCode()) {
                                recordPayment(true);
                                queryPayStatus(orderInfo.getOrder_no(), orderInfo.getTotal_fee());
                            } else if (resp != null && resp.getErrCode() != NCPPayResultStatus.SUCCESS.errCode()) {
                                recordPayment(false);
                                if (resp.getErrCode() == NCPPayResultStatus.PAYERROR_BYCANCEL.errCode()) {
                                    showMessageDialog(resp.getErrMsg());
                                } else {
                                    ChargeDialogHelper helper = new ChargeDialogHelper(this);
                                    helper.showHelpDialog(resp.getErrMsg());
                                }
                            }
                        } catch (Exception e) {
                            // Any exception from parsing, logging or the status query ends here
                            // and shows a generic parse-error help dialog.
                            e.printStackTrace();
                            ChargeDialogHelper helper = new ChargeDialogHelper(this);
                            helper.showHelpDialog("支付结果解析出错");
                        }

                    } else {
                        // With no result extra, only a non-OK result code still triggers a status
                        // query; RESULT_OK without an extra does nothing.
                        if (resultCode != RESULT_OK) {
                            queryPayStatus(orderInfo.getOrder_no(), orderInfo.getTotal_fee());
                        }
                    }
                } else {
                    if (resultCode == RESULT_OK) {
                        // No intent came back, so the stored order is queried.
                        if (null == data) {
                            queryPayStatus(orderInfo.getOrder_no(), orderInfo.getTotal_fee());
                        } else {
                            PayResult payResult = JSONObject.parseObject(
                                    data.getStringExtra(NewCapPay.resultExtraKey),
                                    PayResult.class);
                            queryPayStatus(payResult.getOrder_no(), payResult.getTotal_fee());
                        }
                    } else {
                        // Cancelled or failed returns still query the stored order, so a payment
                        // that went through despite the result code is still found.
                        queryPayStatus(orderInfo.getOrder_no(), orderInfo.getTotal_fee());
                    }
                }
            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View v = getWindow().getDecorView();
        // With no content view set, only the dialogs this screen shows are visible over the
        // previous screen.
        v.setBackgroundColor(Color.TRANSPARENT);
        createOneKeyOrder();
        // 注册接收支付通知时广播
        IntentFilter filter = new IntentFilter();
        filter.addAction(NewCapPay.netErrorAction);
        filter.addAction(NewCapPay.errorAction);
        filter.addAction(NewCapPay.installAction);
        filter.addAction(NewCapPay.downOverAction);
        filter.addAction(NewCapPay.existAction);
        filter.addAction(NewCapPay.updateAction);
        // Listens for six NewCapPay actions: network error, error, install, download finished,
        // exist and update.
        registerReceiver(payResultReceiver, filter);

    }

    @Override
    protected void onDestroy() {
        // Matches the registration in onCreate; Android throws IllegalArgumentException when
        // unregistering a receiver that is not registered.
        super.onDestroy();
        // 取消注册广播
        unregisterReceiver(payResultReceiver);

    }
}
