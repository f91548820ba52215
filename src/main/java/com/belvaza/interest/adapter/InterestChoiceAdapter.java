/*
 * Feeds the featured interest circles to a RecyclerView, one InterestChoiceItemWidget per item.
 * Each holder attaches a ChoicePreDrawListener to its widget's layout when it is created. That
 * listener fixes the layout's width from a dimension and its height from a 2.6 ratio before
 * drawing. Binding just passes the item at a position to the widget.
 */
package com.belvaza.interest.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.belvaza.interest.model.ChoiceInterestItem;
import com.belvaza.interest.widget.InterestChoiceItemWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description :兴趣圈的精选适配器
 */
public class InterestChoiceAdapter extends RecyclerView.Adapter {

    private List<ChoiceInterestItem> items = new ArrayList<ChoiceInterestItem>();

    /**
     * Package-visible so ChoicePreDrawListener can read dimension resources through it.
     */
    Context context;

    public InterestChoiceAdapter(Context context) {
        this.context = context;
    }

    public class ChoiceViewHolder extends RecyclerView.ViewHolder {

        InterestChoiceItemWidget widget;

        public ChoiceViewHolder(View itemView) {
            super(itemView);
            widget = (InterestChoiceItemWidget) itemView;
            // 通过ViewTreeObserver动态改变View的大小和宽度
            widget.initLayout().getViewTreeObserver().addOnPreDrawListener(new ChoicePreDrawListener(this, InterestChoiceAdapter.this));
        }
    }

    public ChoiceViewHolder createChoiceViewHolder(ViewGroup parent, int viewType) {

        // The parent and viewType are ignored; every row is the same widget type and is built
        // without inflation.
        return new ChoiceViewHolder(new InterestChoiceItemWidget(context));
    }

    public void bindViewHolder(ChoiceViewHolder holder, int position) {

        ChoiceInterestItem item = items.get(position);

        holder.widget.bindItem(item);
    }


    /**
     * Stores the list reference without notifying the RecyclerView; the caller must trigger the
     * refresh.
     */
    public void setItems(List<ChoiceInterestItem> list) {
        this.items = list;
    }

    @Override
    public int getItemCount() {
        // A null list passed to setItems counts as 0 items rather than failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ChoiceViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createChoiceViewHolder(parent, viewType);
    }


}
