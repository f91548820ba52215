/*
 * Opens a fixed help address in WXWebViewActivity from StudentBindActivity, then dismisses the
 * dialog that holds the button. The dialog is closed after the page launch has been requested.
 */
package com.belvaza.ui.activity.ecard;

import android.view.View;

import com.belvaza.ui.widget.MyDialog;
import com.belvaza.webview.activity.WXWebViewActivity;

class HelpClickListener2 implements View.OnClickListener {
    final MyDialog dialog;
    final StudentBindActivity activity;

    HelpClickListener2(StudentBindActivity activity, MyDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        WXWebViewActivity.openUrl(activity, "", "https://help.example/help/index.html?code=1XRGFRTH");
        dialog.dismiss();
    }
}
