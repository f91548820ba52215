/*
 * Generic adapter over a public item list whose helper methods change the list and call
 * notifyDataSetChanged so an attached view refreshes.
 */
package com.beldatix.mobile.app.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class ListDataAdapter<T> extends BaseAdapter {
    public Context context;
    public List<T> items = new ArrayList<T>();

    public ListDataAdapter(Context context) {
        this.context = context;
    }

    public void removeItem(T clazz) {
        items.remove(clazz);
        notifyDataSetChanged();
    }

    public void setItems(final List<T> items) {
        this.items.clear();
        this.addItems(items);
    }

    public void addItem(final T item) {
        // A null item is ignored and triggers no refresh.
        if (item != null) {
            items.add(item);
            notifyDataSetChanged();
        }
    }


    public void addItems(final List<T> items) {
        // A null or empty list is ignored and triggers no refresh.
        if (items != null && items.size() > 0) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    public void removeItemAt(int position) {
        // Throws IndexOutOfBoundsException for a position outside 0..size-1; the element found is
        // then removed by value using equals.
        T t = items.get(position);
        items.remove(t);
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        return items;
    }

    public void clearItems() {
        if (items.size() > 0) {
            items.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the end give null instead of throwing; a negative position still
        // throws.
        return items.size() <= position ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids change when items shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Builds no view itself: it returns the recycled view as passed, which may be null.
        return convertView;
    }
}
