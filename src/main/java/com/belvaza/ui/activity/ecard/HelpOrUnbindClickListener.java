/*
 * Action button handler for the bind-failure dialog: the label decides which page
 * WXWebViewActivity opens, and then the dialog is dismissed.
 */
package com.belvaza.ui.activity.ecard;

import android.view.View;

import com.belvaza.ui.widget.MyDialog;
import com.belvaza.webview.activity.WXWebViewActivity;

class HelpOrUnbindClickListener implements View.OnClickListener {
    final EcardBindActivity activity;
    final String action;
    final String url;
    final MyDialog dialog;

    HelpOrUnbindClickListener(EcardBindActivity activity, String action, String url, MyDialog dialog) {
        this.activity = activity;
        this.action = action;
        this.url = url;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The help label opens a fixed help page and ignores url. The unbind label opens the url
        // taken from the bind result. Any other label only dismisses the dialog.
        if (action.equals("查看帮助")) {

            WXWebViewActivity.openUrl(this.activity, "",
                    "https://help.example/help/index.html?code=1XRGFRTH");
        } else if (action.equals("申请解绑")) {
            WXWebViewActivity.openUrl(this.activity, "", this.url);
        }

        this.dialog.dismiss();
    }
}
