/*
 * Shows SubApp entries as grid cells with each app's name and a fixed default icon, reusing cells
 * through a view holder kept in the view tag. getView attaches the long-click listener to each
 * whole cell, so a handler tells cells apart by the view it receives.
 */
package com.belvaza.ui.activity.circleadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.beldatix.mobile.app.ui.ListDataAdapter;
import com.belvaza.rest.entities.index.SubApp;

public class EditableAppAdapter extends ListDataAdapter<SubApp> {

    private LayoutInflater inflater;
    private Context context;
    private View.OnLongClickListener longClickListener;
    private View.OnClickListener altClickListener;
    private View.OnClickListener clickListener;

    public EditableAppAdapter(Context context) {
        super(context);
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void refresh(int from) {
        notifyDataSetChanged();
    }

    public void setClickListener(View.OnClickListener listener) {
        clickListener = listener;

    }

    /**
     * Unlike the listener setters of the other adapters here, this stores null as given, and the
     * next bind then sets that null on each cell.
     */
    public void setLongClickListener(View.OnLongClickListener listener) {
        longClickListener = listener;
    }

    public void setAltClickListener(View.OnClickListener listener) {
        altClickListener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        EditableAppViewHolder holder;
        // A recycled cell brings its holder in the tag; only a new cell inflates the row layout
        // and looks up its views.
        if (convertView != null) {
            holder = (EditableAppViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.item_index_gridrow, null);
            holder = new EditableAppViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.menutitle);
            holder.iconView = (ImageView) convertView.findViewById(R.id.menuImage);
            holder.subItemView = convertView.findViewById(R.id.viewSubItem);
            convertView.setTag(holder);
        }
        // Nothing is bound while the list is empty; otherwise position must index an existing
        // item, and getItem's result is cast to SubApp.
        if (items.size() > 0) {
            SubApp tagetSubApp = (SubApp) getItem(position);
            holder.titleView.setText(tagetSubApp.getName());
            // The icon is always the default drawable here; no image is loaded for the app.
            holder.iconView.setImageResource(R.drawable.icon_index_grid_default);
            // Set on each bind because cells are reused across positions.
            convertView.setOnLongClickListener(longClickListener);
        }

        return convertView;
    }

    private class EditableAppViewHolder {
        TextView titleView;
        ImageView iconView;
        ImageView badgeView;
        ImageButton actionButton;
        View subItemView;
    }

}
