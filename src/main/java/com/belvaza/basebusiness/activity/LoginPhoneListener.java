/*
 * Reacts to phone-field events on the login screen. Each phone change refreshes the avatar: a
 * valid number starts a background LoginAvatarFetchRunnable, and an invalid one resets to the
 * placeholder. It then enables the send-code button or the login button depending on loginState
 * and codeSentType. Clearing the field resets pendingState, scrolls the form and shows the number
 * keyboard 300 ms later. Finishing an edit sets pendingState to 1.
 */
package com.belvaza.basebusiness.activity;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.drarara.qhus.R;
import com.belvaza.basebusiness.widget.EditPhoneWidget;
import com.belvaza.utils.ImageLoader;

class LoginPhoneListener implements EditPhoneWidget.PhoneInputListener {
    final LoginAndRegistActivity activity;

    LoginPhoneListener(LoginAndRegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusGained() {
        // When registType is 2, a focus gain leaves both the avatar and the send button unchanged.
        if(this.activity.registType != 2) {
            if(!activity.isFinishing()) {
                // Loading an empty address leaves the placeholder showing, which resets the
                // avatar.
                ImageLoader.load(this.activity.activity, "").circle(true).
                        placeholder(R.drawable.icon_default_avathor).into(this.activity.avatarView);
            }

            this.activity.sendCodeWidget.setSendEnabled(false);
        }
    }

    @Override
    public void onPhoneChanged(String phone) {
        if(this.activity.isValidPhone(phone)) {
            String normalized = this.activity.normalizePhone(phone);
            // No fetch starts when normalization yields an empty string.
            if(!"".equals(normalized) && this.activity.registType != 2) {
                try {
                    // Each valid change starts its own thread, so several fetches can run at once.
                    // Each posts its result back through the activity's handler.
                    new Thread(new LoginAvatarFetchRunnable(this, normalized)).start();
                }
                catch(Exception e) {
                    e.printStackTrace();
                }
            }
        }
        else if(this.activity.registType != 2) {
            if(!activity.isFinishing()) {
                ImageLoader.load(this.activity.activity, "").circle(true).placeholder(R.drawable.icon_default_avathor).into(this.activity.avatarView);
            }
        }

        // loginState 2 drives the send-code button. Any other state drives the login button
        // instead.
        if(this.activity.loginState == 2) {
            if(this.activity.isValidPhone(phone)) {
                // codeSentType 0 and 2 enable sending and 1 disables it. LoginSendCodeCallback
                // sets 2 when the countdown times out.
                if(this.activity.codeSentType == 0) {
                    this.activity.sendCodeWidget.setSendEnabled(true);
                }
                else if(this.activity.codeSentType == 1) {
                    this.activity.sendCodeWidget.setSendEnabled(false);
                }
                else if(this.activity.codeSentType == 2) {
                    this.activity.sendCodeWidget.setSendEnabled(true);
                }

                // The voice code option is shown only after at least one code was sent and only if
                // showVoiceCode is set. This method never hides it again.
                if(this.activity.sendCodeCount >= 1 && this.activity.showVoiceCode) {
                    this.activity.voiceCodeLayout.setVisibility(View.VISIBLE);
                }
            }
            else if(this.activity.sendCodeCount < 1) {
                this.activity.sendCodeWidget.setSendEnabled(false);
            }
        }
        else if(!TextUtils.isEmpty(activity.passwordEdit.getText().toString().trim()) && this.activity.isValidPhone(phone) && !TextUtils.isEmpty(phone)) {
            this.activity.loginButton.setEnabled(true);
        }
        else {
            this.activity.loginButton.setEnabled(false);
        }
    }

    @Override
    public void onClearClicked() {
        this.activity.pendingState = 0;
        LoginAndRegistActivity.scrollToView(this.activity.scrollView, this.activity.loginScrollContent);
        this.activity.hideKeyboard();
        Handler handler = new Handler();
        // Posted after hideKeyboard, so the number keyboard appears 300 ms later instead of at the
        // same moment.
        handler.postDelayed(new LoginPhoneShowRunnable(this), 300L);
    }

    @Override
    public void onEditFinished() {
        this.activity.pendingState = 1;
    }
}
