/*
 * Generic list adapter that keeps its items in its own ArrayList and offers add, replace and clear
 * operations. add, addAll, clear and replaceAll notify attached views. appendItems and resetItems
 * change the list without notifying, so their callers must trigger a refresh themselves. getView
 * returns convertView unchanged, so subclasses supply the row views.
 */
package com.drarara.mobile.ncp.ble.watchdata.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class BaseListAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> items;

    public BaseListAdapter(Context context) {
        super();
        this.items = new ArrayList<T>();
        this.context = context;
    }

    public List<T> getItems() {
        return items;
    }

    public void add(T item) {
        this.items.add(item);
        notifyDataSetChanged();
    }

    /**
     * clear() alone would also notify, but clearing the list directly and then calling addAll
     * gives one notification for the whole swap.
     */
    public void replaceAll(List<T> items) {
        this.items.clear();
        addAll(items);
    }

    public void clear() {
        this.items.clear();
        notifyDataSetChanged();
    }

    public void addAll(List<T> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void appendItems(List<T> items) {
        this.items.addAll(items);
    }

    public void resetItems(List<T> items) {
        this.items.clear();
        this.appendItems(items);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        // A position past the end returns null instead of throwing; a negative position still
        // throws from List.get.
        return this.items.size() > position ? this.items.get(position) : null;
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
