/*
 * Opens the online group chat screen for a tapped group row, passing the selected ChatGroupInfo as
 * an intent extra under the shared group key.
 */
package com.belvaza.im.activity;

import android.content.Intent;
import android.view.View;

import com.drarara.mobile.ncp.im.entities.ChatGroupInfo;
import com.drarara.qhus.R;
import com.belvaza.im.transform.ImConstants;

/**
 * 单击“通讯录”中的“群组”中item时，响应方法
 */
class CataLogGroupItemClickListener implements View.OnClickListener {
	final CataLogGroupActivity activity;

	CataLogGroupItemClickListener(CataLogGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {// 因为某些item中有按钮，所以item响应没有用listview的方法
		// The row index comes from the tag stored under tag_childindex, since rows contain buttons
		// and list-level item clicks are not used.
		int position = Integer.parseInt(v.getTag(R.id.tag_childindex).toString());// 点中项的index
		Intent intent = new Intent(activity, ChatGroupOnlineActivity.class);
		ChatGroupInfo chatGroup = (ChatGroupInfo) activity.groupAdapter.getItem(position);
		// If the adapter gives no group for that index, no screen is opened.
		if (chatGroup != null) {
			intent.putExtra(ImConstants.cGroupInfoKey, chatGroup);
			activity.startActivity(intent);
		}
	}
}
