/*
 * Handles the verification-code input on the login screen. Focus events scroll the form and show
 * the number keyboard. Index changes record loginMode and reopen the keyboard after 300 ms.
 * Entered codes are kept in pendingPassword and sent to the login call that verifyErrorCode
 * selects: phone-code login, third-party login bound to the phone, the same with a selected school
 * id, or loginThirdPartyCancelMobile.
 */
package com.belvaza.basebusiness.activity;

import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import com.belvaza.basebusiness.widget.VerificationCodeWidget;

class LoginVerificationCodeListener implements VerificationCodeWidget.VerificationCodeListener {

	final LoginAndRegistActivity activity;

	LoginVerificationCodeListener(LoginAndRegistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onInputFocused() {
		LoginAndRegistActivity.scrollToView(this.activity.scrollView, this.activity.loginScrollContent);
		this.activity.numberKeyboard.setVisibility(View.VISIBLE);
	}

	@Override
	public void onInputUnfocused() {
		if (this.activity.numberKeyboard.getVisibility() == View.GONE) {
			this.activity.numberKeyboard.setVisibility(View.VISIBLE);
		}
		((EditText) this.activity.verificationCodeWidget.getCodeInputs().get(this.activity.loginMode - 1)).requestFocus();
	}

	@Override
	public void onCodeInput(String code) {
		// Without a network only the error is shown. The keyboard stays visible and no request is
		// made.
		if (!LoginAndRegistActivity.isNetworkAvailable(this.activity.activity)) {
			this.activity.showNetworkError();
		} else {
			this.activity.numberKeyboard.setVisibility(View.GONE);
			this.activity.showLoadingDialog();
			this.activity.activity.pendingPassword = code;
			// Third-party calls receive the extracted phone, while phone-code login receives the
			// raw widget value.
			String phone = this.activity.extractPhone(this.activity.phoneWidget.getPhone());
			switch (this.activity.verifyErrorCode) {
				// Case 0 chooses by registType: 1 gives phone-code login and 2 gives third-party
				// login. Any other value sends no request.
				case 0:
					if (this.activity.registType == 1) {
						this.activity.loginByPhoneCode(this.activity.phoneWidget.getPhone(), code, null);
					} else if (this.activity.registType == 2) {
						this.activity.loginBusiness.loginThirdPartyWithPhone(this.activity.socialUser.getUid(),
								this.activity.socialUser.getName(), this.activity.socialUser.getIconUrl(),
								this.activity.thirdPartyType, null, phone, code);
					}
					break;
				case 1:
					this.activity.loginByPhoneCode(this.activity.phoneWidget.getPhone(), code, null);
					break;
				// Cases 2 to 4 read socialUser, which LoginSocialAuthCallback fills on successful
				// authorization.
				case 2:
					this.activity.loginBusiness.loginThirdPartyWithPhone(this.activity.socialUser.getUid(),
							this.activity.socialUser.getName(), this.activity.socialUser.getIconUrl(),
							this.activity.thirdPartyType, null, phone, code);
					break;
				case 3:
					// The school id is passed as a string, and no request is made when no school
					// is selected.
					if (this.activity.selectedSchool != null) {
						this.activity.loginBusiness.loginThirdPartyWithPhone(this.activity.socialUser.getUid(),
								this.activity.socialUser.getName(), this.activity.socialUser.getIconUrl(),
								this.activity.thirdPartyType, String.valueOf(this.activity.selectedSchool.getId()),
								phone, code);
					}
					break;
				case 4:
					this.activity.loginBusiness.loginThirdPartyCancelMobile(this.activity.socialUser.getUid(),
							this.activity.socialUser.getName(), this.activity.socialUser.getIconUrl(),
							this.activity.thirdPartyType, null, phone, code);
					break;
				default:
					break;
			}
		}

	}

	@Override
	public void onCodeComplete() {
	}

	@Override
	public void onCodeIndexChanged(int index) {
		this.activity.pendingState = 1;
		this.activity.loginMode = index;
		LoginAndRegistActivity.scrollToView(this.activity.scrollView, this.activity.loginScrollContent);
		Handler handler = new Handler();
		// LoginVerificationShowRunnable shows the number keyboard 300 ms after the scroll request.
		handler.postDelayed(new LoginVerificationShowRunnable(this), 300L);
	}
}
