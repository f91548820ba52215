/*
 * Drives a RecyclerView whose single list mixes group headers and sub-app entries. String elements
 * become SubAppGroupItem headers, and other elements are cast to SubApp and drawn as
 * SubAppListItem rows. getItemViewType picks the holder kind for each position and
 * onCreateViewHolder builds the matching widget. onBindViewHolder then fills that widget and
 * attaches click and long-click listeners for the row, which read this adapter's context and
 * listener fields.
 */
package com.belvaza.basebusiness.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.belvaza.basebusiness.widget.SubAppGroupItem;
import com.belvaza.basebusiness.widget.SubAppListItem;
import com.belvaza.rest.entities.index.SubApp;
import com.belvaza.ui.fragment.HomeAppLauncher;

import java.util.ArrayList;
import java.util.List;

public class SubAppAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_ITEM = 1;
    private static final int VIEW_TYPE_GROUP = 0;
    /**
     * Elements must be String headers or SubApp entries; any other type fails the cast in
     * onBindViewHolder.
     */
    private List<Object> items = new ArrayList<Object>();

    OnSubAppLongClickListener listener;
    Context context;

    public interface OnSubAppLongClickListener{
        void onItemLongClick(View view, SubApp subApp);
    }

    public SubAppAdapter(Context context) {
        this.context  =context;
    }
    public SubAppAdapter(Context context, List<Object> items) {
        this.context  =context; this.items = items;
    }

    public void setListener(OnSubAppLongClickListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the given list by reference and redraws everything; passing null makes the item count
     * 0.
     */
    public void setItems(List<Object> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Reads the list directly, so unlike getItemCount it needs a non-null list and a valid
     * position.
     */
    public boolean isGroupPosition(int position) {
        return items.get(position) instanceof String;
    }


    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return isGroupPosition(position) ? VIEW_TYPE_GROUP : VIEW_TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SubAppViewHolder) {
            SubApp subApp = (SubApp) items.get(position);

            SubAppViewHolder sh = (SubAppViewHolder) holder;
            SubAppListItem v = sh.listItem;
            v.setIconUrl(subApp.getIcon());
            v.setTitle(subApp.getName());
            // The badge shows only when the sub-app's red-dot flag is set and HomeAppLauncher
            // reports its red dot id as unread.
            v.setBadge(subApp.getIsRedDotShow() && !HomeAppLauncher.isRedDotRead(subApp.getRedDotId()),
                    subApp.getPromoteText());

            // 设置微应用点击事件
            v.getItemLayout().setOnClickListener(new SubAppClickListener(this, subApp));

            // 设置微应用长按事件
            v.getItemLayout().setOnLongClickListener(new SubAppLongClickListener(this, v, subApp));
        } else {
            // String.valueOf turns the header element into the text shown as the group title.
            String groupName = String.valueOf(items.get(position));
            SubAppGroupViewHolder sh = (SubAppGroupViewHolder) holder;
            SubAppGroupItem v = sh.groupItem;
            v.setTitle(groupName);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than VIEW_TYPE_ITEM gets a group header holder.
        if (viewType == VIEW_TYPE_ITEM) {
            SubAppListItem item = new SubAppListItem(context);
            return new SubAppViewHolder(item);
        } else {
            SubAppGroupItem item = new SubAppGroupItem(context);
            return new SubAppGroupViewHolder(item);
        }
    }

    public static class SubAppViewHolder extends RecyclerView.ViewHolder {
        SubAppListItem listItem;

        public SubAppViewHolder(View v) {
            super(v);
            listItem = (SubAppListItem) v;
        }
    }

    public static class SubAppGroupViewHolder extends RecyclerView.ViewHolder {
        SubAppGroupItem groupItem;

        public SubAppGroupViewHolder(View v) {
            super(v);
            groupItem = (SubAppGroupItem) v;
        }
    }
}
