/*
 * Keeps the row data for an Android list adapter in one list. setItems clears the list and then
 * appends, appendItems adds the given rows, and getCount and getItem read from the same list. The
 * base getView only returns the recycled view it is given, so subclasses override it to draw rows.
 */
package net.drarara.pay.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 封装了List的Adapter（该Adapter集合可通过setItems方法进行清空和设置）
 * 
 */
public class BaseListAdapter<T> extends BaseAdapter {

	protected Context context;
	protected List<T> items = new ArrayList<T>();

	/**
	 * 构造方法
	 * @param context 上下文对象
	 */
	public BaseListAdapter(Context context) {
		super();
		this.context = context;
	}

	/**
	 * @desc: 获取当前对象集合
	 * @return 当前对象集合
	 */
	public List<T> getItems() {
		return items;
	}

	/**
	 * @desc: 设置当前对象集合
	 * @param list 添加的对象集合
	 */
	public void setItems(List<T> list) {
		this.items.clear();
		// A null or empty list leaves the collection cleared without calling notifyDataSetChanged,
		// because appendItems only notifies when it adds rows.
		appendItems(list);
	}

	/**
	 * @desc: 向当前集合中追加对象
	 * @param list 追加的对象集合
	 */
	public void appendItems(List<T> list) {
		if (list != null) {
			if (list.size() > 0) {
				items.addAll(list);
				notifyDataSetChanged();
			}
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// A position at or past the end returns null instead of throwing, but a negative position
		// still reaches List.get and throws.
		return items.size() <= position ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return convertView;
	}

}
