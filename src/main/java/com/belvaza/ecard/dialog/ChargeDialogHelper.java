/*
 * Shows two kinds of MyDialog prompts over an activity: a confirm prompt that runs a callback, and
 * a help prompt that opens a help page. The button and dismiss listeners read the helper's
 * activity and helpUrl fields at click time, so calling setHelpUrl also affects a prompt already
 * shown. Any dismissal of either prompt finishes the activity when it is a OneKeyChargeActivity.
 */
package com.belvaza.ecard.dialog;

import android.app.Activity;

import com.belvaza.ui.widget.MyDialog;

public class ChargeDialogHelper {
	Activity activity;
	
	String helpUrl;

	public ChargeDialogHelper(Activity activity){
		this.activity = activity;
	}
	
	public ChargeDialogHelper(Activity activity,String helpUrl){
		this.activity = activity;
		this.helpUrl = helpUrl;
	}
	
	public String getHelpUrl() {
		return helpUrl;
	}

	public void setHelpUrl(String helpUrl) {
		this.helpUrl = helpUrl;
	}

	public void showConfirmDialog(String msg, String keepLabel, final ConfirmCallback callback){
		// Skipped silently when there is no activity or it is finishing, so nothing is shown over
		// a closing screen.
		if (activity != null && !activity.isFinishing()) {
			final MyDialog alertDialog = new MyDialog(activity);
			alertDialog.setContent(msg);
			alertDialog.setDividerLineVisible(true);
			// keepLabel names the negative button, which runs the callback; the positive button
			// always carries a fixed cancel label.
			alertDialog.setNegativeButton(keepLabel, new ConfirmOkListener(ChargeDialogHelper.this, callback, alertDialog));
			alertDialog.setPositiveButton("取消", new ConfirmCancelListener(ChargeDialogHelper.this, alertDialog));
			alertDialog.setOnDismissListener(new ConfirmDismissListener(ChargeDialogHelper.this));
			alertDialog.show();
		}
	}
	
	public void showHelpDialog(String msg){
		if (activity != null && !activity.isFinishing()) {
			final MyDialog alertDialog = new MyDialog(activity);
			alertDialog.setContent(msg);
			alertDialog.setDividerLineVisible(true);
			alertDialog.setNegativeButton("查看帮助", new HelpOpenListener(ChargeDialogHelper.this, alertDialog));
			alertDialog.setPositiveButton("取消", new HelpCancelListener(ChargeDialogHelper.this, alertDialog));
			alertDialog.setOnDismissListener(new HelpDismissListener(ChargeDialogHelper.this));
			alertDialog.show();
		}
	}
	
	public interface ConfirmCallback{
		void onConfirm();
	}

}
