/*
 * Grid adapter for SubApp entries that uses the view-holder pattern. Each row view is inflated
 * once, and its child views are cached in a GridItemHolder stored as the view's tag, which
 * recycled views reuse. Rows show the app's name, its description and an icon chosen by the app's
 * id.
 */
package com.belvaza.ui.activity.ecard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.beldatix.mobile.app.ui.ListDataAdapter;
import com.belvaza.rest.entities.index.SubApp;

public class SubAppGridAdapter extends ListDataAdapter<SubApp> {

    private Context context;
    private LayoutInflater inflater;

    public SubAppGridAdapter(Context context) {
        super(context);
        this.context = context;
        // The inflater is fetched once here and reused for every new row.
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridItemHolder holder;
        // A recycled convertView carries the GridItemHolder that was set as its tag when it was
        // inflated below.
        if (convertView != null) {
            holder = (GridItemHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.item_ecard_gridrow, null);
            holder = new GridItemHolder();
            holder.icon = (ImageView) convertView
                    .findViewById(R.id.menuImage);
            holder.nameView = (TextView) convertView.findViewById(R.id.tvName);
            holder.descView = (TextView) convertView.findViewById(R.id.tvDesp);
            holder.subItemView = convertView.findViewById(R.id.viewSubItem);
            convertView.setTag(holder);
        }
        // With an empty list, the view is returned without any binding.
        if (items.size() > 0) {
            SubApp subApp = (SubApp) getItem(position);
            holder.nameView.setText(subApp.getName());
            holder.descView.setText(subApp.getAppDesc());
            // the app id holds the icon's drawable resource id
            int id = Integer.valueOf(subApp.getId()).intValue();
            holder.icon.setImageResource(id);
        }
        return convertView;
    }

    /**
     * Holds the child views found at inflation, so binding a recycled row needs no further
     * findViewById calls.
     */
    private class GridItemHolder {
        ImageView icon;
        TextView descView;
        View subItemView;
        TextView nameView;
    }

}
