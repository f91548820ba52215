/*
 * Feeds a list view with chat groups. setGroups replaces the backing list and redraws, and getView
 * fills each recycled row with the group's name and its member count in parentheses. Every row
 * shares one click listener, and each row's position is stored as a tag so that listener can tell
 * which group was tapped.
 */
package com.belvaza.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarara.mobile.ncp.im.entities.ChatGroupInfo;
import com.drarara.qhus.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 群组列表：每行显示群名和成员数，点击行时把行号放在 R.id.tag_childindex 交给点击监听
 */
public class ChatGroupAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	/**
	 * This list is never null, because setGroups swaps a null argument for an empty list.
	 */
	private List<ChatGroupInfo> groups = new ArrayList<ChatGroupInfo>();
	private View.OnClickListener itemClickListener;

	public ChatGroupAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
	}

	public void setGroups(List<ChatGroupInfo> groups) {
		// The given list is kept by reference, so later changes to it show after the next redraw.
		this.groups = groups == null ? new ArrayList<ChatGroupInfo>() : groups;
		notifyDataSetChanged();
	}

	public void setItemClickListener(View.OnClickListener listener) {
		this.itemClickListener = listener;
		// Redraws so that rows already on screen pick up the new listener, which getView sets on
		// every bind.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return groups.size();
	}

	@Override
	public Object getItem(int position) {
		// Out-of-range positions give null instead of throwing.
		return position >= 0 && position < groups.size() ? groups.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.im_chat_group_item, parent, false);
		}
		ChatGroupInfo group = groups.get(position);
		((TextView) convertView.findViewById(R.id.tv_group_name)).setText(group.getName());
		((TextView) convertView.findViewById(R.id.tv_group_count)).setText("(" + group.getItemCount() + ")");
		// The position is stored as a String, so the listener must parse it back; for example, row
		// 3 carries "3".
		convertView.setTag(R.id.tag_childindex, String.valueOf(position));
		convertView.setOnClickListener(itemClickListener);
		return convertView;
	}
}
