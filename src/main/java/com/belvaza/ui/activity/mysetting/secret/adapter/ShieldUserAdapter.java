/*
 * ArrayAdapter of ShieldUser rows drawn with ShieldUserMemberWidget. getView binds each user and
 * routes delete taps to the OnUserSelectListener. It shows a divider on every row except the last,
 * pads only the first row, and on the last row may show the count held in currentUserId.
 * removeUserById drops matching rows by shield id.
 */
package com.belvaza.ui.activity.mysetting.secret.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.belvaza.ui.activity.mysetting.secret.model.ShieldUser;
import com.belvaza.ui.activity.mysetting.secret.shield.DeleteShieldUserService.DeleteShieldUserCallback;
import com.belvaza.ui.activity.mysetting.secret.widget.ShieldUserMemberWidget;

import java.util.ArrayList;

public class ShieldUserAdapter extends ArrayAdapter<ShieldUser> {
	private  DeleteShieldUserCallback removeCallback;
	private OnUserSelectListener actionListener;

	private ArrayList<ShieldUser> users;

	/**
	 * Holds the number passed to setCurrentUserId; the list handlers pass the total count of
	 * shielded users.
	 */
	private long currentUserId;
	
	public ShieldUserAdapter(Context context) {
		super(context, 0);
	}

	public DeleteShieldUserCallback getRemoveCallback() {
		return removeCallback;
	}

	public void setCurrentUserId(long currentUserId) {
		this.currentUserId = currentUserId;
	}

	public void setActionListener(OnUserSelectListener actionListener) {
		this.actionListener = actionListener;
	}

	public void setRemoveCallback(
			DeleteShieldUserCallback removeCallback) {
		this.removeCallback = removeCallback;
	}

	public void setUsers(ArrayList<ShieldUser> users) {
		this.users = users;
	}

	public ArrayList<ShieldUser> getUsers() {
		return users;
	}

	public interface OnUserSelectListener {
		public void onUserSelected(ShieldUser user);
	}

	public void removeUserById(long _shieldId) {
		for (int i = 0; i < getCount(); i++) {
			ShieldUser user = getItem(i);
			if (user.getShieldId() == _shieldId) {
				remove(user);
				// Stepping i back after a remove re-checks the item that moved into slot i. For
				// example, with ids 5, 5, 7, removing 5 checks index 0 twice.
				i--;
			}
		}
		// Notified explicitly, since ShieldUserListHandler may have turned notify-on-change off.
		notifyDataSetChanged();
	}

	public long getCurrentUserId() {
		return currentUserId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is cast to ShieldUserMemberWidget, which is the only view type this
		// adapter creates.
		if (convertView == null) {
			convertView = new ShieldUserMemberWidget(getContext());
		}

		ShieldUserMemberWidget viewHolder = (ShieldUserMemberWidget) convertView;
		ShieldUser user = getItem(position);

		viewHolder.bindUser(user);//渲染人员头像姓名等
		viewHolder.setDeleteListener(user, actionListener);//设置解除屏蔽的监听
		viewHolder.setDividerVisible(position != getCount() - 1);//设置底部分割线是否显示
		if (position == 0) {
			viewHolder.applyTopPadding();
		} else {
			viewHolder.clearTopPadding();
		}
		// With 20 rows loaded and a total of 45, the last row hides the count; once all 45 are
		// loaded, it shows it.
		if (position == getCount() - 1 && currentUserId <= getCount()) {
			viewHolder.showShieldCount(currentUserId, true);//如果是最后一个且currentUserId小于等于getCount()则显示屏蔽人员的总人数
		} else {
			viewHolder.showShieldCount(currentUserId, false);
		}
		return convertView;
	}

}
