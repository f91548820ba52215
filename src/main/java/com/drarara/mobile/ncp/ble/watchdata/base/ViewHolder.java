/*
 * Caches the child views of one inflated list row so repeated lookups skip findViewById. get
 * either inflates a new row and attaches a new holder as its tag, or takes the holder back from a
 * recycled row's tag and updates its position. findView and setText then work on that row.
 */
package com.drarara.mobile.ncp.ble.watchdata.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 用于列表或者网格的控件持有者
 */
public class ViewHolder {
    private SparseArray<View> views;
    private int position;
    private View convertView;
    private int layoutId;
    private Context context;

    public ViewHolder(Context context, View convertView, ViewGroup parent, int position) {
        this.context = context;
        this.convertView = convertView;
        this.position = position;
        this.views = new SparseArray<View>();
        // The tag is how get recovers this holder when the row is recycled.
        convertView.setTag(this);
    }

    /**
     * 拿到一个ViewHolder对象
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent,
            int layoutId, int position) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            holder = new ViewHolder(context, convertView, parent, position);
            // layoutId is only recorded for newly inflated rows.
            holder.layoutId = layoutId;
        } else {
            // A recycled view must have come from this method, because its tag is cast to
            // ViewHolder.
            holder = (ViewHolder) convertView.getTag();
            holder.position = position;
        }
        return holder;
    }

    public View getConvertView() {
        return convertView;
    }

    /**
     * 通过控件的Id获取对应的控件，如果没有则加入views *
     * 
     * @param viewId
     *            ListItem中各view的ID *
     * @return view
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int viewId) {
        // The first lookup for an id searches the row and caches the result; later lookups read
        // the SparseArray.
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked cast: asking for the wrong view type fails with ClassCastException at the
        // caller's assignment.
        return (T) view;
    }

    /**
     * 为TextView设置字符串
     * 
     * @param viewId
     *            item中各view的ID
     * @param text
     *            设置view的字符串
     */
    public ViewHolder setText(int viewId, String text) {
        TextView view = findView(viewId);
        view.setText(text);
        // Returns this so setText calls can be chained.
        return this;
    }

}
