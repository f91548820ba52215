/*
 * Collects a phone number and password, checks the number's form, and asks the user to confirm it
 * in a MyDialog before any request is made. The dialog's button listeners receive this activity,
 * and sendBindSms or sendRegisterSms post an SMS request whose task object carries the entered
 * number and password. openLoginForResult and openRegisterPage pass both values, plus the school
 * id from the launching intent, to MessageLoginAndRegistActivity with a numeric type extra. Only
 * the login route returns a result: RESULT_OK there marks the bind as done, and every finish
 * reports success or failure through a js_callback CallbackParameter.
 */
package com.belvaza.ui.activity;

import android.content.Intent;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.drarara.qhus.R;
import com.beldatix.common.utils.AppUtils;
import com.belvaza.rest.entities.my.BindMobileSendSMSReqData;
import com.belvaza.rest.entities.regist.RegistSendSMSReqData;
import com.belvaza.ui.common.AppBaseActivity;
import com.belvaza.ui.widget.MyDialog;
import com.belvaza.utils.BehaviorAnalysisUtil;
import com.belvaza.web.api.CallbackParameter;
import com.belvaza.webview.activity.WXWebViewActivity;

/**
 * @className Register_InputPhoneNumActivity
 * @description 输入手机号和密码的界面
 */
public class Register_InputPhoneNumActivity extends AppBaseActivity implements View.OnClickListener {
    /**
     * 是否为绑定手机号
     */
    public static final String bindMobileAliasKey = "BUNDLE_KEY_BIND_MOBILE";

    /**
     * 是否为绑定手机号
     */
    public static final String bindMobileKey = "BUNDLE_KEY_BIND_MOBILE";

    /**
     * 学校名称
     */
    public static final String schoolNameKey = "BUNDLE_KEY_SCHOOL_NAME";

    /**
     * 学校id
     */
    public static final String schoolIdKey = "BUNDLE_KEY_SCHOOL_ID";

    /**
     * Request code for the login screen opened by openLoginForResult. onActivityResult treats a
     * reply as a successful bind only when it carries this code together with RESULT_OK.
     */
    private static final int requestCode = 1;

    private EditText accountEdit;

    /**
     * Set only in onActivityResult. finish reads it and reports code 0 when it is true and 1 when
     * it is false.
     */
    private boolean bindSucceeded;

    /**
     * 是否为绑定手机号
     */
    boolean bindMobile;

    MyDialog confirmDialog;

    ImageView clearAccountView;

    private EditText passwordEdit;

    private Button loginButton;

    private TextView schoolNameView;

    /**
     * Mirrors the password field's current input type, so each tap on the eye icon flips between
     * the hidden and shown variants.
     */
    private boolean passwordVisible;

    private ImageView togglePasswordView;

    private String schoolName;

    /**
     * Copied from the launching intent when that extra is present, otherwise left null. It is
     * forwarded unchanged in both intents to MessageLoginAndRegistActivity.
     */
    private String schoolId;

    private View protocolView;

    private TextView protocolLinkView;

    /**
     * Looks up the layout's views and registers this activity as click listener for the clear,
     * eye, submit and agreement views.
     */
    private void initViews() {
        setTitleMessage(R.string.regist_input_account);
        accountEdit = getViewById(R.id.Activity_login_edit_account);
        accountEdit.setHint(R.string.abc_login_common_account_hint);
        passwordEdit = getViewById(R.id.Activity_login_edit_password);
        schoolNameView = getViewById(R.id.regist_choose_schoolName);
        clearAccountView = getViewById(R.id.ibtnAccountMore);
        togglePasswordView = getViewById(R.id.btnSawPassword);
        loginButton = getViewById(R.id.Activity_login_btn_login);
        loginButton.setText(R.string.btnSubmit);

        clearAccountView.setOnClickListener(this);
        togglePasswordView.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        accountEdit.addTextChangedListener(new AccountTextWatcher(this));
        accountEdit.setText("");
        protocolView = getViewById(R.id.view_protocol);

        // In bind mode the agreement row is hidden; registration shows it.
        if(bindMobile){
            protocolView.setVisibility(View.GONE);
        }else{
            protocolView.setVisibility(View.VISIBLE);
        }

        protocolLinkView = getViewById(R.id.tv_link_protocol);
        protocolLinkView.setOnClickListener(this);
    }

    /**
     * Dispatches on the view id. The submit branch only validates and opens the confirm dialog;
     * the network requests start from the dialog's listeners.
     */
    @Override
    public void onClick(View v) {
        String account;
        String password;
        switch (v.getId()) {
        case R.id.ibtnAccountMore:
            accountEdit.setText("");
            break;

        case R.id.btnSawPassword:
            if (!passwordVisible) {
                // Adding the VISIBLE_PASSWORD variation shows the characters. The else branch
                // drops it and restores the masked type and the dark icon.
                passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                passwordVisible = true;
                togglePasswordView.setImageResource(R.drawable.icon_input_see_light);
            } else {
                passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                passwordVisible = false;
                togglePasswordView.setImageResource(R.drawable.icon_input_see_dark);
            }

            // Changing the input type can move the caret, so it is put back at the end of the
            // text.
            Selection.setSelection(passwordEdit.getEditableText(), passwordEdit.getEditableText().length());
            break;

        case R.id.Activity_login_btn_login:
            account = accountEdit.getText().toString().trim();
            password = passwordEdit.getText().toString().trim();
            // Only emptiness, a length below 11 and the first character are checked. For example,
            // "1380013800" (10 chars) and "23800138000" are both rejected with the toast.
            if (TextUtils.isEmpty(account) || account.length() < 11 || !account.startsWith("1")) {
                showToastMessage("手机号码必须为1开头的11位数字");
                return;
            }

            if (TextUtils.isEmpty(password)) {
                showToastMessage("密码不能为空");
                return;
            }

            showConfirmDialog(account);
            break;

        case R.id.tv_link_protocol:
            BehaviorAnalysisUtil.trackMessageTabSwitch(this,"");
            WXWebViewActivity.openUrl(this,"掌上学堂用户协议","http://m.campusapp.example/h5/html/agreement.html");
            break;

        default:
            break;
        }
    }

    /**
     * The dialog is created once and reused. Its content, cancelable flag and both listeners are
     * set again on every call, so the text always shows the latest account.
     */
    private void showConfirmDialog(String account) {
        if (confirmDialog == null) {
            confirmDialog = new MyDialog(this);
        }

        confirmDialog.setCancelable(true);
        confirmDialog.setContent(String.format(this.getString(R.string.message_login_confirmMessage), account));
        // The positive button gets the dismiss listener and the negative button gets the confirm
        // listener. Both receive this activity.
        confirmDialog.setPositiveButton("", new InputPhoneDismissListener(this));
        confirmDialog.setNegativeButton("", new InputPhoneConfirmListener(this));
        confirmDialog.show();
    }

    /**
     * Re-reads and re-checks both fields at send time rather than trusting the values shown in the
     * dialog.
     */
    public void sendBindSms() {
        String accout = accountEdit.getText().toString().trim();
        String pwd = passwordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(accout) || TextUtils.isEmpty(pwd)) {
            showToastMessage("用户名和密码不能为空");
        } else {
            BindMobileSendSMSReqData data = new BindMobileSendSMSReqData();
            data.setMobile(accout);
            // The task object keeps the number and password so they are available when the SMS
            // reply arrives.
            requestRemoteText(data, this, new InputPhoneSendTask(this, accout, pwd));
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both conditions must hold. A cancelled login or a reply to another request code leaves
        // bindSucceeded false and the activity open.
        if (resultCode == RESULT_OK && requestCode == Register_InputPhoneNumActivity.requestCode) {
            bindSucceeded = true;
            finish();
        }
    }

    /**
     * Every close goes through here, so the web side always gets exactly one bind result before
     * the activity ends.
     */
    @Override
    public void finish() {
        sendBindResultCallback();
        super.finish();
    }

    /**
     * Builds a bindMobile callback with code 0 on success and 1 otherwise, plus an empty JSON
     * extra, and sends it under the js_callback name.
     */
    private void sendBindResultCallback() {
        CallbackParameter param = new CallbackParameter();
        param.setType("bindMobile");
        param.setCode(bindSucceeded ? 0 : 1);
        param.setMessage(bindSucceeded ? "" : "");
        param.setExtra_data(new JSONObject());
        param.send(this, "js_callback");
    }

    /**
     * 请求发送验证码
     */
    final void sendRegisterSms() {
        // 当前手机号
        String phoneNumber = accountEdit.getText().toString().trim();
        // 当前密码
        String pwd = passwordEdit.getText().toString().trim();

        if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(pwd)) {
            showToastMessage("用户名和密码不能为空");
            return;
        }

        RegistSendSMSReqData regSendSMSReqData = new RegistSendSMSReqData();
        regSendSMSReqData.setMobile(phoneNumber);
        // Same check as sendBindSms, but it posts RegistSendSMSReqData and hands the reply to
        // InputPhoneCheckTask.
        requestRemoteText(regSendSMSReqData, this, new InputPhoneCheckTask(this, phoneNumber, pwd));
    }

    /**
     * 跳转到登录页面
     * 
     * @param phoneNumber
     */
    final void openLoginForResult(String phoneNumber, String pwd) {
        // Type 5 selects the login variant. It is started for a result with requestCode, which
        // onActivityResult answers.
        Intent intent = new Intent(this, MessageLoginAndRegistActivity.class);
        intent.putExtra("BUNDLE_KEY_TYPE", 5);
        intent.putExtra("BUNDLE_KEY_PHONENUMBER", phoneNumber);
        intent.putExtra("BUNDLE_KEY_PASSWORD", pwd);
        intent.putExtra(Register_InputPhoneNumActivity.schoolIdKey, schoolId);
        AppUtils.startActivityForResult(this, intent, requestCode);
    }

    /**
     * 跳转到注册页面
     * 
     * @param phoneNumber
     */
    final void openRegisterPage(String phoneNumber, String pwd) {

        // Type 2 selects the register variant. It is started without a result, so it never sets
        // bindSucceeded.
        Intent intent = new Intent(this, MessageLoginAndRegistActivity.class);
        intent.putExtra("BUNDLE_KEY_TYPE", 2);
        intent.putExtra("BUNDLE_KEY_PHONENUMBER", phoneNumber);
        intent.putExtra("BUNDLE_KEY_PASSWORD", pwd);
        intent.putExtra(Register_InputPhoneNumActivity.schoolIdKey, schoolId);
        AppUtils.startActivity(this, intent);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_register_inputphonenum;
    }

    /**
     * Views are bound first because readIntentExtras writes into schoolNameView.
     */
    @Override
    protected void onCreate() {
        initViews();
        readIntentExtras();
    }

    private void readIntentExtras() {
        if (getIntent().hasExtra(schoolIdKey)) {
            schoolId = getIntent().getStringExtra(schoolIdKey);
        }

        // bindMobileAliasKey and bindMobileKey hold the same string, so this reads the same extra
        // that either constant names.
        if (getIntent().hasExtra(bindMobileAliasKey)) {
            bindMobile = getIntent().getBooleanExtra(bindMobileAliasKey, false);
        }

        // With a school name and no bind mode, the formatted name is shown, but an empty name
        // leaves the label untouched. Every other case falls to the else branch: bind mode shows
        // the bind hint, and otherwise the built-in custom school name is shown.
        if (getIntent().hasExtra(schoolNameKey) && !bindMobile) {
            schoolName = getIntent().getStringExtra(schoolNameKey);
            if (!TextUtils.isEmpty(schoolName)) {
                schoolNameView.setText(String.format(getResources().getString(R.string.regist_Text_schoolName_format), schoolName));
            }
        } else {

            if (bindMobile) {
                setTitleMessage("");
                schoolNameView.setText("绑定此手机号和密码可以直接登录掌上学堂");

            } else {
                schoolNameView.setText("您当前所在学校：" + getString(R.string.school_customName));
            }
        }
    }
}
