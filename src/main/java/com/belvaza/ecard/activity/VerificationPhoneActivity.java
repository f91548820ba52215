/*
 * Verifies the user's phone with an SMS code before a campus card is bound. start passes the
 * phone, name, card number and card password as extras. onCreate reads them, shows the masked
 * phone and starts the resend countdown. The code widget, number keyboard and send listeners
 * collect the code, and submitBindSms posts it with the card credentials through
 * LoginRequestClient. showBindSuccessDialog, startHce and sendUserInfoChangedBroadcast serve the
 * steps after binding.
 */
package com.belvaza.ecard.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.beldatix.app.support.ApplicationPreference;
import com.belvaza.basebusiness.business.LoginManager;
import com.belvaza.basebusiness.widget.NumberKeyBoardWidget;
import com.belvaza.basebusiness.widget.SendValidationCodeWidget;
import com.belvaza.basebusiness.widget.VerificationCodeWidget;
import com.belvaza.ecard.charge.EcardPreferences;
import com.belvaza.ecard.dialog.BindSuccessDialog;
import com.belvaza.ecard.model.GetBindEcardResult;
import com.belvaza.ecard.model.GetBindEcardSmsReqData;
import com.belvaza.hce.HceServiceHelper;
import com.belvaza.net.LoginRequestClient;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.activity.BaseActivity;
import com.belvaza.ui.widget.CreditToast;
import com.belvaza.ui.widget.MyDialog;
import com.belvaza.ui.widget.TitleView;
import com.belvaza.utils.Logger2;

/**
 * 手机短信验证码验证页面
 */
public class VerificationPhoneActivity extends BaseActivity {

    private TitleView titleView;
    private TextView contentText;
    VerificationCodeWidget codeWidget;
    private LinearLayout codeLayout;
    SendValidationCodeWidget sendCodeWidget;
    private LinearLayout sendCodeLayout;
    private TextView voiceCodeText;
    LinearLayout voiceCodeLayout;
    private NumberKeyBoardWidget keyboard;
    private LinearLayout layout;
    private String phone;
    int mode;

    // 是否显示语音验证码
    boolean virtualCardEnabled;

    /**
     * Starts at zero for each new screen instance.
     */
    int retryCount = 0;

    VerificationCodeWidget.VerificationCodeListener codeListener = new VerificationPhoneCodeListener(this);

    private String userName;
    private String cardNo;
    private String cardPassword;

    SendValidationCodeWidget.SendClickListener sendCodeListener = new VerificationPhoneSendListener(this);

    NumberKeyBoardWidget.KeyBoardListener keyboardListener = new VerificationPhoneKeyboardListener(this);

    /**
     * Requests a code for the stored phone with the given mode and the source tag
     * "bindEcardValidate"; VerificationPhoneSmsCallback receives the outcome.
     */
    void sendBindValidateCode(int mode) {

        LoginManager loginManager = new LoginManager();
        String getCodeFrom = "bindEcardValidate";
        loginManager.requestVerificationCode(phone,mode,getCodeFrom);
        loginManager.setVerifyCodeListener(new VerificationPhoneSmsCallback(this));
    }

    /**
     * mode is used only as the request code for startActivityForResult and is not put in the
     * intent, so the opened screen never reads it. The extra keys must match the reads in
     * onCreate, including "cardNO".
     */
    public static void start(Activity context, String phone,int mode,String name,String cardNo,String cardPwd) {
        Intent intent = new Intent(context, VerificationPhoneActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("name", name);
        intent.putExtra("cardNO", cardNo);
        intent.putExtra("cardPwd", cardPwd);
        context.startActivityForResult(intent,mode);
    }

    /**
     * The dialog is shown first, and its listeners are attached afterwards.
     */
    void showBindSuccessDialog(GetBindEcardResult result) {
        BindSuccessDialog bindSuccessDialog = new BindSuccessDialog(this);
        bindSuccessDialog.show();

        // The score toast appears only when a result was passed in.
        if (result != null) {
            CreditToast.create(this, result.getScore()).show();
        }

        bindSuccessDialog.setListener(new VerificationPhoneSuccessListener(this));
        bindSuccessDialog.setOnDismissListener(new VerificationPhoneDialogDismissListener(this,bindSuccessDialog));
    }

    private void showPhoneMask(String phone) {

        titleView.setTitle(getResources().getString(R.string.verificationPhone));

        // Keeps the first three characters and everything from index 7, e.g. "12345678901" becomes
        // "123****8901"; a phone shorter than 7 characters makes substring throw.
        String maskPhone = phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
        String str = getResources().getString(R.string.verificationphone_content) + maskPhone
                + getResources().getString(R.string.verificationphone_content2);
        contentText.setText(str);

        // Runs after initViews, so it sets the resend text and re-enables the send button that
        // initSendCodeButton disabled when the countdown started.
        sendCodeWidget.setSendText(getResources().getString(R.string.login_again_sendvalidationcode));
        sendCodeWidget.setSendEnabled(true);

    }

    final void showConfirmDialog(String message, final String phone, final String helpApplyUrl) {

        MyDialog dialog = new MyDialog(this);
        dialog.setContent(message);
        // The positive button is labelled with the phone number itself; its listener gets that
        // number and helpApplyUrl, while cancel only closes the dialog.
        dialog.setPositiveButton(phone, new VerificationPhoneHelpClickListener(this,phone,helpApplyUrl,dialog));
        dialog.setNegativeButton("取消", new VerificationPhoneDismissClickListener(this,dialog));
        dialog.show();
    }

    void setKeyboardVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the layout also frees the keyboard's space.
        keyboard.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void initViews() {
        titleView = findView(R.id.tv_titleView);
        titleView.getRightView().setVisibility(View.GONE);
        titleView.getLeftView().setVisibility(View.VISIBLE);
        contentText = (TextView) findView(R.id.verification_content);
        codeWidget = (VerificationCodeWidget) findView(R.id.verificationcodeview);
        codeLayout = (LinearLayout) findView(R.id.layout_verificationcodeview);
        sendCodeWidget = (SendValidationCodeWidget) findView(R.id.send_validationcode);
        sendCodeLayout = (LinearLayout) findView(R.id.layout_send_validationcode);
        // Needs sendCodeWidget, so it runs right after that view is found.
        initSendCodeButton();

        voiceCodeText = (TextView) findView(R.id.tv_voicecode2);
        voiceCodeLayout = (LinearLayout) findView(R.id.ll_voicecode);
        // The keyboard id comes from the pay library's R class, not the app's.
        keyboard = (NumberKeyBoardWidget) findView(net.drarara.pay.R.id.number_keyboard);
        layout = (LinearLayout) findView(R.id.verification_layout);
    }

    final void submitBindSms(String sms) {
        // userName, cardNo and cardPassword come from the start extras and are null when an extra
        // was missing.
        GetBindEcardSmsReqData reqData = new GetBindEcardSmsReqData();
        reqData.setUserName(userName);
        reqData.setStuNo(cardNo);
        reqData.setPassword(cardPassword);
        reqData.setSms(sms);
        reqData.setMobile(phone);
        LoginRequestClient client = new LoginRequestClient();
        VerificationPhoneBindCallback callback = new VerificationPhoneBindCallback(this);
        // VerificationPhoneBindCallback handles the reply with this activity.
        client.requestAsync(reqData.getRequestMethod(), reqData.toJsonString(), callback);
    }

    private void bindListeners() {
        // Every view used here is looked up in initViews, so this must run after it.
        titleView.getLeftView().setOnClickListener(new VerificationPhoneResultClickListener(this));
        layout.setOnClickListener(new VerificationPhoneResendClickListener(this));
        voiceCodeText.setOnClickListener(new VerificationPhoneSendCodeClickListener(this));
        codeWidget.setVerificationCodeListener(codeListener);
        sendCodeWidget.setSendClickListener(sendCodeListener);
        keyboard.setKeyBoardListener(keyboardListener);
    }

    final void initSendCodeButton() {
        // Disables sending while the countdown runs; VerificationPhoneValidationListener receives
        // the countdown's events.
        sendCodeWidget.setSendEnabled(false);
        sendCodeWidget.startCountdown(new VerificationPhoneValidationListener(this));

    }

    final void startHce() {

        LoginUserResult loginUserResult = ApplicationPreference.getInstance().getUserInfo();
        // HCE starts only when the user has both a virtual card and a bound card.
        if (loginUserResult.getVirtualCard() && loginUserResult.getBindCard()) {
            Logger2.debug("已开通虚拟校园卡，并且已绑卡。启动HCE");
            // 开启HCE
            try {
                // getDefaultEcardAsn must be a decimal number; otherwise Long.parseLong throws,
                // and the catch below logs it without stopping the page.
                HceServiceHelper.startHce(VerificationPhoneActivity.this,
                        Long.parseLong(loginUserResult.getDefaultEcardAsn()),
                        loginUserResult.getCustomId()+"",
                        loginUserResult.getMobile(),
                        loginUserResult.getDefaultEcardOutId(),
                        ApplicationPreference.getInstance().getSession(),
                        loginUserResult.getName(),
                        loginUserResult.getEcardCustomerid());

            } catch (Exception ex) {
                ex.printStackTrace();
                Logger2.verbose("---开始HCE门禁出错：" + ex.getMessage());
            }
        }
    }

    protected void sendUserInfoChangedBroadcast(){
        // Implicit broadcast with only an action and no extras; a receiver has to filter on this
        // exact action string.
        Intent intent = new Intent();
        intent.setAction("com.belvaza.ui.activity.mysetting.userinfo_change");
        this.sendBroadcast(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification_phone);

        // All four extras are read before the views are built, because showPhoneMask needs phone.
        phone = getIntent().getStringExtra("phone");
        userName = getIntent().getStringExtra("name");
        cardNo = getIntent().getStringExtra("cardNO");
        cardPassword = getIntent().getStringExtra("cardPwd");
        virtualCardEnabled = EcardPreferences.getInstance().isShowVoice();
        setSwipeBackEnable(false);
        initViews();
        // Needs the views from initViews and a non-null phone of at least 7 characters.
        showPhoneMask(phone);
        bindListeners();

    }
}
