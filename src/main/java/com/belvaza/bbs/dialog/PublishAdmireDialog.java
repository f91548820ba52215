/*
 * Wraps a MyDialog for writing a private message in the forum, with a "public" checkbox and a text
 * field. The constructor builds the dialog once and wires three package-level listeners that read
 * and write this object's fields directly: cancel dismisses, confirm saves the inputs and calls
 * back, and show raises the keyboard.
 */
package com.belvaza.bbs.dialog;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.EditText;

import com.drarara.qhus.R;
import com.belvaza.ui.widget.MyDialog;

/**
 * 论坛内发送悄悄话
 */
public class PublishAdmireDialog {
	MyDialog dialog;
	//公开悄悄话
	CheckBox openCheckBox; 
	//悄悄话内容
	EditText messageEdit; 
	//悄悄话完成事件回调
	PublishCallback callback; 
	
	//以下参数对应页面上CheckBox、EditText状态仅在show时生效
	//checkBox isChecked
	boolean checked = false; 
	//EditText content
	String message; 
	Context context;
	
	public PublishAdmireDialog(Context context){
		this.context = context;
		init();
	}
	/**
	 * init dialog 
	 */
	private void init() {
		dialog = new MyDialog(context);
		dialog.setCustomLayout(context, R.layout.bbs_dialog_publish_admire);
		openCheckBox = (CheckBox) dialog.findViewById(R.id.cb_open);
		messageEdit = (EditText) dialog.findViewById(com.belvaza.zbar.R.id.tv_msg);
		// The positive slot carries the cancel listener and the negative slot carries the confirm
		// listener.
		dialog.setPositiveButton("取消", new CancelClickListener(this));
		dialog.setNegativeButton("确定", new ConfirmClickListener(this));
		dialog.setOnShowListener(new ShowListener(this));
	}
	
	/**
	 * 显示
	 */
	public void show(){
		if (dialog != null) {
			// Restores the last confirmed values, so reopening after a cancel discards the
			// unconfirmed edits.
			openCheckBox.setChecked(checked);
			messageEdit.setText(message);
			dialog.show();
		}
	}
	
	/**
	 *  设置回调接口
	 */
	public void setCallback(PublishCallback callback) {
		this.callback = callback;
	}


	/**
	 * 回调接口
	 */
	public interface PublishCallback{
		void onResult(boolean isChecked);
	}
	
	public boolean isChecked() {
		return checked;
	}
	
	public String getMessage() {
		return message;
	}


}
