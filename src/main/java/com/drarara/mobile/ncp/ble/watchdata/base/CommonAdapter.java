/*
 * Backs a list or grid with a List by inflating one row layout and passing each row's ViewHolder
 * and item to the subclass's convert. getView reuses recycled rows through ViewHolder.get, so
 * convert must set every view it uses on each call.
 */
package com.drarara.mobile.ncp.ble.watchdata.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用适配器
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> items;
    protected LayoutInflater inflater;
    private int layoutId;

    /**
     * The list is kept by reference, so changes to it show up after notifyDataSetChanged.
     * getLayoutId is called here, before subclass fields are initialised, so it must return a
     * constant rather than read a subclass field.
     */
    public CommonAdapter(Context context, List<T> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        layoutId = getLayoutId();
    }

    /**
     * 子类去实现
     * 
     * @return xml 布局的Id
     */
    public abstract int getLayoutId();

    /**
     * 需要子类去实现的方法
     * 
     * @param item
     *            每个子项的布局
     * @param anEntity
     *            每个子项的数据
     */
    public abstract void convert(ViewHolder item, T anEntity);

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when items before it are
        // inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(context, convertView, parent, layoutId, position);
        // 1 通过holder获取item中的控件
        // 2 通过getItem获取数据类
        convert(holder, getItem(position));

        return holder.getConvertView();
    }

}
