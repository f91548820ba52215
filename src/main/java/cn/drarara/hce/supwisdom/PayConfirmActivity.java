/*
 * Shows the amount and shop of a scanned QR order and, when the user confirms, runs a card payment
 * for it through SupwisdomQrscanCardPayTask. The user data and scan result come in as intent
 * extras, are kept in fields, and are saved and restored with the instance state. A confirm click
 * calls qrScanCardPay; a return code of -11114 opens the payment password dialog, whose input
 * listener calls qrScanCardPayPwdConfirm to run the task again with the PIN. On success it opens
 * the web result page or falls back to PaySuccessActivity; any other outcome opens
 * PayFailActivity, and both paths finish this screen. initView binds the views before initData
 * fills them.
 */
package cn.drarara.hce.supwisdom;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.drarara.hce.supwisdom.base.HceBaseActivity;
import cn.drarara.hce.supwisdom.util.ViewUtil;
import cn.drarara.hce.supwisdom.util.BelvazaUtil;
import cn.drarara.hce.supwisdom.vo.PayResultVo;
import cn.drarara.hce.supwisdom.widget.dialog.PaymentPasswordDialog;
import cn.drarara.hce.util.network.res.supwisdom.ResSupwisdomQrScan;
import cn.drarara.hce.util.task.supwisdom.SupwisdomQrscanCallback;
import cn.drarara.hce.util.task.supwisdom.SupwisdomQrscanCardPayTask;
import cn.drarara.hce.vo.UserInfoVo;

import java.util.Locale;

/**
 * 确认支付界面
 */
public class PayConfirmActivity extends HceBaseActivity {

    /**
     * Key for the scan result in this activity's intent, in its saved state, and in the intents
     * sent to PaySuccessActivity and PayFailActivity.
     */
    public static final String KEY_EXTRA_QRSCAN = "key_extra_qrscan";

    private TextView tvPayMoney;
    private TextView tvPayLocation;
    private Button btnConfirmPay;

    /**
     * Created on first use in showPaymentPasswordDialog and reused after that, so its input
     * listener keeps the arguments of that first call.
     */
    PaymentPasswordDialog paymentPasswordDialog;

    ResSupwisdomQrScan supwisdomQrScan;

    /**
     * Created on first use and shared by both payment steps; the credentials given to its
     * constructor come from whichever step created it first.
     */
    private SupwisdomQrscanCardPayTask supwisdomQrscanTask;

    UserInfoVo userInfo;

    /**
     * Needs the text views bound, so initView calls it last. The amount is in cents, e.g.
     * total_amount 1234 gives 1234 / 100f = 12.34, shown as "¥12.34".
     */
    private void initData() {
        setTitle(R.string.hce_string_supwisdom_popup_pay_confirm);

        // The same literal key is used for saved state and for the PayFailActivity intent, so all
        // three must match.
        userInfo = (UserInfoVo) getIntent().getSerializableExtra("KEY_PARAM_USER_INFO");
        supwisdomQrScan = (ResSupwisdomQrScan) getIntent().getSerializableExtra(KEY_EXTRA_QRSCAN);

        tvPayMoney.setText(String.format(Locale.CHINA, "¥%.02f", supwisdomQrScan.getTotal_amount() / 100.f));
        tvPayLocation.setText(supwisdomQrScan.getShopname());
    }

    /**
     * 发起二维码消费
     *
     * @param outid  虚拟卡号
     */
    final void qrScanCardPay(String customerCode, String customerName, String mobile, String sessionId,
                             String outid, int money, String server, String refno) {

        // Once the task exists, the customer fields passed here are not used again.
        if (supwisdomQrscanTask == null) {
            supwisdomQrscanTask = new SupwisdomQrscanCardPayTask(this, customerCode, customerName, mobile, sessionId);
        }

        // The callbacks below close this dialog on both completion and cancel.
        updateCustomProgressDialog("正在支付，请稍候...", false);
        supwisdomQrscanTask.execute(outid, server, refno, money, new SupwisdomQrscanCallback() {

            @Override
            public void onPostExecute(ResSupwisdomQrScan result) {
                Log.d("mtcle", "支付结果:" + result);
                closeProgressDialog();
                // For this code the dialog is filled from the userInfo and supwisdomQrScan fields
                // rather than from this method's parameters.
                if (result.getRetcode() == -11114) {
                    showPaymentPasswordDialog(
                            userInfo.getCustomerCode(),
                            userInfo.getCustomerName(),
                            userInfo.getMobile(),
                            userInfo.getSessionId(),
                            userInfo.getOutId(),
                            supwisdomQrScan.getServer(),
                            supwisdomQrScan.getRefno(),
                            supwisdomQrScan.getTotal_amount(),
                            supwisdomQrScan.getShopname()
                    );
                } else if (result.getRetcode() == 0) {
                    showSnackToast("支付完成！");

                    /** 跳转支付结果界面 */
                    boolean successWX = BelvazaUtil.openBelvaZaWebViewPayResult(PayConfirmActivity.this, new PayResultVo(supwisdomQrScan.getTradename(), supwisdomQrScan.getRefno(), String.format(Locale.CHINA, "%.02f", supwisdomQrScan.getTotal_amount() / 100.f), supwisdomQrScan.getShopname(), supwisdomQrScan.getPaytime()).toString());
                    // If the web result page could not be opened, the native success screen is
                    // shown. It gets the server result with the shop and trade names copied over
                    // from the scan.
                    if (!successWX) {
                        Intent intent = new Intent(PayConfirmActivity.this, PaySuccessActivity.class);
                        result.setShopname(supwisdomQrScan.getShopname());
                        result.setTradename(supwisdomQrScan.getTradename());
                        intent.putExtra(PayConfirmActivity.KEY_EXTRA_QRSCAN, result);
                        startActivity(intent);
                    }
                    // Finishes on success whichever result screen was opened.
                    PayConfirmActivity.this.finish();
                } else {
                    /** 跳转支付失败界面 */
                    Intent intent = new Intent(PayConfirmActivity.this, PayFailActivity.class);
                    intent.putExtra("KEY_PARAM_USER_INFO", userInfo);
                    // Puts the server's message on the original scan object, so PayFailActivity
                    // gets the order details together with the reason for the failure.
                    supwisdomQrScan.setRetmsg(result.getRetmsg());
                    intent.putExtra(PayConfirmActivity.KEY_EXTRA_QRSCAN, supwisdomQrScan);
                    startActivity(intent);
                    PayConfirmActivity.this.finish();
                }
            }

            @Override
            public void onCancelled() {
                closeProgressDialog();
            }
        });
    }

    /**
     * Second step, run from the password dialog with the entered PIN. Unlike qrScanCardPay it has
     * no -11114 branch, so any nonzero code goes to the failure screen.
     */
    private void qrScanCardPayPwdConfirm(String customerCode, String customerName, String mobile, String sessionId,
                                         String outid, String pin, String server, String refno) {

        if (supwisdomQrscanTask == null) {
            supwisdomQrscanTask = new SupwisdomQrscanCardPayTask(this, customerCode, customerName, mobile, sessionId);
        }

        updateCustomProgressDialog("正在支付，请稍候...", false);
        // This execute overload takes the PIN where the first step passes the amount.
        supwisdomQrscanTask.execute(outid, pin, server, refno, new SupwisdomQrscanCallback() {

            @Override
            public void onPostExecute(ResSupwisdomQrScan result) {
                Log.d("mtcle", "支付结果:" + result);
                closeProgressDialog();
                // paymentPasswordDialog is non-null here because this method is reached only
                // through that dialog's input listener.
                paymentPasswordDialog.dismiss();
                if (result.getRetcode() == 0) {
                    showSnackToast("支付完成！");
                    /** 跳转支付结果界面 */
                    boolean successWX = BelvazaUtil.openBelvaZaWebViewPayResult(PayConfirmActivity.this, new PayResultVo(supwisdomQrScan.getTradename(), supwisdomQrScan.getRefno(), String.format(Locale.CHINA, "%.02f", supwisdomQrScan.getTotal_amount() / 100.f), supwisdomQrScan.getShopname(), supwisdomQrScan.getPaytime()).toString());
                    if (!successWX) {
                        Intent intent = new Intent(PayConfirmActivity.this, PaySuccessActivity.class);
                        result.setShopname(supwisdomQrScan.getShopname());
                        result.setTradename(supwisdomQrScan.getTradename());
                        intent.putExtra(PayConfirmActivity.KEY_EXTRA_QRSCAN, result);
                        startActivity(intent);
                    }
                    PayConfirmActivity.this.finish();
                } else {
                    /** 跳转支付失败界面 */
                    Intent intent = new Intent(PayConfirmActivity.this, PayFailActivity.class);
                    intent.putExtra("KEY_PARAM_USER_INFO", userInfo);
                    supwisdomQrScan.setRetmsg(result.getRetmsg());
                    intent.putExtra(PayConfirmActivity.KEY_EXTRA_QRSCAN, supwisdomQrScan);
                    startActivity(intent);
                    PayConfirmActivity.this.finish();
                }
            }

            @Override
            public void onCancelled() {
                closeProgressDialog();
                // Closes the password dialog on cancel too, along with the progress dialog.
                paymentPasswordDialog.dismiss();
            }
        });
    }

    /**
     * 显示支付密码输入框
     */
    final void showPaymentPasswordDialog(final String customerCode, final String customerName, final String mobile,
                                         final String sessionId, final String outid, final String server, final String refno, final int money, final String locations) {

        // It can be called from the task callback, so the dialog work is posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Built only once; later calls just update the amount and location and show it
                // again.
                if (paymentPasswordDialog == null) {
                    paymentPasswordDialog = PaymentPasswordDialog.createDialog(PayConfirmActivity.this);
                    paymentPasswordDialog.setOnInputCompleteListener(new OnPaymentPasswordInputCompleteListener(customerCode,
                            customerName, mobile, sessionId, outid, server, refno));

                    paymentPasswordDialog.setOnButtonClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int id = v.getId();
                            if (id == R.id.ibtnDialogClose) {

                            }
                        }
                    });
                }
                paymentPasswordDialog.setMoney(money);
                paymentPasswordDialog.setPayLocation(locations);
                paymentPasswordDialog.show(userInfo);

            }
        });
    }

    /**
     * Holds the account and order fields so that finishing the password entry can complete the
     * payment without going back to the dialog's caller.
     */
    class OnPaymentPasswordInputCompleteListener implements PaymentPasswordDialog.OnInputCompleteListener {

        private String customerCode;
        private String customerName;
        private String mobile;
        private String sessionId;
        private String outid;
        private String server;
        private String refno;

        public OnPaymentPasswordInputCompleteListener(String customerCode, String customerName,
                                                      String mobile, String sessionId, String outid, String server, String refno) {
            this.customerCode = customerCode;
            this.customerName = customerName;
            this.mobile = mobile;
            this.sessionId = sessionId;
            this.outid = outid;
            this.server = server;
            this.refno = refno;
        }

        @Override
        public void inputComplete(String payemntPassword) {
            qrScanCardPayPwdConfirm(customerCode, customerName, mobile, sessionId, outid, payemntPassword,
                    server, refno);
        }
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.hce_layout_supwisdom_activity_qrpay_confirm;
    }

    @Override
    protected void initView() {
        super.initView();

        tvPayMoney = (TextView) findViewById(R.id.tvPayMoney);
        tvPayLocation = (TextView) findViewById(R.id.tvPayLocation);

        btnConfirmPay = (Button) findViewById(R.id.btnConfirmPay);
        // setBackground exists from API 16; older devices use the deprecated setBackgroundDrawable
        // with the same selector.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            btnConfirmPay.setBackground(ViewUtil.newSelector(this,
                    R.drawable.hce_drawable_button_roundedcorners_orange_normal,
                    R.drawable.hce_drawable_button_roundedcorners_orange_pressed,
                    -1,
                    R.drawable.hce_drawable_button_roundedcorners_default_unabled));
        } else {
            btnConfirmPay.setBackgroundDrawable(ViewUtil.newSelector(this,
                    R.drawable.hce_drawable_button_roundedcorners_orange_normal,
                    R.drawable.hce_drawable_button_roundedcorners_orange_pressed,
                    -1,
                    R.drawable.hce_drawable_button_roundedcorners_default_unabled));
        }
        btnConfirmPay.setTextColor(ViewUtil.createColorStateList(
                ContextCompat.getColor(this, R.color.hce_color_supwisdom_white),
                ContextCompat.getColor(this, R.color.hce_color_supwisdom_white_gray),
                Color.TRANSPARENT,
                Color.parseColor("#DDDDDD")));
        // Starts the first payment step using the amount in cents from the scan result.
        btnConfirmPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayConfirmActivity.this.qrScanCardPay(
                        userInfo.getCustomerCode(),
                        userInfo.getCustomerName(),
                        userInfo.getMobile(),
                        userInfo.getSessionId(),
                        userInfo.getOutId(),
                        supwisdomQrScan.getTotal_amount(),
                        supwisdomQrScan.getServer(),
                        supwisdomQrScan.getRefno()
                );
            }
        });

        // Runs after the findViewById calls so initData can set the text views.
        initData();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Each field is restored only if its key is present, because onSaveInstanceState writes
        // only non-null values.
        if (savedInstanceState.containsKey("KEY_PARAM_USER_INFO")) {
            userInfo = (UserInfoVo) savedInstanceState.getSerializable("KEY_PARAM_USER_INFO");
        }

        if (savedInstanceState.containsKey(KEY_EXTRA_QRSCAN)) {
            supwisdomQrScan = (ResSupwisdomQrScan) savedInstanceState.getSerializable(KEY_EXTRA_QRSCAN);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Null fields are left out so that the containsKey checks on restore skip them.
        if (userInfo != null) {
            outState.putSerializable("KEY_PARAM_USER_INFO", userInfo);
        }

        if (supwisdomQrScan != null) {
            outState.putSerializable(KEY_EXTRA_QRSCAN, supwisdomQrScan);
        }
    }

}
