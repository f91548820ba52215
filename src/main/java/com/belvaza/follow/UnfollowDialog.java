/*
 * Shows a cancellable confirmation before unfollowing. The dialog is built once per UnfollowDialog
 * and reused on later calls, and its buttons get separate cancel and confirm handlers.
 */
package com.belvaza.follow;

import android.content.Context;

import com.belvaza.ui.widget.MyDialog;

/**
 * 取消关注确认对话框
 */
public class UnfollowDialog {

	MyDialog dialog;
	private final Context context;

	public UnfollowDialog(Context context) {
		this.context = context;
	}

	
	/**
	 * 显示确认对话框
	 */
	public void showConfirm( final ConfirmListener listener ){
		
		if(dialog == null) {
			dialog = new MyDialog(context);
		}
		dialog.setCancelable(true);
		dialog.setDividerLineVisible(true);
		dialog.setContent("「相识满天下，知心能几人」，确认取消关注吗？");
		dialog.setTitleCentered(true);
		// The positive slot carries the cancel label and the negative slot the confirm label, so
		// only the negative button reaches the listener.
		dialog.setPositiveButton("取消", new CancelClickListener(this));
		dialog.setNegativeButton("确认",  new ConfirmClickListener(this, listener));
		dialog.show();
	}
	/* ---------------------回调接口--------------------- */
	
	
	public interface ConfirmListener {
		void onConfirm();
	}
	
	
}
