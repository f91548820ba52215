/*
 * Account-cancellation screen that shows a masked phone number; its button leads through a
 * confirmation dialog to an asynchronous cancel request. requestCancelAccount sends a
 * CancelAcountReq through LoginRequestClient, with CancelAccountNetCallback receiving the reply.
 * showLoadingDialog puts up a non-cancelable dialog whose dismissal goes to
 * CancelAccountDismissCallback. logout restarts the app at the login screen.
 */
package com.belvaza.setting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.net.LoginRequestClient;
import com.belvaza.net.NetRequestService;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.setting.dialog.CancelAccountDialog;
import com.belvaza.setting.model.CancelAcountReq;
import com.belvaza.basebusiness.activity.LoginAndRegistActivity;
import com.belvaza.ui.activity.BaseActivity;
import com.belvaza.ui.widget.MyDialog;

public class CancelAccountActivity extends BaseActivity {

    private Button cancelButton;
    private LinearLayout backLayout;
    private TextView phoneText;
    private TextView titleText;
    MyDialog cancelConfirmDialog;

    /**
     * The dialog is reused across calls, but its content and buttons are reset each time. The
     * negative button carries the submit listener and the positive button the dismiss listener.
     */
    final void showCancelConfirmDialog() {
        if (cancelConfirmDialog == null) {
            cancelConfirmDialog = new MyDialog(CancelAccountActivity.this);
        }

        cancelConfirmDialog.setCancelable(true);
        cancelConfirmDialog.setDividerLineVisible(true);
        cancelConfirmDialog.setContent("\u5e10\u53f7\u6ce8\u9500\u540e\u4e0d\u53ef\u6062\u590d\uff0c\u786e\u8ba4\u6ce8\u9500\u5417\uff1f");
        cancelConfirmDialog.setTitleCentered(true);

        cancelConfirmDialog.setPositiveButton("", new CancelAccountDismissClickListener(this));

        cancelConfirmDialog.setNegativeButton("", new CancelAccountSubmitClickListener(this));

        cancelConfirmDialog.show();
    }

    final void showLoadingDialog() {
        // A new dialog is built on every call. setCancelable(false) after show still blocks
        // back-key dismissal, so it closes only through an explicit dismiss.
        CancelAccountDialog cancelLoadingDialog = new CancelAccountDialog(this);
        cancelLoadingDialog.show();
        cancelLoadingDialog.setCancelable(false);
        cancelLoadingDialog.setOnDismissListener(new CancelAccountDismissCallback(this));
    }

    /**
     * After the account is gone, the login screen starts afresh in place of every open screen.
     */
    final void logout() {
        Intent intent = new Intent(this, LoginAndRegistActivity.class);
        // FLAG_ACTIVITY_CLEAR_TASK takes effect only together with FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    final void requestCancelAccount() {
        // The request method and JSON body both come from the request object, and the reply goes
        // to CancelAccountNetCallback.
        NetRequestService requestService = new LoginRequestClient();
        CancelAcountReq cancelReq = new CancelAcountReq();
        requestService.requestAsync(cancelReq.getRequestMethod(), cancelReq.toJsonString(),
            new CancelAccountNetCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_account);

        // The signed-in user comes from the bean factory. Its mobile must be non-null and at least
        // 7 characters long, or the substrings below throw.
        LoginUserResult loginUser = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);

        phoneText = (TextView)findViewById(R.id.cancel_account_phone);
        titleText = (TextView)findViewById(com.belvaza.hce.R.id.activity_head_text_title);
        cancelButton = (Button)findViewById(R.id.accout_cancel_but);
        backLayout = (LinearLayout)findViewById(com.belvaza.hce.R.id.activity_head_linea_back);
        titleText.setVisibility(View.GONE);
        String mobile = loginUser.getMobile();
        // Keeps the first 3 characters and everything from index 7, replacing indexes 3 to 6 with
        // four stars. For example, 12345678901 becomes 123****8901.
        String start = mobile.substring(0, 3);
        String endString = mobile.substring(7);
        phoneText.setText("" + start + "****" + endString + "\u6240\u7ed1\u5b9a\u7684\u5e10\u53f7\u6ce8\u9500");
        cancelButton.setOnClickListener(new CancelAccountConfirmClickListener(this));
        backLayout.setOnClickListener(new CancelAccountFinishClickListener(this));
    }

}
