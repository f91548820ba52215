/*
 * Shows WebMenuItem titles in a list, one TextView row per item, recycling rows through a
 * ViewHolder stored in each view's tag. The list starts empty and is replaced whole by
 * setListItem, which triggers a redraw.
 */
package com.belvaza.web.api;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarara.qhus.R;

import java.util.ArrayList;
import java.util.List;

public class WebMenuListAdapter extends BaseAdapter {
	private Context context;
	private List<WebMenuItem> items;
	public WebMenuListAdapter(Context context) {
		this.context = context;
		items = new ArrayList<WebMenuItem>();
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled convertView already carries its holder, so inflation and view lookup happen
		// only for new rows.
		ViewHolder holder = null;
        if (convertView == null) {
        	convertView = LayoutInflater.from(context).inflate(R.layout.web_menu_item, parent, false);
        	holder = new ViewHolder();
        	holder.tv = (TextView) convertView.findViewById(net.drarara.pay.R.id.textView);
        	convertView.setTag(holder);
        }else
			holder = (ViewHolder) convertView.getTag();
        
        WebMenuItem item = getItem(position);
        holder.tv.setText(item.getTitle());
        return convertView;
	}
	public void setListItem(List<WebMenuItem> items){
		// The caller's list is kept by reference rather than copied; a null list would fail in
		// getCount.
		this.items = items;
		notifyDataSetChanged();
	}
	private class ViewHolder {
		public TextView tv;
	}
}
