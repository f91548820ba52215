/*
 * Adapts a list of InterestCircleModle entries to InterestListItemWidget rows. A tap on a row's
 * layout is reported to ItemClickListener as that row's position. The position comes from a
 * ListItemClickForwarder created at bind time. The list must be non-null, because count and item
 * lookups read it directly.
 */
package com.belvaza.interest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvaza.interest.model.InterestCircleListInfo.InterestCircleModle;
import com.belvaza.interest.widget.InterestListItemWidget;

import java.util.List;

public class InterestCircleListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<InterestCircleModle> interests;

    /**
     * Package-visible so ListItemClickForwarder can read it at tap time; it may stay null.
     */
    ItemClickListener itemListener;

    public InterestCircleListAdapter(Context context, List<InterestCircleModle> list) {
        this.context = context;
        this.interests = list;
        inflater = LayoutInflater.from(context);
    }

    public void setItemClickListener(ItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * Replaces the list reference only; the caller must notify the adapter for rows to refresh.
     */
    public void setInterests(List<InterestCircleModle> interests) {
        this.interests = interests;
    }

    @Override
    public int getCount() {
        return interests.size();
    }

    @Override
    public Object getItem(int position) {
        return interests.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = new InterestListItemWidget(context);
        }
        InterestListItemWidget widget = (InterestListItemWidget) convertView;
        widget.bindItem(interests.get(position));

        // A new forwarder is made on each bind, so a recycled row reports its current position and
        // not the one it was first built for.
        widget.getLayout().setOnClickListener(new ListItemClickForwarder(this, position));

        return convertView;
    }

    /**
     * Receives the tapped row's position, an index into the list shown at bind time.
     */
    public interface ItemClickListener {
        void onItemClick(int position);
    }

    class ListItemViewHolder {
        ImageView avatar;
        TextView titleText;
        TextView subtitleText;
        TextView countText;
        TextView tagText;
        LinearLayout container;
    }

}
