/*
 * Backs the recent-conversation list. Item 0 is always a fixed header with three entries, and
 * every later item is a MessageInfo. Header taps go to a HeaderClickListener. On a conversation
 * row, the "more" button toggles that row's delete button, and the delete button hands the row's
 * position and message to a MessageActionListener. Open menus are tracked by position, at most one
 * at a time, and are cleared whenever the list is replaced or an item is removed, because
 * positions then shift.
 */
package com.belvaza.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarara.mobile.ncp.im.entities.MessageInfo;
import com.drarara.qhus.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * 最近会话列表。第 0 项是菜单头（通讯录、群组、好友），其后每项是一个会话；
 * 点会话行上的“更多”打开它的删除菜单。
 */
public class MessageListAdapter extends BaseAdapter {

	/** 菜单头的点击 */
	public interface HeaderClickListener {
		void onCatalogClick();

		void onGroupCatalogClick();

		void onFriendListClick();
	}

	/** 会话行的操作 */
	public interface MessageActionListener {
		void onCall(String phone);

		void onDeleteClick(int position, MessageInfo messageInfo);
	}

	/**
	 * This sentinel is compared by identity in getItemViewType, so no message can be mistaken for
	 * the header.
	 */
	private static final Object HEADER = new Object();
	private static final int TYPE_HEADER = 0;
	private static final int TYPE_MESSAGE = 1;

	private final LayoutInflater inflater;
	/**
	 * This is a mixed list: index 0 holds HEADER, and the rest hold MessageInfo objects.
	 */
	private final List<Object> items = new ArrayList<Object>();
	/**
	 * Holds the positions of rows whose delete button is currently shown.
	 */
	private final Set<Integer> openMenus = new HashSet<Integer>();
	private HeaderClickListener headerListener;
	private MessageActionListener actionListener;

	public MessageListAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
		// The header goes in at construction, so the menu shows even before any messages load.
		items.add(HEADER);
	}

	public void setItems(List<MessageInfo> messages) {
		items.clear();
		// The header is re-added first so it stays at index 0; a null message list leaves only the
		// header.
		items.add(HEADER);
		if (messages != null) {
			items.addAll(messages);
		}
		// Old positions no longer match the new rows, so every menu is closed.
		openMenus.clear();
		notifyDataSetChanged();
	}

	/** 含第 0 项菜单头 */
	public List<Object> getItems() {
		// The live list is returned. A caller's changes reach the adapter directly, but the caller
		// must then call notifyDataSetChanged itself.
		return items;
	}

	public void removeItem(int position) {
		// Position 0 is the header and is never removed, and out-of-range positions are ignored.
		// No redraw happens here, so the caller must trigger one.
		if (position > 0 && position < items.size()) {
			items.remove(position);
			// Removing an item shifts later positions down by one, so open menus are cleared
			// rather than remapped.
			openMenus.clear();
		}
	}

	public void setHeaderListener(HeaderClickListener listener) {
		this.headerListener = listener;
	}

	public void setActionListener(MessageActionListener listener) {
		this.actionListener = listener;
	}

	public boolean isMenuOpen(int position) {
		return openMenus.contains(position);
	}

	public void closeMenu(int position) {
		// A redraw happens only if that position actually had a menu open.
		if (openMenus.remove(position)) {
			notifyDataSetChanged();
		}
	}

	public void closeAllMenus() {
		if (!openMenus.isEmpty()) {
			openMenus.clear();
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// There are two layouts, header and conversation row, so a convertView is only recycled
		// within its own type.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return items.get(position) == HEADER ? TYPE_HEADER : TYPE_MESSAGE;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (getItemViewType(position) == TYPE_HEADER) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.im_message_list_header, parent, false);
				// 菜单头自己处理点击，不当作会话行
				convertView.setClickable(true);
			}
			// Listeners are set on every bind, and each one reads headerListener at tap time, so a
			// listener set later still takes effect.
			convertView.findViewById(R.id.tv_catalog).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (headerListener != null) {
						headerListener.onCatalogClick();
					}
				}
			});
			convertView.findViewById(R.id.tv_group_catalog).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (headerListener != null) {
						headerListener.onGroupCatalogClick();
					}
				}
			});
			convertView.findViewById(R.id.tv_friend_list).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (headerListener != null) {
						headerListener.onFriendListClick();
					}
				}
			});
			return convertView;
		}
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.im_message_list_item, parent, false);
		}
		// Every item after the header is a MessageInfo, because setItems only adds messages after
		// HEADER.
		final MessageInfo info = (MessageInfo) items.get(position);
		((TextView) convertView.findViewById(R.id.tv_name)).setText(info.getCharter());
		((TextView) convertView.findViewById(R.id.tv_message)).setText(info.getMsg());
		((TextView) convertView.findViewById(R.id.tv_time)).setText(info.getSendTime() == null ? ""
				: new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(info.getSendTime()));
		TextView unread = (TextView) convertView.findViewById(R.id.tv_unread);
		// The badge is hidden when the count is zero or below.
		unread.setText(String.valueOf(info.getCount()));
		unread.setVisibility(info.getCount() > 0 ? View.VISIBLE : View.GONE);
		View delete = convertView.findViewById(R.id.btn_delete);
		// Visibility must be set on every bind, because a recycled row may still show the delete
		// button it had at another position.
		delete.setVisibility(isMenuOpen(position) ? View.VISIBLE : View.GONE);
		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The menu is dropped from the set, but nothing is redrawn here, so the button
				// stays visible until the next notifyDataSetChanged.
				openMenus.remove(position);
				if (actionListener != null) {
					actionListener.onDeleteClick(position, info);
				}
			}
		});
		View more = convertView.findViewById(R.id.btn_more);
		more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This toggles the menu. Tapping "more" on row 2 while row 5 is open closes 5 and
				// opens 2; tapping row 2 again closes it and leaves none open.
				boolean open = isMenuOpen(position);
				openMenus.clear();
				if (!open) {
					openMenus.add(position);
				}
				notifyDataSetChanged();
			}
		});
		return convertView;
	}
}
