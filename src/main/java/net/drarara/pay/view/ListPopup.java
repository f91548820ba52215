/*
 * Shows an adapter-backed list in a popup built on PopupBase: createContentView builds a ListView
 * with no dividers and a default background, and routes item clicks through ItemClickListener to
 * whatever listener setItemClickListener stored.
 */
package net.drarara.pay.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import net.drarara.pay.lib.R;

public class ListPopup extends PopupBase {
	protected Context context;
	protected BaseAdapter adapter;
	protected ListView listView;

	AdapterView.OnItemClickListener itemClickListener;

	public ListPopup(Context context, BaseAdapter adapter) {
		this.context = context;
		this.adapter = adapter;
		init();
	}

	public void setItemClickListener(
			AdapterView.OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	@Override
	protected View createContentView() {
		listView = new ListView(context);
		listView.setDividerHeight(0);
		listView.setAdapter(adapter);
		listView.setBackgroundResource(R.drawable.xq_popwindow_bg);
		listView.setOnItemClickListener(new ItemClickListener(this));
		return listView;
	}

	/**
	 * Relies on listView, which is only assigned in createContentView; before that has run it is
	 * null.
	 */
	public void setBackgroundRes(int bgRes) {
		listView.setBackgroundResource(bgRes);
	}

	public ListView getListView() {
		return listView;
	}
}
