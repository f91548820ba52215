/*
 * Backs a ListView of post rows held in a plain list, rendering each row through a reused
 * BbsListItemView. Callers fill it with setItems or appendItems and prune it with removeById or
 * removeByUserId, and each of these notifies the list. The context and listener fields are
 * package-visible so the per-row click handlers can open the detail screen or pass on the
 * operation click.
 */
package com.belvaza.follow.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belvaza.bbswidget.BbsListItemView;
import com.belvaza.rest.entities.bbs.BbsInfoResult;

import java.util.List;

public class BbsInfoAdapter extends BaseAdapter{

    /**
     * Read by BbsDetailClickHandler to build its intent, and used here to create row views.
     */
    Context context;
    private List<BbsInfoResult> items;
    BbsItemClickListener listener;
    
    public List<BbsInfoResult> getItems() {
        return items;
    }


    public BbsInfoAdapter(Context context) {
        this.context = context;
    }

    /**
     * Removes every row with the given id; i steps back after a removal because the next row
     * shifts into slot i. With ids [5,5,7] and id 5, both 5s go and [7] remains.
     */
    public void removeById(long id) {
        for (int i = 0; i < items.size(); i++) {
            Object item = this.getItem(i);
            if(item instanceof BbsInfoResult && ((BbsInfoResult) item).getId() == id){
                items.remove(i);
                i--;
            }
        }
        this.notifyDataSetChanged();

    }

    public void setOnItemClickListener(BbsItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the caller's list itself, so a later appendItems adds into that same list.
     */
    public void setItems(List<BbsInfoResult> items) {
        this.items = items;
        notifyDataSetChanged();
    }


    public void removeByUserId(long userId) {
        for (int i = 0; i < items.size(); i++) {
            Object item = this.getItem(i);
            if (item instanceof BbsInfoResult && ((BbsInfoResult) item).getUserId() == userId)  {
                items.remove(i);
                i--;
            }
        }
        this.notifyDataSetChanged();
    }

    public void appendItems(List<BbsInfoResult> items) {
        if(this.items != null) {
            this.items.addAll(items);
        }else {
            this.items = items;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(items == null || items.size() <= 0) {
            return convertView;
        }
        final BbsInfoResult item = items.get(position);
        if (convertView == null) {
            convertView = new BbsListItemView(context);
        }
        BbsListItemView itemView = (BbsListItemView) convertView;
        itemView.bind(item, position);
        itemView.setOperationVisible(true);
        itemView.setPosition(2);
        itemView.setTopVisible(false);
        // New handlers are attached on every bind, so a recycled view always acts on the row it
        // currently shows.
        itemView.setOperationClickListener(new BbsItemClickHandler(this,item));
        convertView.setOnClickListener(new BbsDetailClickHandler(this,item));
        return convertView;
    }

    public interface BbsItemClickListener{
        void onItemClick(BbsInfoResult item);
    }
}
