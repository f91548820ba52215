/*
 * Unbinds the campus card in one of two ways: the login password or an SMS code. The password path
 * hashes the input with MD5, disables submit behind a progress dialog and posts UnbindEcardReqData
 * to UnbindCallback. The SMS path first shows a confirmation dialog with the user's mobile number.
 * requestSmsCode sends the code request through EcardUnbindCallback, passing the number along, and
 * startSmsUnbind opens the SMS screen for a result. A RESULT_OK for requestCode stops the card
 * through HceServiceHelper and closes this screen with RESULT_OK.
 */
package com.belvaza.ui.activity.ecard;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.drarara.qhus.R;
import com.beldatix.common.utils.AppUtils;
import com.beldatix.common.utils.MD5;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.mobile.core.util.StringUtils;
import com.belvaza.hce.HceServiceHelper;
import com.belvaza.rest.entities.ecard.UnbindEcardReqData;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.rest.entities.login.UnbindSendSMSReqData;
import com.belvaza.ui.activity.MessageLoginAndRegistActivity;
import com.belvaza.ui.common.AppBaseActivity;
import com.belvaza.ui.widget.MyDialog;

/**
 * 校园卡解绑
 */
public class EcardUnbindActivity extends AppBaseActivity implements View.OnClickListener {

	/**
	 * Ties startSmsUnbind to onActivityResult; both use this value, 1.
	 */
	private static int requestCode = 1;
  
	private EditText passwordInput;// 登录密码
	private Button sendSmsButton;
	Button submitButton;

	MyDialog dialog;
	private LoginUserResult userResult;
	Handler handler = new UnbindMessageHandler(this);
	private void initTitle() {
		setTitleMessage("校园卡解绑");
	}

	private void showConfirmDialog(String mobile) {
		// The dialog is created once and reused; each call resets its title, content and buttons,
		// so the number shown is always the current argument.
		if (dialog == null) {
			dialog = new MyDialog(this);
		}
		dialog.setTitle(getString(R.string.message_dialog_title));
		dialog.setCancelable(true);
		dialog.setDividerLineVisible(true);
		dialog.setContent(String.format(getString(R.string.message_login_confirmMessage), mobile));
		// The positive slot carries the cancel label with CloseActivityListener, and the negative
		// slot carries the confirm label with UnbindConfirmListener.
		dialog.setPositiveButton("取消", new CloseActivityListener(this));
		dialog.setNegativeButton("确定", new UnbindConfirmListener(this));
		dialog.show();
	}

	private void initViews() {
		passwordInput = getViewById(R.id.etLoginPwd);
		submitButton = getViewById(com.belvaza.hce.R.id.btnSubmit);
		submitButton.setOnClickListener(this);
		sendSmsButton = getViewById(R.id.btnYzmUnbind);
		sendSmsButton.setOnClickListener(this);
	}

	private void submitUnbind(String pwd) {
		UnbindEcardReqData requestData = new UnbindEcardReqData();
		// The request carries the MD5 hash of the password, not the typed text.
		requestData.setPassword(MD5.encode(pwd));
		showProgressDialog("正在请求···");
		// Disabled here so a second tap cannot send another request while this one is pending.
		submitButton.setEnabled(false);
		requestRemoteText(requestData, this, new UnbindCallback(this));
	}

	@Override
	protected void onCreate() {
		// Read once here; the SMS button, requestSmsCode and startSmsUnbind all call methods on
		// this object, so they rely on a logged-in user bean being registered.
		userResult = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
		initViews();
		initTitle();
	}

	@Override
	protected int setContentViewId() {
		return R.layout.ecard_unbind_to;
	}

 

	final void requestSmsCode() {
		final String mobile = userResult.getMobile();

		UnbindSendSMSReqData reqData = new UnbindSendSMSReqData();
		reqData.setMobile(mobile);

		requestRemoteText(reqData, this, new EcardUnbindCallback(this, mobile));

	}

	final void startSmsUnbind(String mobile) {
		Intent smsIntent = new Intent(this, MessageLoginAndRegistActivity.class);
		// Type 3 plus the phone number and school id extras set up MessageLoginAndRegistActivity;
		// the custom id is passed as a string.
		smsIntent.putExtra("BUNDLE_KEY_TYPE", 3);
		smsIntent.putExtra("BUNDLE_KEY_PHONENUMBER", mobile);
		smsIntent.putExtra("BUNDLE_KEY_SCHOOL_ID", userResult.getCustomId().toString());
		AppUtils.startActivityForResult(this, smsIntent, requestCode);
	}

	@Override
	public void onActivityResult(int requestcode, int resultCode, Intent data) {
		super.onActivityResult(requestcode, resultCode, data);
		// A result with another request code or a non-OK status leaves this screen open.
		if (requestcode == requestCode && resultCode == RESULT_OK) {
			HceServiceHelper.stopUnbindCard(this);
			setResult(RESULT_OK, new Intent());
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case com.belvaza.hce.R.id.btnSubmit:// 登录密码解绑
				String pwd = passwordInput.getText().toString();
				// Empty input moves focus back to the field and shows a toast instead of sending
				// anything.
				if (StringUtils.isEmpty(pwd)) {
					passwordInput.requestFocus();
					showToastMessage("请输入您的登录密码");
				}
				else {
					submitUnbind(pwd);
				}
				break;
			case R.id.btnYzmUnbind:// 验证码解绑
				showConfirmDialog(userResult.getMobile());
				break;
			default:
				break;
		}
	}

}
