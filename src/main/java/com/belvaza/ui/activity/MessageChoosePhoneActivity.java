/*
 * Collects a phone number for SMS login. The next button checks only that the field is non-empty
 * and then opens a reusable confirmation dialog that shows the number. Cancel and confirm are
 * handled by listener classes that receive this activity. requestSmsCode and gotoMessageLogin are
 * package-visible and not tied to any view. requestSmsCode sends a LoginSendSMSReqData for the
 * current number and gives ChoosePhoneSendTask that number. gotoMessageLogin opens
 * MessageLoginAndRegistActivity in login mode with it.
 */
package com.belvaza.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.drarara.qhus.R;
import com.beldatix.common.utils.AppUtils;
import com.belvaza.rest.entities.login.LoginSendSMSReqData;
import com.belvaza.ui.common.AppBaseActivity;
import com.belvaza.ui.widget.MyDialog;

/**
 * 校验手机号码
 */
public class MessageChoosePhoneActivity extends AppBaseActivity implements View.OnClickListener
{
    // 手机号码输入框
    private EditText phoneEdit;

    // 清除手机号
    LinearLayout deletePhoneLayout;

    // 底部的下一步
    private Button nextButton;

    // 提示用户确认手机号码的对话框
    MyDialog confirmDialog;

    /**
     * 初始化视图
     */
    private void initViews()
    {
        phoneEdit = (EditText) getViewById(R.id.message_login_editext_phoneNumber);
        deletePhoneLayout = (LinearLayout) getViewById(R.id.message_login_delete_phoneNumber);
        nextButton = (Button) getViewById(R.id.message_login_next);

        nextButton.setOnClickListener(this);
        deletePhoneLayout.setOnClickListener(this);
        // The watcher is attached before the field is cleared, so it also receives the change
        // caused by the initial empty text.
        phoneEdit.addTextChangedListener(new PhoneNumberTextWatcher(this));

        phoneEdit.setText("");

    }

    @Override
    protected void onCreate()
    {
        setTitleMessage(getString(R.string.message_login));
        initViews();
    }

    @Override
    protected int setContentViewId()
    {

        return R.layout.activity_messagelogin_choosephone;
    }

    /**
     * 显示确认手机号码的对话框
     */
    private void showConfirmDialog(String phoneNumber)
    {
        // The dialog object is created once and reused. Title, content and both buttons are set
        // again on each call, so the content always shows the latest number.
        if (confirmDialog == null)
        {
            confirmDialog = new MyDialog(this);
        }

        confirmDialog.setTitle(getString(R.string.message_dialog_title));
        confirmDialog.setCancelable(true);
        confirmDialog.setDividerLineVisible(true);
        // The number is put into the confirmation message resource with String.format.
        confirmDialog.setContent(String.format(getString(R.string.message_login_confirmMessage), phoneNumber));
        confirmDialog.setPositiveButton("取消", new ChoosePhoneDismissListener(this));
        confirmDialog.setNegativeButton("确定", new ChoosePhoneConfirmListener(this));

        confirmDialog.show();
    }

    /**
     * 请求短信验证码
     */
    final void requestSmsCode()
    {
        // Reads the field at the moment of sending, not the value shown in the dialog. The request
        // carries only the mobile, and ChoosePhoneSendTask gets the same string.
        final String phone = phoneEdit.getEditableText().toString();
        LoginSendSMSReqData requestData = new LoginSendSMSReqData();
        requestData.setMobile(phone);
        requestRemoteText(requestData, this, new ChoosePhoneSendTask(this, phone));
    }

    /**
     * 跳转到下一步
     */
    final void gotoMessageLogin(String phone)
    {
        // The type and phone extras are what MessageLoginAndRegistActivity.initFromIntent reads to
        // set its title and phone.
        Intent intent = new Intent(this, MessageLoginAndRegistActivity.class);
        intent.putExtra(MessageLoginAndRegistActivity.KEY_TYPE, MessageLoginAndRegistActivity.TYPE_LOGIN);
        intent.putExtra(MessageLoginAndRegistActivity.KEY_PHONE_NUMBER, phone);
        AppUtils.startActivity(this, intent);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.message_login_delete_phoneNumber:
                phoneEdit.setText("");
                break;
            case R.id.message_login_next:
            {
                final String phone = phoneEdit.getEditableText().toString();
                // Only emptiness is checked, so any non-empty text, of any length or format,
                // reaches the confirmation dialog.
                if (TextUtils.isEmpty(phone))
                {
                    showToastMessage(getString(R.string.toast_phonenumber_empty));
                }
                else
                {
                    showConfirmDialog(phone);

                }
            }
                break;
            default:
                break;
        }

    }
}
