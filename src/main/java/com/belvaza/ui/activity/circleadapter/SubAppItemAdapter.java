/*
 * Renders SubApp entries as square icon cells with names, loading each icon from its URL and
 * sizing it from the screen width given to the constructor. Each bind attaches a
 * SubAppClickListener carrying the app and its cell, and a click reaches whatever
 * SubAppItemClickListener sits in the listener field at that moment.
 */
package com.belvaza.ui.activity.circleadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.beldatix.mobile.app.ui.ListDataAdapter;
import com.belvaza.rest.entities.index.SubApp;
import com.belvaza.utils.DensityUtil2;
import com.belvaza.utils.ImageLoader;

import java.util.List;

public class SubAppItemAdapter extends ListDataAdapter<SubApp> {

    /**
     * Set only by the two-argument constructor; with the one-argument constructor all three sizes
     * stay 0.
     */
    private int columnWidth = 0;
    private int cellHeight = 0;
    private int cellWidth = 0;
    SubAppItemClickListener listener;


    public SubAppItemAdapter(Context context) {
        super(context);
    }

    public SubAppItemAdapter(Context context, int screenWidth) {
        super(context);
        columnWidth = computeColumnWidth(screenWidth);
        // Width and height come out equal, so icons are square: with a 1080-pixel screen the
        // column is 270, half is 135, and if dip2px gives 30 for 10 dp each side is 105.
        cellWidth = columnWidth / 2 - DensityUtil2.dip2px(context, 10.0F) ;
        cellHeight = columnWidth / 2 - DensityUtil2.dip2px(context, 10.0F);

    }

    private int computeColumnWidth(int screenWidth) {
        // Integer division into four columns, matching the four columns AppGridAdapter sets on its
        // grid; remainders are dropped, so 1082 also gives 270.
        return screenWidth / 4;
    }
    /**
     * Null is ignored, so a listener once set can be replaced but not cleared.
     */
    public void setListener(SubAppItemClickListener listener){
        if (listener != null){
            this.listener = listener;
        }
    }
    
     public interface SubAppItemClickListener {
        void onItemClick(SubApp subApp, View view);
    }

    @Override
    public List<SubApp> getItems() {
        return super.getItems();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SubAppViewHolder holder;
        if (convertView != null) {
            holder = (SubAppViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_index_gridrow, null);
            holder = new SubAppViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.menutitle);
            holder.iconView = (ImageView) convertView.findViewById(R.id.menuImage);

            holder.subItemView = convertView.findViewById(R.id.viewSubItem);
            convertView.setTag(holder);
        }
        // Applied on every bind, recycled or new, so the icon always takes the computed cell size.
        holder.iconView.setLayoutParams(new LinearLayout.LayoutParams(cellWidth,cellHeight) );
        // With an empty list nothing is bound, and a recycled cell keeps what it showed before.
        if (items.size() > 0) {
            final SubApp target = (SubApp) getItem(position);
            holder.titleView.setText(target.getName());
            // The default drawable shows at once; ImageLoader then puts the loaded icon in its
            // place, with icon_default_avathor as its placeholder.
            holder.iconView.setImageResource(R.drawable.icon_index_grid_default);
            ImageLoader.load(context, target.getIcon())
		        .placeholder(R.drawable.icon_default_avathor)
		        .into(holder.iconView);
        	// Replaced on each bind so a recycled cell reports its current app and view.
        	convertView.setOnClickListener(new SubAppClickListener(this, target, convertView));
        }
        return convertView;
    }
    
    private class SubAppViewHolder {
        TextView titleView;
        ImageView iconView;
        ImageView badgeView;
        ImageButton actionButton;
        View subItemView;
    }
}
