/*
 * Binds one conversation entry into a list row: avatar, name, sex icon, time, preview text and an
 * unread badge. It then attaches three click listeners, each given this widget and the entry.
 * LinkedConversation and HelpDeskConversation draw from their own fields. EmptyConversation and
 * SystemFriendConversation use their avatar drawable and a fixed title.
 */
package com.belvaza.imnew.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.drarara.qhus.R;
import com.belvaza.im.http.AvatarResources;
import com.belvaza.imnew.model.ConversationEntry;
import com.belvaza.imnew.model.b.EmptyConversation;
import com.belvaza.imnew.model.b.LinkedConversation;
import com.belvaza.imnew.model.b.SystemFriendConversation;
import com.belvaza.imnew.model.a.HelpDeskConversation;
import com.belvaza.ui.util.TimeFormatter;
import com.belvaza.ui.widget.AbsLinearLayout;
import com.belvaza.utils.ImageLoader;
import com.belvaza.utils.chat.MultiHeadImageView;

public class ConversationListItemWidget extends AbsLinearLayout
{

	private MultiHeadImageView avatarView;
	private TextView nameView;
	private TextView timeView;
	private ImageView sexView;
	private TextView messageView;
	private TextView unreadView;
	private TextView deleteView;
	private LinearLayout infoLayout;
	/**
	 * Package-private and set through setListener; bindConversation itself never reads it.
	 */
	ItemClickListener itemListener;

	public ConversationListItemWidget(Context context)
	{
		super(context);

	}

	public ConversationListItemWidget(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void bindConversation(final ConversationEntry entry)
	{
		// For these types, getType() 0 loads the avatar from getDescription() and picks the sex
		// icon from getAvatarUrl(). Any value other than the two matched strings hides the icon.
		// Type 1 builds a composed three-image avatar instead. Other type values leave the avatar
		// and the sex icon unchanged.
		if(entry instanceof LinkedConversation || entry instanceof HelpDeskConversation)
		{
			if (entry.getType() == 0){
				ImageLoader.load(getContext(),entry.getDescription()).circle(true).into(avatarView);
				sexView.setVisibility(VISIBLE);
				if ("男".equals(entry.getAvatarUrl())) {
					sexView.setImageResource(R.drawable.icon_male);
				}
				else if ("女".equals(entry.getAvatarUrl())) {
					sexView.setImageResource(R.drawable.icon_femal);
				}else{
					sexView.setVisibility(GONE);
				}
			}else if (entry.getType() == 1){
				sexView.setVisibility(GONE);
				// Three indices are drawn from AvatarResources on every bind and mapped to
				// ICON_FRUIT_RES entries. They are composed into one bitmap that serves as Glide's
				// placeholder, so the composed avatar can differ each time the row is rebound.
				int[] randomIndex = AvatarResources.pickRandomIndices(3,23);
				int[] res = new int[3];
				for (int i = 0; i < 3; i++) {
					res[i] = AvatarResources.ICON_FRUIT_RES[randomIndex[i]];
				}
				Glide.with(getContext()).load("").placeholder(new BitmapDrawable(avatarView.composeResources(res))).into(avatarView);
			}

			nameView.setText(entry.getDisplayName());
		}
		else if (entry instanceof EmptyConversation)
		{
			avatarView.setImageDrawable(entry.getAvatarDrawable());
			nameView.setText("群组通知");
		}
		else if (entry instanceof SystemFriendConversation)
		{
			avatarView.setImageDrawable(entry.getAvatarDrawable());
			nameView.setText("好友通知");
		}
		timeView.setText(TimeFormatter.formatTime(entry.getSortTime()));
		messageView.setText(entry.getTitle2());

		// The badge count comes from getTimestamp(). Zero hides the badge, and larger values are
		// capped: 150 shows "99", while 7 shows "7".
		long unReadCount = entry.getTimestamp();
		if (unReadCount == 0)
		{
			unreadView.setVisibility(GONE);
		} else
		{
			unreadView.setVisibility(VISIBLE);
			unReadCount = unReadCount <= 99 ? unReadCount : 99;
			unreadView.setText(String.valueOf(unReadCount));
		}
		// New listeners are created on each bind so each one holds the current entry; the avatar,
		// the info area and the delete button each get a different listener class.
		avatarView.setOnClickListener(new ConversationHomeClickListener(this,entry));
		infoLayout.setOnClickListener(new ConversationActionClickListener(this,entry));
		deleteView.setOnClickListener(new ConversationCallbackClickListener(this, entry));
	}

	public void setListener(ItemClickListener listener)
	{
		itemListener = listener;
	}

	public interface ItemClickListener
	{
		void onItemClick(ConversationEntry entry);
	}

	@Override
	protected int getLayoutResId()
	{
		return R.layout.im_new_list_item_conversation;
	}

	@Override
	protected void initView()
	{
		avatarView = (MultiHeadImageView) getViewById(R.id.iv_avator);
		nameView = (TextView) getViewById(net.drarara.pay.R.id.tv_name);
		timeView = (TextView) getViewById(com.belvaza.zbar.R.id.tv_time);
		sexView = (ImageView) getViewById(R.id.iv_sex);
		messageView = (TextView) getViewById(R.id.tv_message);
		unreadView = (TextView) getViewById(R.id.tv_unReadNumber);
		infoLayout = (LinearLayout) getViewById(R.id.layout_info);
		deleteView = (TextView) getViewById(R.id.delete);
	}


}
