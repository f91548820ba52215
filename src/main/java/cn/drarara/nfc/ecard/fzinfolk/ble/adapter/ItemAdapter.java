/*
 * Generic list adapter over an in-memory list. addItem, setItems, clearItems and addItems change
 * the list and call notifyDataSetChanged. appendItems and resetItems change the list without
 * notifying, so a caller batching several changes must notify once at the end.
 */
package cn.drarara.nfc.ecard.fzinfolk.ble.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class ItemAdapter<T> extends BaseAdapter {
	protected Context context;
	protected List<T> items = new ArrayList<T>();

	public ItemAdapter(Context context) {
		this.context = context;
	}

	public List<T> getItems() {
		return items;
	}

	public void addItem(T bean) {
		items.add(bean);
		notifyDataSetChanged();
	}

	public void setItems(List<T> items) {
		this.items.clear();
		addItems(items);
	}

	public void clearItems() {
		items.clear();
		notifyDataSetChanged();
	}

	public void addItems(List<T> items) {
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	public void appendItems(List<T> items) {
		this.items.addAll(items);
	}

	public void resetItems(List<T> items) {
		this.items.clear();
		appendItems(items);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// A position at or past the end returns null instead of throwing.
		return items.size() <= position ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Returns the recycled view unchanged, which is null on first use; subclasses such as
		// ReplacementAdapter2 override this to build real rows.
		return convertView;
	}

}
