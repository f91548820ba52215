/*
 * List adapter that shows each menu item's title in a row inflated from web_menu_item. The data
 * starts as an empty list and is replaced as a whole through setListItem.
 */
package net.drarara.pay.webview.jsapi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.drarara.pay.lib.R;

/**
 * 标题栏弹出菜单的列表
 */
public class WebMenuListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Starts empty, so the list shows no rows until setListItem is called.
	 */
	private List<WebMenuItem> items = new ArrayList<WebMenuItem>();

	public WebMenuListAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public WebMenuItem getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so ids are not stable across list replacement.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating with the parent but without attaching keeps the row's layout params from
			// the XML.
			convertView = LayoutInflater.from(context).inflate(R.layout.web_menu_item, parent, false);
		}
		// Recycled rows are reused as they are; only the title text is rewritten.
		TextView tv = (TextView) convertView.findViewById(R.id.textView);
		tv.setText(getItem(position).getTitle());
		return convertView;
	}

	public void setListItem(List<WebMenuItem> items) {
		// The given list is stored by reference; a null list makes getCount throw.
		this.items = items;
		notifyDataSetChanged();
	}
}
