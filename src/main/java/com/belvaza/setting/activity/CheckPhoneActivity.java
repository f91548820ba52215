/*
 * Password entry screen that shows the signed-in user's mobile and offers two routes. The
 * set-password text opens ModifyPwdActivity directly. The code button opens a confirmation dialog
 * whose negative button carries ModifyPwdNavigateClickListener. onCreate must find the views
 * before loadCurrentPhone writes the number, and loginUser, set there, is read again when the code
 * button is tapped.
 */
package com.belvaza.setting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.activity.BaseActivity;
import com.belvaza.ui.activity.mysetting.ModifyPwdActivity;
import com.belvaza.ui.widget.MyDialog;
import com.belvaza.ui.widget.TitleView;

public class CheckPhoneActivity extends BaseActivity implements View.OnClickListener {

    private TitleView titleView;
    /** 当前电话 */
    private TextView phoneText;
    /** 获取验证码  */
    private Button getCodeButton;
    /**  设置密码 */
    private TextView setPasswordText;
    /** 当前用户 */
    private LoginUserResult loginUser;
    MyDialog confirmDialog;

    /**
     * The code button and the set-password text both route to this activity's onClick, while the
     * back view has its own listener.
     */
    private void initViews() {
        titleView = (TitleView) findViewById(R.id.tv_titleView);
        titleView.setTitle("");
        titleView.getBackView().setOnClickListener(new CheckPhoneFinishClickListener(this));
        phoneText = (TextView) findViewById(R.id.tv_phoneNumber);

        getCodeButton = (Button) findViewById(R.id.bt_setCode);
        getCodeButton.setOnClickListener(this);
        setPasswordText = (TextView) findViewById(R.id.tv_setPassword);
        setPasswordText.setOnClickListener(this);
    }

    /**
     * The parameter shadows the phoneText field and holds the number string. The dialog is reused,
     * but its title, content and buttons are reset each call. The number is substituted into the
     * confirm-message resource with String.format.
     */
    private void showSendCodeDialog(String phoneText) {
        if (confirmDialog == null) {
            confirmDialog = new MyDialog(CheckPhoneActivity.this);
        }

        confirmDialog.setTitle(getString(R.string.message_dialog_title));
        confirmDialog.setCancelable(true);
        confirmDialog.setDividerLineVisible(true);
        confirmDialog.setContent(String.format(getString(R.string.message_login_confirmMessage), phoneText));

        confirmDialog.setPositiveButton("", new CheckPhoneDismissClickListener(this));

        confirmDialog.setNegativeButton("", new ModifyPwdNavigateClickListener(this));
        confirmDialog.show();

    }

    /**
     * Reads the user info once; the label is a fixed prefix plus the stored mobile as is, without
     * masking.
     */
    private void loadCurrentPhone() {
        /// 获取当前用户
        loginUser = getApplicationPreference().getUserInfo();
        phoneText.setText("\u5f53\u524d\u624b\u673a\u53f7\uff1a" + loginUser.getMobile());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_setting_check_phone);
        initViews();
        loadCurrentPhone();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.bt_setCode:
                showSendCodeDialog(loginUser.getMobile());
                break;
            case R.id.tv_setPassword:
            	 CheckPhoneActivity.this.startActivity(new Intent(CheckPhoneActivity.this, ModifyPwdActivity.class));
                break;
            default:
                break;
        }
    }
}
