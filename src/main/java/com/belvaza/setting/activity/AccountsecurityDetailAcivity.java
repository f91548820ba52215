/*
 * Lets the user see and change which of four third-party accounts are linked, each identified by a
 * type code and shown as a checkbox plus a name label. On creation the views are looked up and
 * AccountSecurityLoadTask is run to load the current links, which showAssociationResult turns into
 * checkbox and label states. A tap on a box reaches updateAssociation. Unlinking sends a request
 * straight to SetAssociationThirdApi, while linking first runs the matching social authenticator
 * behind a progress dialog. The display methods dereference the view fields without checks, so
 * initViews must have run before any of them.
 */
package com.belvaza.setting.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.belvaza.setting.model.GetAssociationThirdReslut;
import com.belvaza.setting.model.SetAssociationThirdReq;
import com.belvaza.setting.request.SetAssociationThirdApi;
import com.belvaza.social.auth.Authenticator;
import com.belvaza.social.auth.AuthFactory;
import com.belvaza.social.auth.UserInfo2;
import com.belvaza.ui.activity.BaseActivity;
import com.belvaza.ui.widget.MyDialog;
import com.belvaza.ui.widget.TitleView;

public class AccountsecurityDetailAcivity extends BaseActivity implements View.OnClickListener {

    /**
     * Type codes put into the request and compared with equals throughout; the QQ code is "3" and
     * the Weibo code "2", so the order of the constants is not their numeric order.
     */
    public static final String TYPE_WEIXIN = "1";
    public static final String TYPE_QQ = "3";
    public static final String TYPE_WEIBO = "2";
    public static final String TYPE_XIAOMI = "4";
    private TitleView titleView;
    private TextView weixinNameView;
    private TextView qqNameView;
    private TextView weiboNameView;
    private TextView xiaomiNameView;
    private CheckBox weixinCheckBox;
    private CheckBox qqCheckBox;
    private CheckBox weiboCheckBox;
    private CheckBox xiaomiCheckBox;
    private ProgressDialog progressDialog;
    /**
     * Created on first use by showCannotUnbindDialog and reused afterwards, which is why its
     * content and buttons are set again on every call.
     */
    MyDialog unbindTipDialog;
    GetAssociationThirdReslut associationResult;
    /**
     * Replaced with a fresh request object on every updateAssociation call, whichever branch runs.
     */
    SetAssociationThirdReq associationRequest;
    /**
     * Kept between calls to showCannotUnbindDialog, so a type code that matches none of the four
     * constants leaves the value from the previous call in place.
     */
    private String platformName;

    /**
     * Activity.runOnUiThread runs the task at once when called on the UI thread, as it is from
     * onCreate, and posts it to the main thread otherwise.
     */
    private void loadAssociations() {
        runOnUiThread(new AccountSecurityLoadTask(this));
    }

    public static void launch(Context pCtx) {
        pCtx.startActivity(new Intent(pCtx, AccountsecurityDetailAcivity.class));
    }

    /**
     * Flips the box programmatically; setChecked does not fire the view's click listener, so this
     * does not re-enter onClick.
     */
    private void toggleCheckBox(CheckBox pCheckBox) {
        boolean whetherCheck = pCheckBox.isChecked();
        if (whetherCheck) {
            pCheckBox.setChecked(false);
        } else {
            pCheckBox.setChecked(true);
        }
    }

    /**
     * A non-empty bound name checks the row's box and shows the name, while an empty or null one
     * (TextUtils.isEmpty covers both) unchecks it and clears the label. A null result leaves every
     * row as it was.
     */
    void showAssociationResult(GetAssociationThirdReslut result) {
        if (result != null) {
            if (!TextUtils.isEmpty(result.getBindweixin())) {
                weixinCheckBox.setChecked(true);
                weixinNameView.setText("" + result.getBindweixin());
            } else {
                weixinCheckBox.setChecked(false);
                weixinNameView.setText("");
            }
            if (!TextUtils.isEmpty(result.getBindqq())) {
                qqCheckBox.setChecked(true);
                qqNameView.setText("" + result.getBindqq());
            } else {
                qqCheckBox.setChecked(false);
                qqNameView.setText("");
            }
            if (!TextUtils.isEmpty(result.getBindweibo())) {
                weiboCheckBox.setChecked(true);
                weiboNameView.setText("" + result.getBindweibo());
            } else {
                weiboCheckBox.setChecked(false);
                weiboNameView.setText("");
            }
            if (!TextUtils.isEmpty(result.getBindxiaomi())) {
                xiaomiCheckBox.setChecked(true);
                xiaomiNameView.setText("" + result.getBindxiaomi());
            } else {
                xiaomiCheckBox.setChecked(false);
                xiaomiNameView.setText("");
            }
        }
    }

    /**
     * The progress dialog is shown before authorize is called, and the callback is built with this
     * activity and the type code.
     */
    private void startSocialAuth(Authenticator authenticator, String authType) {
        showProgressDialog();
        authenticator.authorize(new SocialLoginCallback(this, authType));
    }

    /**
     * pType must be non-null because equals is called on it. Each call resets the dialog's
     * cancelable flag, divider, content and both button listeners. platformName is inserted twice
     * into the content text.
     */
    void showCannotUnbindDialog(String pType) {
        if (unbindTipDialog == null) {
            unbindTipDialog = new MyDialog(this);
        }

        if (pType.equals(TYPE_WEIXIN)) {
            platformName = "";
        }
        if (pType.equals(TYPE_QQ)) {
            platformName = "qq";
        }
        if (pType.equals(TYPE_WEIBO)) {
            platformName = "";
        }
        if (pType.equals(TYPE_XIAOMI)) {
            platformName = "";
        }

        unbindTipDialog.setCancelable(true);
        unbindTipDialog.setDividerLineVisible(true);
        unbindTipDialog
            .setContent("\u6682\u65f6\u65e0\u6cd5\u5173\u8054\u8be5" + platformName + "" + platformName + "");
        unbindTipDialog.setTitleCentered(true);

        unbindTipDialog.setNegativeButton("", new DetailDismissDialogClickListener(this));

        unbindTipDialog.setPositiveButton("", new DetailDismissPopupClickListener(this));

        unbindTipDialog.show();
    }

    @SuppressLint("")
    void updateBindingState(String pType, UserInfo2 pUser) {

        if (pType.equals(TYPE_WEIXIN)) {
            if (pUser == null) {
                weixinCheckBox.setChecked(false);
                weixinNameView.setText("");
            } else {
                weixinCheckBox.setChecked(true);
                weixinNameView.setText("" + pUser.getName());
            }

        }
        if (pType.equals(TYPE_QQ)) {
            if (pUser == null) {
                qqCheckBox.setChecked(false);
                qqNameView.setText("");
            } else {
                qqCheckBox.setChecked(true);
                qqNameView.setText("" + pUser.getName());
            }

        }
        if (pType.equals(TYPE_WEIBO)) {
            if (pUser == null) {
                weiboCheckBox.setChecked(false);
                weiboNameView.setText("");
            } else {
                weiboCheckBox.setChecked(true);
                weiboNameView.setText("" + pUser.getName());
            }

        }
        if (pType.equals(TYPE_XIAOMI)) {
            if (pUser == null) {
                xiaomiCheckBox.setChecked(false);
                xiaomiNameView.setText("");
            } else {
                xiaomiCheckBox.setChecked(true);
                xiaomiNameView.setText("" + pUser.getName());
            }
        }
    }

    /**
     * A new SetAssociationThirdApi is created per call. AssociationResultCallback is given the
     * type and user, the same arguments updateBindingState takes.
     */
    final void sendAssociationRequest(String pType, UserInfo2 pUser, SetAssociationThirdReq pRequest) {

        SetAssociationThirdApi safeService = new SetAssociationThirdApi(this);
        safeService.setAssociationThird(pRequest, new AssociationResultCallback(this, pType, pUser));
    }

    /**
     * With pAction false (unlink), the fresh request gets action "0" and the type and is sent at
     * once, with AssociationSaveCallback handling the reply. With pAction true (link), the request
     * object is left unsent and the authenticator for the type is started instead. An unknown type
     * then does nothing.
     */
    private void updateAssociation(boolean pAction, String pType) {

        associationRequest = new SetAssociationThirdReq();
        if (!pAction) {
            associationRequest.setAction("0");
            associationRequest.setType(pType);
            SetAssociationThirdApi safeService = new SetAssociationThirdApi(this);

            safeService.setAssociationThird(associationRequest, new AssociationSaveCallback(this, pType));
        } else {
            /**
             * 根据传递过来的type识别出是什么平台
             */
            if (pType.equals(TYPE_WEIXIN)) {
                startSocialAuth(AuthFactory.createWeChatAuth(this), pType);
            }
            if (pType.equals(TYPE_QQ)) {
                startSocialAuth(AuthFactory.createQqAuth(this), pType);
            }
            if (pType.equals(TYPE_WEIBO)) {
                startSocialAuth(AuthFactory.createSinaAuth(this), pType);
            }
            if (pType.equals(TYPE_XIAOMI)) {
                startSocialAuth(AuthFactory.createXiaomiAuth(this), pType);
            }
        }

    }

    /**
     * Looks up the title bar and the four name and checkbox pairs; the back view gets
     * DetailFinishClickListener.
     */
    private void initViews() {
        titleView = (TitleView)findViewById(R.id.tv_titleView);
        titleView.setTitle("");

        titleView.getBackView().setOnClickListener(new DetailFinishClickListener(this));

        weixinNameView = (TextView)findViewById(R.id.tv_association_weixin);
        qqNameView = (TextView)findViewById(R.id.tv_association_qq);
        weiboNameView = (TextView)findViewById(R.id.tv_association_weibo);
        xiaomiNameView = (TextView)findViewById(R.id.tv_association_xiaomi);

        weixinCheckBox = (CheckBox)findViewById(R.id.cb_association_weixin);
        qqCheckBox = (CheckBox)findViewById(R.id.cb_association_qq);
        weiboCheckBox = (CheckBox)findViewById(R.id.cb_association_weibo);
        xiaomiCheckBox = (CheckBox)findViewById(R.id.cb_association_xiaomi);
    }

    /**
     * Does nothing if the progress dialog was never created.
     */
    final void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * The first call builds the dialog with ProgressDialog.show, which also displays it; later
     * calls reshow the same instance. The back key can cancel it but a touch outside cannot.
     */
    private void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(AccountsecurityDetailAcivity.this, "", "");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(true);
        } else {
            progressDialog.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set and the views found before loadAssociations, because the load
        // task runs immediately on this thread.
        setContentView(R.layout.activity_app_setting_accountsecurity_detail);

        initViews();
        loadAssociations();
    }

    @Override
    public void onClick(View view) {
        // The action passed is the opposite of the box's state after toggleCheckBox: a box left
        // unchecked asks to link (true), one left checked asks to unlink (false). A CheckBox flips
        // itself on a tap before its click listener runs, so toggleCheckBox restores the pre-tap
        // state. For example, tapping an unchecked box makes it checked, the toggle unchecks it
        // again, and true is passed to start linking.
        switch (view.getId()) {

            case R.id.cb_association_weixin:
                toggleCheckBox(weixinCheckBox);
                updateAssociation(weixinCheckBox.isChecked() ? false : true, TYPE_WEIXIN);
                break;
            case R.id.cb_association_qq:
                toggleCheckBox(qqCheckBox);
                updateAssociation(qqCheckBox.isChecked() ? false : true, TYPE_QQ);
                break;
            case R.id.cb_association_weibo:
                toggleCheckBox(weiboCheckBox);
                updateAssociation(weiboCheckBox.isChecked() ? false : true, TYPE_WEIBO);
                break;
            case R.id.cb_association_xiaomi:
                toggleCheckBox(xiaomiCheckBox);
                updateAssociation(xiaomiCheckBox.isChecked() ? false : true, TYPE_XIAOMI);
                break;
            default:
                break;
        }

    }

}
