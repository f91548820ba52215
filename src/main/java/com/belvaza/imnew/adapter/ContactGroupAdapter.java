/*
 * Adapter for a list of group chats. Each row shows the group name, its member count in
 * parentheses, and an avatar composed from three fruit icons chosen through AvatarResources. Rows
 * are inflated from the layout resource passed to the constructor, and their views are cached in a
 * holder stored as the row tag. Every row gets the same click listener.
 */
package com.belvaza.imnew.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.belvaza.im.http.AvatarResources;
import com.belvaza.imnew.conversation.ContactItem;
import com.belvaza.utils.chat.MultiHeadImageView;

import java.util.List;

/**
 * 环信群聊列表
 * 
 */
public class ContactGroupAdapter extends ArrayAdapter<ContactItem> {

	private int layoutRes;

	public ContactGroupAdapter(Context context, int resource, List<ContactItem> objects) {
		super(context, resource, objects);
		this.layoutRes = resource;
	}

	private View.OnClickListener clickListener;

	public void setClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	/**
	 * currentView and holder are shared fields that each getView call overwrites, so they only
	 * hold the row currently being bound.
	 */
	private View currentView;

	private ContactGroupViewHolder holder;

	public class ContactGroupViewHolder {
		/** The group avatar. */
		public MultiHeadImageView avatarView;
		/** The group name. */
		public TextView nameView;
		/** The count. */
		public TextView countView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView != null) {
			currentView = convertView;
			holder = (ContactGroupViewHolder) currentView.getTag();
		} else {
			currentView = LayoutInflater.from(getContext()).inflate(layoutRes, null);
			holder = new ContactGroupViewHolder();
			holder.avatarView = (MultiHeadImageView) currentView.findViewById(R.id.itemImg);
			holder.nameView = (TextView) currentView.findViewById(R.id.name);
			holder.countView = (TextView) currentView.findViewById(R.id.itemCount);
			currentView.setTag(holder);
		}
		ContactItem item = getItem(position);
		holder.nameView.setText(item.getName());
		holder.avatarView.setImageResource(R.drawable.icon_default_cgroup);
		// For example, a number of 12 is shown as (12).
		holder.countView.setText(String.format("(%s)", item.getNumber()));
		currentView.setOnClickListener(clickListener);

		// The indices come from pickRandomIndices(3, 23) on every bind and index into
		// ICON_FRUIT_RES, so that array must cover every index the call can return.
		int[] indices = AvatarResources.pickRandomIndices(3, 23);
		int[] resids = new int[3];
		for (int i = 0; i < 3; i++) {
			resids[i] = AvatarResources.ICON_FRUIT_RES[indices[i]];
		}
		// The default group icon set above comes first, and the composed three-icon avatar is
		// applied last.
		holder.avatarView.composeResources(resids);

		return currentView;
	}
}
