/*
 * Handles the first step of changing the phone number, which confirms the user's identity. Next
 * sends the MD5 hash of the entered login password in GRZL009ReqData to VerifyCodeCallback. The
 * other entry shows a confirm dialog containing the current number; its two buttons have their own
 * listeners. sendOldMobileSms and openNewMobileLogin are package-visible, and the second one opens
 * MessageLoginAndRegistActivity for a result. When that login returns RESULT_OK, this screen
 * finishes with RESULT_OK too. loginUser is looked up in the setup hook and must be set before any
 * of these paths read it.
 */
package com.belvaza.ui.activity.mysetting;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.drarara.qhus.R;
import com.beldatix.common.utils.AppUtils;
import com.beldatix.common.utils.MD5;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.mobile.core.util.StringUtils;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.rest.entities.my.OldMobileSendSMSReqData;
import com.belvaza.rest.entities.profile.GRZL009ReqData;
import com.belvaza.ui.activity.MessageLoginAndRegistActivity;
import com.belvaza.ui.common.AppBaseActivity;
import com.belvaza.ui.widget.MyDialog;

/**
 * 手机号验证：修改手机号验证身份
 */
public class ModifyMobileAuthienActivity extends AppBaseActivity implements View.OnClickListener {

	private EditText passwordEdit;

	private Button nextButton;

	private LinearLayout voiceCaptchaLayout;

	/**
	 * This is read by the dialog, the SMS request and the login launch, so all of them depend on
	 * the lookup in onCreate.
	 */
	private LoginUserResult loginUser;

	MyDialog confirmDialog;

	/**
	 * onActivityResult matches the login result against this code.
	 */
	private static int REQUEST_LOGIN = 1;


	private void verifyPassword(String password) {
		GRZL009ReqData reqData = new GRZL009ReqData();
		// Only the MD5 hash of the password leaves the device, never the plain text.
		reqData.setPassword(MD5.encode(password));

		requestRemoteText(reqData, this, new VerifyCodeCallback(this));

	}

	private void bindViews() {
		passwordEdit = getViewById(R.id.etLoginPwd);
		nextButton = getViewById(R.id.btnNextStep);
		nextButton.setOnClickListener(this);
		voiceCaptchaLayout = getViewById(R.id.llToYuYinCaptcha);
		voiceCaptchaLayout.setOnClickListener(this);
	}



	/**
	 * The dialog is built once and reused, but its title, content and buttons are reset on every
	 * show, so it always shows the current number. The positive slot carries the cancel label and
	 * the negative slot carries the confirm label.
	 */
	private void showConfirmDialog(String mobile) {
		if (confirmDialog == null) {
			confirmDialog = new MyDialog(this);
		}
		confirmDialog.setTitle(getString(R.string.message_dialog_title));
		confirmDialog.setCancelable(true);
		confirmDialog.setDividerLineVisible(true);
		// The string resource must contain one format placeholder, which is filled with the
		// number.
		confirmDialog.setContent(String.format(getString(R.string.message_login_confirmMessage), mobile));
		confirmDialog.setPositiveButton("取消", new AuthCancelClickListener(this));
		confirmDialog.setNegativeButton("确定", new AuthConfirmClickListener(this));

		confirmDialog.show();

	}


	final void sendOldMobileSms() {
		String mobile = this.loginUser.getMobile();
		OldMobileSendSMSReqData reqData = new OldMobileSendSMSReqData();
		reqData.setMobile(mobile);
		// The callback receives the number the SMS was sent to.
		requestRemoteText(reqData, this, new BindMobileCallback(this, mobile));
	}

	final void openNewMobileLogin(String mobile) {
		Intent intent = new Intent(this, MessageLoginAndRegistActivity.class);
		// The target reads these extras by the same literal keys. A null custom id would throw
		// when toString is called on it.
		intent.putExtra("BUNDLE_KEY_TYPE", 4);
		intent.putExtra("BUNDLE_KEY_PHONENUMBER", mobile);
		intent.putExtra("BUNDLE_KEY_SCHOOL_ID", this.loginUser.getCustomId().toString());
		AppUtils.startActivityForResult(this, intent, REQUEST_LOGIN);
	}

	private void setupTitle() {
		setTitleMessage("修改手机号");
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the login request's success closes this step; an empty Intent goes back as the
		// result data.
		if (requestCode == REQUEST_LOGIN && resultCode == RESULT_OK) {
		    setResult(RESULT_OK, new Intent());
		    finish();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btnNextStep:
			String password = passwordEdit.getText().toString();

			// isBlank treats a password of only spaces as empty, and focus moves back to the
			// field.
			if (StringUtils.isBlank(password)) {
				passwordEdit.requestFocus();
				showToastMessage("请输入您的登录密码");
				return;
			}
			verifyPassword(password);
			break;
		case R.id.llToYuYinCaptcha:
			showConfirmDialog(this.loginUser.getMobile());
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate() {
		loginUser = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
		bindViews();
		setupTitle();

	}

	@Override
	protected int setContentViewId() {
		return R.layout.my_mobile_step1;
	}

}
