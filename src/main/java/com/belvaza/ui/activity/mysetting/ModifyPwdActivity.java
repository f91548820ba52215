/*
 * Changes the login password. The old, new and confirm fields are checked on the device, and then
 * GRZL004ReqData carrying the old and new passwords goes to ModifyPwdCallback. The forgot-password
 * text shows a reused confirm dialog with the current number; its two buttons have their own
 * listeners. logoutAndRestart ends the session. A RESULT_OK from any activity this screen started
 * also triggers it. loginUser is looked up in the setup hook before any click can read it.
 */
package com.belvaza.ui.activity.mysetting;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.mobile.core.util.StringUtils;
import com.belvaza.basebusiness.business.UserDataManager;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.rest.entities.profile.GRZL004ReqData;
import com.belvaza.ui.common.AppBaseActivity;
import com.belvaza.ui.widget.MyDialog;
import com.belvaza.utils.LogoutHelper;

/**
 * 修改登录密码
 */

public class ModifyPwdActivity extends AppBaseActivity implements View.OnClickListener {

	private EditText oldPwdEdit;

	private EditText newPwdEdit;

	private EditText confirmPwdEdit;

	private Button confirmButton;

	private TextView forgetPwdText;

	/**
	 * This is read only for its number when the forgot-password dialog opens.
	 */
	private LoginUserResult loginUser;
	
	MyDialog confirmDialog;

	// 对话框
	private void showConfirmDialog(String mobile) {
		// The dialog is built once, and its content and listeners are reset on every show, so the
		// number stays current.
		if (confirmDialog == null) {
			confirmDialog = new MyDialog(this);
		}
		confirmDialog.setTitle(getString(R.string.message_dialog_title));
		confirmDialog.setCancelable(true);
		confirmDialog.setDividerLineVisible(true);
		confirmDialog.setContent(String.format(getString(R.string.message_login_confirmMessage), mobile));
		confirmDialog.setPositiveButton("取消", new PwdCloseClickListener(this));
		confirmDialog.setNegativeButton("确定", new ForgotPwdClickListener(this));
		confirmDialog.show();

	}

	private void setupTitle() {
		setTitleMessage("修改登录密码");
	}

	private void bindViews() {
		oldPwdEdit = getViewById(R.id.etOldPwd);
		newPwdEdit = getViewById(R.id.etNewPwd);
		confirmPwdEdit = getViewById(R.id.etNewPwdConfirm);
		confirmButton = getViewById(com.belvaza.hce.R.id.btnConfirm);
		confirmButton.setOnClickListener(this);
		forgetPwdText = getViewById(R.id.tv_to_captcha);
		forgetPwdText.setOnClickListener(this);
	}

	/**
	 * In order, this shows the toast, clears cached user data, finishes this screen, exits the
	 * app, drops the stored token and runs LogoutHelper.
	 */
	protected void logoutAndRestart() {
		// 退出应用
		showToastMessage("密码修改成功！请重新登录");
		UserDataManager.clear();
		this.finishActivity();
		cleanAndExitApp();
		getApplicationPreference().setToken(null);
		new LogoutHelper(this).logout();
	}

	protected void submitPasswordChange(String oldPwd, String newPwd) {
	
		// The passwords go out as typed, with no hashing applied in this class.
		GRZL004ReqData reqData = new GRZL004ReqData(oldPwd, newPwd);
		requestRemoteText(reqData, this, new ModifyPwdCallback(this));

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The request code is not checked, so any successful child result logs the user out.
		if (resultCode == RESULT_OK) {
			logoutAndRestart();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case com.belvaza.hce.R.id.btnConfirm:
			if (StringUtils.isBlank(oldPwdEdit.getText().toString())) {
				oldPwdEdit.requestFocus();
				showToastMessage("原始密码为空，请输入");
				return;
			}
			// The length is checked inclusively: 5 characters fail, 6 to 12 pass, and 13 fail. The
			// old password only has to be non-blank.
			if (newPwdEdit.getText().toString().length() < 6 || newPwdEdit.getText().toString().length() > 12) {
				newPwdEdit.requestFocus();
				showToastMessage("密码长度不能小于6或大于12！");
				return;
			}
			// The exact strings are compared, so trailing spaces count.
			if (!newPwdEdit.getText().toString().equals(confirmPwdEdit.getText().toString())) {
				confirmPwdEdit.requestFocus();
				showToastMessage("确认密码与新密码不一致，请确认！");
				return;
			}
			submitPasswordChange(oldPwdEdit.getText().toString(), newPwdEdit.getText().toString());
			break;
		// In this layout this id is the forgot-password entry.
		case R.id.tv_to_captcha:

			showConfirmDialog(this.loginUser.getMobile());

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
		return R.layout.activity_app_modify_loginpwd;
	}

}
