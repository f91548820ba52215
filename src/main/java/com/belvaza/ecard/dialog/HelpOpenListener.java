/*
 * Help button of the help prompt: opens a help page in WXWebViewActivity, then dismisses the
 * prompt, which triggers HelpDismissListener.
 */
package com.belvaza.ecard.dialog;

import android.text.TextUtils;
import android.view.View;

import com.belvaza.ecard.activity.OneKeyChargeActivity;
import com.belvaza.ui.widget.MyDialog;
import com.belvaza.webview.activity.WXWebViewActivity;

class HelpOpenListener implements View.OnClickListener{
	final ChargeDialogHelper helper;
	final MyDialog alertDialog;

	HelpOpenListener(ChargeDialogHelper helper, MyDialog alertDialog){
		this.helper = helper;
		this.alertDialog = alertDialog;
	}
	@Override
	public void onClick(View v) {
		// helpUrl is read at click time. A null or empty value falls back to a fixed page, and
		// that page is the same for a OneKeyChargeActivity as for any other activity.
		if (!TextUtils.isEmpty(helper.helpUrl)) {
			WXWebViewActivity.openUrl(helper.activity, "", helper.helpUrl);
		} else if (helper.activity instanceof OneKeyChargeActivity) {
			WXWebViewActivity.openUrl(helper.activity, "", "https://help.example/help/index.html?code=1XRGFRTH");
		}else {
			WXWebViewActivity.openUrl(helper.activity, "", "https://help.example/help/index.html?code=1XRGFRTH");
		}
		alertDialog.dismiss();
	}
	
}
