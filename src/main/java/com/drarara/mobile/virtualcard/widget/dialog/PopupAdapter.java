/*
 * Feeds a list of MenuBean items to a list-style view, with one inflated row per item showing only
 * its title. The list is held by reference and may start null, which gives a count of zero; the
 * first add then creates it. Each add or setItems call notifies observers so the view redraws.
 * Rows are recycled through a holder kept in the view tag.
 */
package com.drarara.mobile.virtualcard.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarara.mobile.virtualcard.R;
import com.drarara.mobile.virtualcard.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹出菜单的适配器
 */
public class PopupAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/** 本地存放的所有菜单项 **/
	private List<MenuBean> myItems;
	/** 父控件的上下文 **/
	private Context myContext;

	private class PopupHolder {
		TextView itemNameTv;
	}

	public PopupAdapter(Context context, List<MenuBean> allItems) {
		myContext = context;
		myItems = allItems;
		inflater = LayoutInflater.from(myContext);
	}

	/**
	 * This appends to the list given to the constructor, so the caller's list changes too.
	 */
	public void addItem(MenuBean item) {
		if (myItems == null) {
			myItems = new ArrayList<MenuBean>();
		}
		myItems.add(item);
		notifyDataSetChanged();
	}

	public void addItems(List<MenuBean> item) {
		if (myItems == null) {
			myItems = new ArrayList<MenuBean>();
		}
		myItems.addAll(item);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return myItems == null ? 0 : myItems.size();
	}

	@Override
	public MenuBean getItem(int position) {
		// On a null list this returns null. Otherwise an out-of-range position throws, as List.get
		// does.
		return myItems == null ? null : myItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PopupHolder holder = null;
		// A row is inflated only when no recycled view is offered. Otherwise the holder cached in
		// its tag skips the findViewById lookup.
		if (convertView == null) {
			holder = new PopupHolder();
			convertView = inflater.inflate(R.layout.sdk_virtal_card_popup_top_item, null);
			holder.itemNameTv = (TextView) convertView.findViewById(R.id.popup_tv_sdk_virtual_card);
			convertView.setTag(holder);
		} else {
			holder = (PopupHolder) convertView.getTag();
		}
		MenuBean item = getItem(position);
		holder.itemNameTv.setText(item.getTitle());
		return convertView;
	}

	public void setItems(List<MenuBean> myItems) {
		this.myItems = myItems;
		notifyDataSetChanged();
	}

}
