/*
 * Adapter for a friend list built on ListDataAdapter, drawing each FriendInfo into a recycled
 * item_im_member row. getView applies the adapter-wide checkable and deletable flags and fills in
 * the name, sex icon and avatar. It attaches a FriendAvatarClickListener that reports avatar taps
 * through selectListener. It shows a letter header only where the first pinyin letter changes from
 * the previous item, so the items are expected in pinyin order.
 */
package com.belvaza.im.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.beldatix.mobile.app.ui.ListDataAdapter;
import com.beldatix.mobile.core.util.StringUtils;
import com.belvaza.rest.entities.my.FriendInfo;
import com.belvaza.utils.ImageLoader;

public class FriendListAdapter extends ListDataAdapter<FriendInfo> {

	public FriendListAdapter(Context container) {
		super(container);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	/**
	 * FriendAvatarClickListener reads this at click time, and it stays null until a non-null
	 * listener is set.
	 */
	OnFriendSelectListener selectListener;

	/**
	 * 设置好友头像点击监听器
	 * 
	 * @param selectListener
	 *            监听器
	 */
	public void setSelectListener(OnFriendSelectListener selectListener) {
		// Null is ignored, so once a listener is set this method cannot clear it.
		if (null == selectListener)
			return;

		this.selectListener = selectListener;
	}

	/**
	 * The checkable and deletable flags are read only in getView, so rows already on screen change
	 * only when they are drawn again.
	 */
	private boolean checkable = false;
	private boolean deletable = false;
	private boolean selectable = false;

	public void setCheckable(boolean checkable) {
		this.checkable = checkable;
	}

	public boolean isSelectable() {
		return selectable;
	}

	public void setDeletable(boolean deletable) {
		this.deletable = deletable;
	}

	public void setSelectable(boolean selectable) {
		this.selectable = selectable;
	}

	/**
	 * 好友选中监听器
	 * 
	 */
	public interface OnFriendSelectListener {
		void onFriendSelected(long friendId);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// New rows are inflated and their child views cached in a ViewHolder on the row tag.
		// Recycled rows reuse that holder, so each visible state below is set explicitly rather
		// than assumed.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_im_member, parent, false);
			holder = new ViewHolder();
			holder.letterView = (TextView) convertView.findViewById(R.id.txtLetter);
			holder.nameView = (TextView) convertView.findViewById(R.id.itemName);
			holder.customView = (TextView) convertView.findViewById(R.id.itemCustom);
			holder.avatarView = (ImageView) convertView.findViewById(R.id.itemImg);
			holder.deleteView = (ImageView) convertView.findViewById(R.id.imgMemDel);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.ckbMember);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();

		}

		if (checkable) {
			holder.checkBox.setVisibility(View.VISIBLE);
		} else {
			holder.checkBox.setVisibility(View.GONE);
		}

		if (deletable) {
			holder.deleteView.setVisibility(View.VISIBLE);
		} else {
			holder.deleteView.setVisibility(View.GONE);
		}

		FriendInfo friend = items.get(position);
		if (null != friend) {
			holder.nameView.setText(friend.getFriendNickName());// 备注名
			holder.customView.setText(friend.getCustomName_());// 用户名
			if (friend.getSex().equals("男")) {
				holder.customView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_male, 0, 0, 0);
			} else {
				holder.customView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_femal, 0, 0, 0);
			}
			ImageLoader.load(context, friend.getCustomPic()).circle(true)
					.placeholder(R.drawable.icon_default_avathor).into(holder.avatarView);
			// A new listener is made on each bind, so the avatar reports the friend now shown in
			// the recycled row.
			holder.avatarView.setOnClickListener(new FriendAvatarClickListener(this, friend));
			// Official accounts (isDefault above 0) get a fixed orange label instead of a letter
			// header.
			if (friend.getIsDefault() > 0) {
				holder.letterView.setText("官方帐号");
				holder.letterView.setVisibility(View.VISIBLE);
				holder.letterView.setTextColor(context.getResources().getColor(R.color.text_orange30));

			} else {

				holder.letterView.setTextColor(context.getResources().getColor(net.drarara.pay.R.color.text_66));
				// When both pinyin fields are blank the method returns here, skipping the letter
				// header and the checkbox state below.
				if (StringUtils.isBlank(friend.getFriendNamePinyin())
						&& StringUtils.isBlank(friend.getFriendNickNamePinyin())) {
					return convertView;
				}

				String currentLetter = "";
				String preLetter = "";

				// The first letter comes from the friend name pinyin, with the nickname pinyin as
				// fallback.
				if (!StringUtils.isBlank(friend.getFriendNamePinyin()))
					currentLetter = friend.getFriendNamePinyin().substring(0, 1);
				else
					currentLetter = friend.getFriendNickNamePinyin().substring(0, 1);

				// The previous item's letter is used only when its isDefault is 0; otherwise
				// preLetter stays empty and the header is shown. For example, previous "wang" and
				// current "zhang" show "Z", while previous "zhao" hides it.
				if (position > 0 && items.get(position - 1).getIsDefault() == 0) {
					if (!StringUtils.isBlank(items.get(position - 1).getFriendNamePinyin()))
						preLetter = items.get(position - 1).getFriendNamePinyin().substring(0, 1);
					else
						preLetter = items.get(position - 1).getFriendNickNamePinyin().substring(0, 1);
				}

				if (position == 0) {
					holder.letterView.setText(currentLetter.toUpperCase());
					holder.letterView.setVisibility(View.VISIBLE);
				} else if (position > 0 && !currentLetter.equalsIgnoreCase(preLetter)) {
					holder.letterView.setText(currentLetter.toUpperCase());
					holder.letterView.setVisibility(View.VISIBLE);
				} else {
					holder.letterView.setVisibility(View.GONE);
				}
			}
			// 可选
			if (friend.getIschecked() == 1) {
				holder.checkBox.setEnabled(true);
				holder.checkBox.setChecked(true);
				convertView.setEnabled(true);
			} else if (friend.getIschecked() == 0) {
				holder.checkBox.setEnabled(true);
				holder.checkBox.setChecked(false);
				convertView.setEnabled(true);
			} else if (friend.getIschecked() == -1) {
				holder.checkBox.setEnabled(false);
				convertView.setEnabled(false);
			}
		}
		return convertView;
	}

	/**
	 * Holds the row's child views, so findViewById runs once per inflated row.
	 */
	private class ViewHolder {
		public TextView letterView;
		public TextView nameView;
		public TextView customView;
		public ImageView avatarView;
		public ImageView deleteView;
		public CheckBox checkBox;
	}

}
