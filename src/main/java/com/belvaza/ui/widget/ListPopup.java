/*
 * Popup whose content is a ListView bound to the given adapter, with no scrollbar, no dividers and
 * a drawable background. Row clicks reach the listener set through setOnItemClickListener by way
 * of ListItemClickForwarder.
 */
package com.belvaza.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.drarara.qhus.R;

public class ListPopup extends BasePopup {
	protected Context context;
	protected BaseAdapter adapter;
	protected ListView listView;
	AdapterView.OnItemClickListener itemClickListener;

	public ListPopup(Context context, BaseAdapter adapter) {
		// createContentView reads both of these fields; they are set here before initPopup.
		this.context = context;
		this.adapter = adapter;
		initPopup();
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	@Override
	protected View createContentView() {
		listView = new ListView(context);
		listView.setVerticalScrollBarEnabled(false);
		listView.setDividerHeight(0);
		listView.setAdapter(adapter);
		listView.setBackgroundResource(R.drawable.popwindow_bg);
		this.listView.setOnItemClickListener(new ListItemClickForwarder(this));
		return this.listView;
	}

	/**
	 * listView exists only after createContentView has run; before that, this call throws
	 * NullPointerException.
	 */
	public void setListBackground(int resId) {
		this.listView.setBackgroundResource(resId);
	}

	public ListView getListView() {
		return listView;
	}
}
