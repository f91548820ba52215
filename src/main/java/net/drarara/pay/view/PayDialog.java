/*
 * Dialog with no title bar that taps outside its window do not dismiss.
 */
package net.drarara.pay.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * 支付页用的无标题对话框（输入密码、错误提示、重复支付确认）
 */
public class PayDialog extends Dialog {

	public PayDialog(Context context) {
		super(context);
		// The window feature is requested in the constructor, before any content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCanceledOnTouchOutside(false);
	}
}
