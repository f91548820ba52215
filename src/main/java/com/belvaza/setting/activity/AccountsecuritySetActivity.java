/*
 * Account-security hub that shows the bound phone number and routes taps on its rows to phone
 * change, password reset, third-party linking, account cancellation and a login-device web page.
 * onCreate finds the views, reads the bind flag and number from the application preference, starts
 * the login-device request, and only then registers a receiver for the number-changed broadcast.
 * The phone and password rows decide what to open from bindMobile and mobile as captured in
 * refreshAccountInfo. onDestroy unregisters the receiver, using preference being set as the sign
 * that setup got that far.
 */
package com.belvaza.setting.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.beldatix.app.support.ApplicationPreference;
import com.belvaza.setting.model.GetAssociationThirdReslut;
import com.belvaza.setting.model.GetLoginDeviceReslut;
import com.belvaza.setting.request.GetLoginDeviceApi;
import com.belvaza.ui.activity.BaseActivity;
import com.belvaza.ui.activity.mysetting.ModifyMobileAuthienActivity;
import com.belvaza.ui.widget.MyDialog;
import com.belvaza.ui.widget.TitleView;
import com.belvaza.utils.BehaviorAnalysisUtil;
import com.belvaza.webview.activity.WXWebViewActivity;

public class AccountsecuritySetActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Assigned in refreshAccountInfo; onDestroy treats a non-null value as meaning the receiver
     * was registered.
     */
    ApplicationPreference preference;
    /**
     * Built and configured once in showBindPhoneDialog, then only reshown.
     */
    MyDialog bindPhoneDialog;
    private TitleView titleView;
    private LinearLayout phoneLayout;
    private LinearLayout passwordLayout;
    private LinearLayout associateLayout;
    private LinearLayout logoutLayout;
    LinearLayout logDeviceLayout;
    TextView phoneText;
    private String mobile;
    /**
     * Whether the signed-in user has a bound mobile; it decides what the phone and password rows
     * open.
     */
    private boolean bindMobile = false;

    private GetAssociationThirdReslut associationResult;
    /**
     * Read when the login-device row is tapped. It must be non-null by then, because its H5 URL is
     * dereferenced without a check.
     */
    GetLoginDeviceReslut loginDeviceResult;
    /**
     * Created with the activity so the same instance is passed to both registerReceiver and
     * unregisterReceiver.
     */
    private BroadcastReceiver mobileModifiedReceiver = new MobileModifiedReceiver(this);

    private void initViews() {
        titleView = (TitleView)findViewById(R.id.tv_titleView);
        titleView.setTitle("");

        titleView.getBackView().setOnClickListener(new SecuritySetFinishClickListener(this));

        phoneLayout = (LinearLayout)findViewById(R.id.ll_setting_phone);
        phoneLayout.setOnClickListener(this);
        phoneText = (TextView)findViewById(R.id.tv_setting_phone);
        passwordLayout = (LinearLayout)findViewById(R.id.ll_setting_password);
        passwordLayout.setOnClickListener(this);
        associateLayout = (LinearLayout)findViewById(R.id.ll_setting_associate);
        associateLayout.setOnClickListener(this);
        logoutLayout = (LinearLayout)findViewById(R.id.ll_setting_logout);
        logoutLayout.setOnClickListener(this);
        logDeviceLayout = (LinearLayout)findViewById(R.id.ll_setting_log_device);
        logDeviceLayout.setOnClickListener(this);
    }

    public static void launch(Context pCtx) {
        pCtx.startActivity(new Intent(pCtx, AccountsecuritySetActivity.class));
    }

    /**
     * Filters on a single custom action string and registers on this activity's context, so the
     * registration must be undone in onDestroy.
     */
    private void registerMobileReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("MODIFIED_MOBILE_NUMBER");
        AccountsecuritySetActivity.this.registerReceiver(mobileModifiedReceiver, filter);
    }

    /**
     * bindMobile and mobile are copied from the stored user info. An unbound user sees the
     * fallback text instead of the number even if one is stored. The login-device request is
     * started last.
     */
    private void refreshAccountInfo() {
        bindMobile = getApplicationPreference().getUserInfo().isBindMobile();
        preference = getApplicationPreference();
        mobile = preference.getUserInfo().getMobile();
        if (bindMobile) {
            phoneText.setText(mobile);
        } else {
            phoneText.setText("");
        }

        requestLoginDevices();
    }

    /**
     * A new API object is created per call, and LoginDeviceCallback receives this activity.
     */
    private void requestLoginDevices() {
        new GetLoginDeviceApi().fetchLoginDevice(new LoginDeviceCallback(this));
    }

    /**
     * Content, title and buttons are set only when the dialog is first built. The negative button
     * carries BindMobileClickListener and the positive one the dismiss listener.
     */
    private void showBindPhoneDialog() {
        if (bindPhoneDialog == null) {
            bindPhoneDialog = new MyDialog(this);

            bindPhoneDialog.setContent("\u4f60\u73b0\u5728\u8fd8\u6ca1\u6709\u7ed1\u5b9a\u624b\u673a\u53f7\uff0c\u73b0\u5728\u5c31\u53bb\u7ed1\u5b9a");

            bindPhoneDialog.setTitle("");
            bindPhoneDialog.setHeadDividerVisible(false);
            bindPhoneDialog.setNegativeButton("", new BindMobileClickListener(this));
            bindPhoneDialog.setPositiveButton("", new SecuritySetDismissClickListener(this));
        }

        bindPhoneDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_setting_accountsecurity);
        initViews();

        refreshAccountInfo();
        // Registration follows refreshAccountInfo, so preference is already set whenever the
        // receiver is registered; onDestroy checks exactly that.
        registerMobileReceiver();
    }

    @Override
    protected void onDestroy() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; the catch keeps that from skipping super.onDestroy.
        try {
            if (preference != null) {
                AccountsecuritySetActivity.this.unregisterReceiver(mobileModifiedReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.ll_setting_phone:
                if (bindMobile) {
                    BehaviorAnalysisUtil.trackMySettingPage(this, "");
                    AccountsecuritySetActivity.this.startActivity(new Intent(AccountsecuritySetActivity.this,
                        ModifyMobileAuthienActivity.class));
                } else {
                    BehaviorAnalysisUtil.trackMySettingPage(this, "");
                    showBindPhoneDialog();
                }
                break;
            case R.id.ll_setting_password:
                // Requires both a stored number and the bound flag; if either is missing, the bind
                // prompt is shown instead of CheckPhoneActivity.
                if (TextUtils.isEmpty(mobile) || !bindMobile) {
                    showBindPhoneDialog();
                } else {
                    BehaviorAnalysisUtil.trackMySettingPage(this, "");
                    AccountsecuritySetActivity.this.startActivity(new Intent(AccountsecuritySetActivity.this,
                        CheckPhoneActivity.class));
                }
                break;
            case R.id.ll_setting_associate:
                BehaviorAnalysisUtil.trackMySettingPage(this, "");
                AccountsecurityDetailAcivity.launch(AccountsecuritySetActivity.this);
                break;
            case R.id.ll_setting_log_device:
                BehaviorAnalysisUtil.trackMySettingPage(this, "");
                WXWebViewActivity.openUrl(this, "", loginDeviceResult.getH5Url());
                break;
            case R.id.ll_setting_logout:
                BehaviorAnalysisUtil.trackMySettingPage(this, "");
                AccountsecuritySetActivity.this.startActivity(new Intent(AccountsecuritySetActivity.this,
                    CancelAccountActivity.class));
                break;
            default:
                break;
        }
    }
}
