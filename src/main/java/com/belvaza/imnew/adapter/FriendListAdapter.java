/*
 * List adapter that renders Contact2 rows through reused FriendListItemWidget views, showing a
 * check box when selectable and a delete control that depends on friend mode.
 */
package com.belvaza.imnew.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.beldatix.mobile.app.ui.ListDataAdapter;
import com.belvaza.imnew.model.Contact2;
import com.belvaza.imnew.widget.FriendListItemWidget;

import java.util.List;

/**
 * 好友列表适配器
 */
public class FriendListAdapter extends ListDataAdapter<Contact2> {
	private boolean selectable = false;//是否勾选
	private boolean friendMode;

	/**
	 * friendMode arrives as a boxed Boolean, so passing null throws when it is unboxed here.
	 */
	public FriendListAdapter(Context context, List<Contact2> friends, Boolean friendMode) {
		super(context);
		this.items = friends;
		this.friendMode = friendMode;
	}

	public void setSelectable(boolean selectable) {
		this.selectable = selectable;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FriendListItemWidget v = null;
		// Recycled views are cast directly, so this list must only be handed views this adapter
		// created.
		if(convertView == null) {
			v = new FriendListItemWidget(context);
		} else {
			v = (FriendListItemWidget)convertView;
		}
		Contact2 friend = (Contact2) getItem(position);
		v.setCheckVisible(selectable);
		String prevSortKey = null;
		if(position>1) {
			prevSortKey= items.get(position - 1).getSortKey();
		}
		// In friend mode the user "66" gets no delete control; outside friend mode every row shows
		// it.
		if(friendMode) {
			if(friend.getUserName().equals("66")) {
				v.setDeleteVisible(false);
			}else {
				v.setDeleteVisible(true);
			}
		}else {
			v.setDeleteVisible(true);
		}
		
		v.bind(friend, prevSortKey, friendMode);
		return v;
	}

}
