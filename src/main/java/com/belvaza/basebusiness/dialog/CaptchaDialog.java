/*
 * Dialog offering a login-mode choice and a cancel option. Both views send their clicks to
 * onClick, which dismisses the dialog first and notifies the LoginModeListener only for the
 * login-mode view.
 */
package com.belvaza.basebusiness.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.belvaza.ui.widget.BaseDialog;

public class CaptchaDialog extends BaseDialog implements View.OnClickListener {
    private TextView loginModeView;
    private TextView cancelView;
    private LoginModeListener listener;
    private String modeText;

    public CaptchaDialog(Context context) {
        super(context);
    }

    public CaptchaDialog(Context context, String modeText) {
        super(context);
        this.modeText = modeText;
    }

    public void setListener(LoginModeListener listener) {
        this.listener = listener;
    }

    /**
     * modeText is copied into the view only in onCreate, so a value set after the dialog is first
     * created does not appear.
     */
    public void setModeText(String modeText) {
        this.modeText = modeText;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // Cancel falls through to default, so dismissing the dialog is its only effect.
        switch (v.getId()) {
            case R.id.tv_login_mode:
                if (listener != null) listener.onLoginModeSelected();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.basebussniess_dialog_login_mode);
        loginModeView = (TextView) findViewById(R.id.tv_login_mode);
        loginModeView.setText(modeText);
        loginModeView.setOnClickListener(this);
        // The cancel view's id comes from another module's R class, so the view must exist in this
        // layout or findViewById returns null.
        cancelView = (TextView) findViewById(com.belvaza.zbar.R.id.tvCancel);
        cancelView.setOnClickListener(this);
    }

    public interface LoginModeListener {
        void onLoginModeSelected();
    }
}
