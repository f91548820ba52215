/*
 * Runs a payment sheet for topping up a card: a content panel slides up over a fading background,
 * shows a list of pay ways and, for submitPayment, a password page, and pays through a
 * ChargeManager. Pages sit in one FrameLayout and in pageStack in the order they are added, and
 * currentPage marks the visible one for back handling and the horizontal slides. Results of
 * external pay screens arrive in onActivityResult under request code 7701, parsed from the
 * cash-desk SDK or from the NewCapPay SDK depending on card.isCashDesk(). Success is then
 * confirmed by an asynchronous status query on the order number, and a confirmed payment is
 * logged, opens the success screen, broadcasts and returns RESULT_OK.
 */
package com.belvaza.ecard.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import cn.drarara.android.sdk.pay.NewCapPay;

import com.alibaba.fastjson.JSONObject;
import com.drarara.mobile.ncp.im.entities.LogInfo;
import com.drarara.mobile.ncp.im.entities.PayLogInfo;
import com.drarara.qhus.R;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.db.LogDao;
import com.belvaza.ecard.charge.ChargeManager;
import com.belvaza.ecard.dialog.ChargeDialogHelper;
import com.belvaza.ecard.model.GetMyCardAndOtherCardInfoResult.Card_Modle;
import com.belvaza.ecard.widget.PasswordInputWidget;
import com.belvaza.ecard.widget.PayWayListWidget;
import com.belvaza.rest.entities.DefaultPayResResult;
import com.belvaza.rest.entities.ecard.BankPayWay;
import com.belvaza.rest.entities.ecard.PayResult;
import com.belvaza.rest.entities.ecard.ThirdGetStatusReqData;
import com.belvaza.rest.entities.ecard.ThirdPayWay;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.activity.BaseActivity;
import com.belvaza.ui.activity.ecard.EcardChargeSuccessActivity;
import com.belvaza.ui.activity.ecard.showpaydialog.ChargeSuccessDialogManager;
import com.belvaza.ui.appwidget.WidgetService;
import com.belvaza.ui.widget.CreditToast;
import com.belvaza.ui.widget.MyDialog;
import com.belvaza.utils.Logger2;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.drarara.pay.DrararaPay;
import net.drarara.pay.common.NCPPayResp;
import net.drarara.pay.common.NCPPayResultStatus;

public class EcardChargePaywayActivity extends BaseActivity {

    public static final String EXTRA_CARD_MODEL = "arg_card_model"; // 卡片模型
    public static final String EXTRA_AMOUNT     = "arg_jin";        // 支付的金额
    /**
     * App config id, read in onCreate and handed to the ChargeManager.
     */
    public static final String EXTRA_APPCFG_ID  = "arg_userAppcfgId";

    // fields for animation: change page state
    private static final int ANIMATION_DURATION_MS = 300;

    /**
     * Launches the sheet with the amount string, the card and the app config id; finishWithSuccess
     * is where this class sets RESULT_OK for the caller's requestCode.
     */
    public static void startForResult(Activity activity, String amount, Card_Modle card, String appcfgId, int requestCode) {
        Intent intent = new Intent(activity, EcardChargePaywayActivity.class);
        intent.putExtra(EXTRA_AMOUNT, amount);
        intent.putExtra(EXTRA_CARD_MODEL, card);
        intent.putExtra(EXTRA_APPCFG_ID, appcfgId);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Created in onCreate only when a card was passed; it loads the pay ways, runs the password
     * pay and holds the order info used for status queries.
     */
    private ChargeManager payController;

    /**
     * Amount exactly as passed in the intent; it is parsed as a float for the log and formatted to
     * two decimals only for the success screen.
     */
    private String payAmount;
    Card_Modle card;

    PayWayListWidget payWayList;
    PasswordInputWidget passwordInput;

    private View bgView;
    private FrameLayout contentLayout;
    private View currentPage;
    /**
     * Pages in the order added: index 0 is the pay-way list added in onCreate, and the password
     * page follows when first shown. The index in this list drives back handling and slide
     * direction.
     */
    private List<View> pageStack = new ArrayList<View>();
    /**
     * Screen width in pixels, used as the horizontal slide distance between pages.
     */
    private int screenWidth;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger2.debug("支付结果onActivityResult requestCode = " + requestCode + "  resultCode = " + resultCode);
        // Only request code 7701 is handled; the case block has no break of its own and falls into
        // the break under default.
        switch (requestCode) {
            case 7701: {
                if (card.isCashDesk()) {
                    // Cash-desk results come as a JSON string under the SDK's result extra; a
                    // non-OK result instead falls back to querying the order when one exists.
                    if (resultCode == RESULT_OK
                            && data.getExtras().containsKey(DrararaPay.NCPPayIntentExtraResult)) {
                        try {
                            String payResult = data.getStringExtra(DrararaPay.NCPPayIntentExtraResult);
                            Logger2.debug("支付sdk返回结果：" + payResult);
                            NCPPayResp payResp = JSONObject.parseObject(payResult, NCPPayResp.class);
                            if (payResp != null && payResp.getErrCode() == NCPPayResultStatus.SUCCESS.errCode()) {
                                savePayLog(true);
                                // 支付成功，发起确认
                                queryPayStatus(payController.getOrderInfo().getOrder_no());
                                // Leaves the switch so the list is not reset to state 1 while the
                                // confirming query runs.
                                break;
                            } else if (payResp != null && payResp.getErrCode() != NCPPayResultStatus.SUCCESS.errCode()) {
                                savePayLog(false);
                                // Each failure code gets its own reaction: cancel shows its
                                // message, a payment problem offers a retry, an unsupported pay
                                // way offers an upgrade naming the selected way, an interrupt only
                                // resets the list, and any other code shows a help dialog.
                                if (payResp.getErrCode() == NCPPayResultStatus.PAYERROR_BYCANCEL.errCode()) {
                                    // 取消支付
                                    showErrorDialog(payResp.getErrMsg());
                                } else if (payResp.getErrCode() == NCPPayResultStatus.PAY_HAS_PROBLEM.errCode()) {
                                    new ChargeDialogHelper(this).showConfirmDialog(payResp.getErrStr(), "重试",
                                            new ChargeDialogCallback(this));
                                } else if (payResp.getErrCode() == NCPPayResultStatus.PAYPAY_UNSUPPORT.errCode()) {
                                    new ChargeDialogHelper(this).showConfirmDialog(
                                            String.format(getResources().getString(R.string.unsupport_payway),
                                                    payWayList.getSelectedPayWayName()),
                                            "立即升级", new UpdateLinkCallback(this));
                                } else if (payResp.getErrCode() == NCPPayResultStatus.PAY_INTERRUPT.errCode()) {
                                    // 用户主动中断支付
                                    payWayList.setState(1);
                                } else {
                                    new ChargeDialogHelper(this).showHelpDialog(payResp.getErrMsg());
                                }
                            }
                        } catch (Exception e) {
                            // Any parse or dialog error is reported as a result-parse failure
                            // instead of propagating.
                            e.printStackTrace();
                            new ChargeDialogHelper(this).showHelpDialog("支付结果解析出错");
                        }
                    } else if (resultCode != RESULT_OK) {
                        // Without an order there is nothing to query, so the failure path runs;
                        // otherwise the order may still have been paid, so its status is checked.
                        if (payController.getOrderInfo() == null) {
                            onQueryFailed();
                        } else {
                            queryPayStatus(payController.getOrderInfo().getOrder_no());
                        }
                    }
                    // Reached for every cash-desk outcome except the success break, putting the
                    // list back to state 1.
                    payWayList.setState(1);
                } else {
                    // The NewCapPay SDK returns a PayResult JSON, and the order number from that
                    // result, not the controller's, is queried.
                    if (resultCode == RESULT_OK && data != null) {
                        // 支付成功，发起确认
                        String str = data.getStringExtra(NewCapPay.resultExtraKey);
                        PayResult payResult = JSONObject.parseObject(str, PayResult.class);
                        queryPayStatus(payResult.getOrder_no());
                    } else {
                        if (payController.getOrderInfo() == null) {
                            onQueryFailed();
                        } else {
                            queryPayStatus(payController.getOrderInfo().getOrder_no());
                        }
                        payWayList.setState(1);
                    }
                }

            }
            default:
                break;
        }
    }


    /**
     * 将金额格式化为两位小数
     */
    private String formatAmount(String amount) {
        // For example "12.5" becomes "12.50" and "3" becomes "3.00"; a non-numeric string throws
        // NumberFormatException from BigDecimal.
        BigDecimal bg = new BigDecimal(amount);
        DecimalFormat format = new DecimalFormat("0.00");
        return format.format(bg).toString();
    }

    /**
     * Time of the last back press that started the page-out animation; 0 lets the first press
     * through.
     */
    private long lastBackTime = 0;

    @Override
    public void onBackPressed() {
        // On the password page, back only slides to the list while the input is visible; on the
        // list, back closes the sheet unless a payment is running. The default handler is never
        // called, so back does not finish the activity directly.
        int currentPageIndex = pageStack.indexOf(currentPage);
        if (currentPageIndex > 0) {
            if (passwordInput != null && passwordInput.isInputVisible()) {
                showPreviousPage();
            }
        } else if (payWayList != null && payWayList.isNotPaying()) {
            //避免用户手速飞快，左右按或动画过慢导致被连续按导致切屏动画重复出现
            long currenTime = Calendar.getInstance().getTimeInMillis();
            // Presses within ANIMATION_DURATION_MS are dropped: after an accepted press at 800 ms,
            // one at 1000 ms is ignored and one at 1400 ms is accepted.
            if (currenTime - lastBackTime > ANIMATION_DURATION_MS) {
                showPageOut();
                lastBackTime = Calendar.getInstance().getTimeInMillis();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the window background so only the layout's own views are painted.
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        setContentView(R.layout.ecard_dialog_charge);
        setSwipeBackEnable(false);
        // From Lollipop on, content is laid out under a transparent status bar so the sheet covers
        // the full screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        payAmount = getIntent().getStringExtra(EXTRA_AMOUNT);
        card = (Card_Modle) getIntent().getSerializableExtra(EXTRA_CARD_MODEL);
        // Without a card nothing is set up; onDestroy checks card for null so it skips
        // unregistering a receiver that was never registered.
        if (card == null) {
            finish();
        } else {
            String userAppcfgId = getIntent().getStringExtra(EXTRA_APPCFG_ID);
            payController = new ChargeManager(this, card, userAppcfgId);
            screenWidth = getResources().getDisplayMetrics().widthPixels;
            // Order matters: initViews must fetch contentLayout before showPayWayList adds the
            // first page to it, and showPageIn then animates that layout.
            initViews();
            showPayWayList(); // 默认进入选择支付方式界面
            showPageIn();
        }
    }

    /**
     * 初始化各控件
     */
    private void initViews() {
        bgView = findViewById(R.id.view_bg);
        contentLayout = (FrameLayout) findViewById(net.drarara.pay.R.id.fl_content);
        // Kept hidden until showPageIn makes it visible with its slide-up.
        contentLayout.setVisibility(View.GONE);
        // 注册广播

        if (!card.isCashDesk()) {
            // Only non-cash-desk cards listen for NewCapPay broadcasts; onDestroy applies the same
            // card check when unregistering.
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(NewCapPay.netErrorAction);
            intentFilter.addAction(NewCapPay.errorAction);
            intentFilter.addAction(NewCapPay.installAction);
            intentFilter.addAction(NewCapPay.downOverAction);
            intentFilter.addAction(NewCapPay.existAction);
            intentFilter.addAction(NewCapPay.updateAction);
            //start a receive to receiver message from net pay smdk
            registerReceiver(payReceiver, intentFilter);
        }

    }

    @Override
    protected void onDestroy() {
        if (card != null && !card.isCashDesk()) {
            unregisterReceiver(payReceiver);
        }
        super.onDestroy();
    }

    private void addPage(View page) {
        // -1 is MATCH_PARENT, so every page fills the FrameLayout and later pages lie on top of
        // earlier ones.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
        contentLayout.addView(page, params);
        pageStack.add(page);
    }

    /**
     * 支付结果的提示
     */
    void handlePayResult(DefaultPayResResult result) {
        // A null result does nothing. Code 100604 opens the success screen only when a cached
        // picture exists, otherwise it shows the message in a toast with a reload callback; any
        // other code is treated as success.
        if (result != null) {
            if (result.getCode_() == 100604) {
                if (new ChargeSuccessDialogManager().hasCachedPicture()) {
                    // 直接启动成功界面
                    finishWithSuccess();
                } else {
                    CreditToast.create(this, result.getMessage_()).setCallback(new ReloadCallback(this)).show();
                }
            } else {
                finishWithSuccess();
            }
        }
    }


    /**
     * 保存每次支付的结果
     */
    void savePayLog(boolean succ) {
        String payId = "";
        String payTypeName = "";
        // Nothing is logged when no pay way is selected; a selection of another type logs an empty
        // id and type name.
        Object payWayObj = payWayList.getSelectedPayWay();
        if (payWayObj != null) {
            if (payWayObj instanceof BankPayWay) {
                payId = String.valueOf(((BankPayWay) payWayObj).getId());
                payTypeName = ((BankPayWay) payWayObj).getBankName();
            } else if (payWayObj instanceof ThirdPayWay) {
                payId = ((ThirdPayWay) payWayObj).getGateway_id();
                payTypeName = ((ThirdPayWay) payWayObj).getGateway_name();
            }
            LogInfo logInfo = new LogInfo();
            PayLogInfo payLogInfo = new PayLogInfo();
            LoginUserResult user = BeanFactoryHelper.getInstance().getBean(ApplicationPreference.class).getUserInfo();
            logInfo.setUserID(String.valueOf(user.getId()));
            // The amount is truncated to a whole number: "12.50" is stored as 12.
            payLogInfo.setMoney((long) Float.parseFloat(payAmount));
            payLogInfo.setPayId(payId);// 支付id
            payLogInfo.setSucc(succ);
            payLogInfo.setPayTpye(payTypeName);// 支付类型
            payLogInfo.setSuccessStamp(Calendar.getInstance().getTimeInMillis());
            String json = JSONObject.toJSON(payLogInfo).toString();
            Logger2.debug("------保存支付日期：" + json);
            LogDao calEntryDBHelper = new LogDao();
            // Stores the user id, the current time and the JSON of payLogInfo.
            calEntryDBHelper.insertLog(String.valueOf(user.getId()), System.currentTimeMillis(), 7, "", "", "",
                    json);
        }
    }

    /**
     * 支付状态查询结果的提示
     */
    void handleQueryResult(DefaultPayResResult result) {
        // A payStatus of 1 or 2 counts as paid; any other value, for example 3, logs a failure,
        // shows a help dialog and resets the list to state 1. A missing payStatus is also logged
        // as a failure, with a different message. A null result does nothing.
        if (result != null) {
            JSONObject data = JSONObject.parseObject(result.getData());
            if (data != null && data.containsKey("payStatus")) {
                int status = Integer.valueOf(data.getString("payStatus"));
                if (status != 2 && status != 1) {
                    savePayLog(false);
                    new ChargeDialogHelper(this).showHelpDialog("支付未完成，或您取消了支付");
                    payWayList.setState(1);
                } else {
                    savePayLog(true);
                    // Paid with code 100604 behaves like handlePayResult, but the toast carries a
                    // retry callback instead of a reload one.
                    if (result.getCode_() == 100604) {
                        if (new ChargeSuccessDialogManager().hasCachedPicture()) {
                            // 直接启动成功界面
                            finishWithSuccess();
                        } else {
                            CreditToast.create(this, result.getMessage_()).setCallback(new RetryCallback(this))
                                    .show();
                        }
                    } else {
                        finishWithSuccess();
                    }
                }
            } else {
                savePayLog(false);
                new ChargeDialogHelper(this).showHelpDialog("查不到支付状态，请稍后查看");
                payWayList.setState(1);
            }
        }
    }

    /**
     * 查询支付状态
     *
     * @param orderno 订单id
     */
    private void queryPayStatus(String orderno) {
        // The order number goes into the request body JSON, sent with the request's own method
        // name.
        ThirdGetStatusReqData reqData = new ThirdGetStatusReqData(orderno);
        TextTaskCallback<DefaultPayResResult> callback = new PayStatusQueryCallback(this);
        callback.setContext(this);
        // The reply is handled asynchronously by PayStatusQueryCallback.
        getRemoteAccessor().executeAsync(reqData.getRequestMethod(), null, reqData.toJsonString(), callback);
    }

    /**
     * Created with the activity instance, so it already exists when initViews registers it.
     */
    private BroadcastReceiver payReceiver = new EcardChargePayReceiver(this);

    private void showPageIn() {
        // Slides the panel from one own height below its place up to 0 while the background fades
        // in over the same 300 ms.
        TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 1,
                TranslateAnimation.RELATIVE_TO_SELF, 0);
        animation.setDuration(ANIMATION_DURATION_MS);
        contentLayout.startAnimation(animation);
        contentLayout.setVisibility(View.VISIBLE);

        AlphaAnimation bgAlpha = new AlphaAnimation(0f, 1f);
        bgAlpha.setAnimationListener(new ShowAnimationListener(this));
        bgAlpha.setDuration(ANIMATION_DURATION_MS);
        bgView.startAnimation(bgAlpha);
    }

    /**
     * Reverse of showPageIn: slides the panel down by its own height and fades out the background;
     * fillAfter keeps both in their end state so the sheet does not reappear when the animation
     * ends.
     */
    final void showPageOut() {
        TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 1);
        animation.setDuration(ANIMATION_DURATION_MS);
        animation.setFillAfter(true);
        contentLayout.startAnimation(animation);

        AlphaAnimation bgAlpha = new AlphaAnimation(1f, 0f);
        bgAlpha.setAnimationListener(new HideAnimationListener(this));
        bgAlpha.setDuration(ANIMATION_DURATION_MS);
        bgAlpha.setFillAfter(true);
        bgView.startAnimation(bgAlpha);
    }

    /**
     * 显示支付方式列表
     */
    private void showPayWayList() {
        // The list is built only once, so its listeners and loaded pay ways persist when it
        // becomes current again.
        if (payWayList == null) {
            payWayList = new PayWayListWidget(this);
            addPage(payWayList);
            payWayList.setAmount(payAmount);
            payWayList.setCloseListener(new BackClickListener(this));
            payWayList.setActionListener(new PayWayListener(this));
            payWayList.loadPayWays(payController);
        }
        currentPage = payWayList;
    }

    /**
     * 显示密码键盘
     */
    final void showPasswordInput() {
        // First use adds the page at index 1 of pageStack; later calls reuse it.
        if (passwordInput == null) {
            passwordInput = new PasswordInputWidget(this);
            addPage(passwordInput);
            passwordInput.setBackClickListener(new ChargeClickListener(this));
            passwordInput.setCompleteListener(new SubmitClickListener(this));
        }
        passwordInput.showInput();
        // Must run while currentPage is still the list, since it finds the page to slide in from
        // currentPage's index; currentPage is updated only afterwards.
        showNextPage();
        currentPage = passwordInput;
    }

    /**
     * 提交支付密码
     */
    final void submitPayment() {
        // Shows the waiting state before the asynchronous pay; the selected pay way must be a
        // BankPayWay here, since it is cast.
        passwordInput.showWait();
        payController.startQuancunPay(payAmount, (BankPayWay) payWayList.getSelectedPayWay(),
                passwordInput.getPassword(), new QuancunPayCallback(this));
    }

    final void showPreviousPage() {
        int index = pageStack.indexOf(currentPage);
        // With screenWidth 1080 the previous page moves from -1080 to 0 while the current one
        // moves from 0 to 1080, both over 500 ms. Callers keep the current index above 0, as
        // onBackPressed does.
        if (index > -1 && index > 0) {
            ObjectAnimator enterAnimator = ObjectAnimator.ofFloat(pageStack.get(index - 1), "translationX",
                    -screenWidth, 0);
            enterAnimator.setDuration(500L).start();
            ObjectAnimator exitAnimator = ObjectAnimator.ofFloat(currentPage, "translationX", 0, screenWidth);
            exitAnimator.setDuration(500L).start();
        }
        currentPage = pageStack.get(index - 1);
    }

    private void showNextPage() {
        // Slides the next page in from the right and the current one out to the left; currentPage
        // is left for the caller to set.
        int index = pageStack.indexOf(currentPage);
        if (index > -1 && index < pageStack.size() - 1) {
            ObjectAnimator enterAnimator = ObjectAnimator.ofFloat(pageStack.get(index + 1), "translationX", screenWidth,
                    0);
            enterAnimator.setDuration(500L).start();
            ObjectAnimator exitAnimator = ObjectAnimator.ofFloat(currentPage, "translationX", 0, -screenWidth);
            exitAnimator.setDuration(500L).start();
        }
    }

    private void showAbandonDialog() {
        MyDialog dialog = new MyDialog(this);
        dialog.setContent("是否放弃本次交易");
        dialog.setDividerLineVisible(true);
        // The negative button carries the yes label and the positive button the no label.
        dialog.setNegativeButton("是", new ConfirmClickListener(this, dialog));
        dialog.setPositiveButton("否", new DialogCloseClickListener(this, dialog));
        dialog.show();
    }

    final void finishWithSuccess() {
        // The widget service is started in every case; the rest runs only when a pay way is
        // selected, so with none the activity stays open.
        startService(new Intent(this, WidgetService.class));
        Object payWayObj = payWayList.getSelectedPayWay();
        if (payWayObj != null) {
            String payId = "";
            if (payWayObj instanceof BankPayWay) {
                payId = String.valueOf(((BankPayWay) payWayObj).getId());
            } else if (payWayObj instanceof ThirdPayWay) {
                payId = ((ThirdPayWay) payWayObj).getGateway_id();
            }
            // Passes the amount formatted to two decimals, the card's outid and name, and a payId
            // chosen by the same rule as savePayLog.
            EcardChargeSuccessActivity.start(this, formatAmount(payAmount), card.getOutid(), card.getName(), payId);
            // 广播出去
            sendBroadcast(new Intent("broadcast_action_pay_success"));
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    public void onQueryFailed() {
        // Posts to the UI thread so it can be called from any thread.
        runOnUiThread(new QueryFailedRunnable(this));
    }

    protected void showErrorDialog(String errorMsg) {
        // Skipped once the activity is finishing, so no dialog is shown over a closing window.
        if (!isFinishing()) {
            MyDialog dialog = new MyDialog(this);
            dialog.setContent(errorMsg);
            dialog.setDividerLineVisible(true);
            dialog.setNegativeButton("确定", new DialogDismissClickListener(this, dialog));
            dialog.show();
        }
    }
}
