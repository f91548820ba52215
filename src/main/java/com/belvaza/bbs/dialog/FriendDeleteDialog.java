/*
 * Two-button dialog for removing a friend inside the forum. onCreate inflates the layout and
 * registers the dialog itself as click listener on both buttons. onClick dismisses first and then
 * calls the matching hook of an optional callback, so the callback runs with the dialog already
 * closed.
 */
package com.belvaza.bbs.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.belvaza.ui.widget.BaseDialog;

/**
 * 论坛内移除Friend
 */
public class FriendDeleteDialog extends BaseDialog implements View.OnClickListener{
	private FriendDeleteCallback callback;
	
	private TextView delView;
	private TextView cancelView;
	
	public FriendDeleteDialog(Context context) {
		super(context);
	}
	
	public void setCallback(FriendDeleteCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public void onClick(View v) {
		dismiss();
		switch (v.getId()) {
			case R.id.tv_canel:
				if (callback != null) {
					callback.onCancel();
				}
				break;
			case R.id.tv_del_friends:
				if (callback != null) {
					callback.deleteFriend();
				}
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homepage_dialog_friend_del);
		delView = (TextView) findView(R.id.tv_del_friends);
		delView.setOnClickListener(this);
		cancelView = (TextView) findView(R.id.tv_canel);
		cancelView.setOnClickListener(this);
	}
	
	/**
	 * An abstract class with empty default hooks, so callers override only the hooks they need.
	 */
	public static abstract class FriendDeleteCallback{
		//从好友列表中删除
		protected void deleteFriend(){}
		//取消删除
		protected void onCancel(){}
	}
}
