package com.belvaza.ui.activity.guide;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.beldatix.mobile.app.ui.ListDataAdapter;

public class GuideAdapter extends ListDataAdapter<Integer> {

    View.OnClickListener finishClickListener;

    public GuideAdapter(Context ctx) {
        super(ctx);
    }

    public void setFinishClickListener(View.OnClickListener l) {
        this.finishClickListener = l;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_splash_guide, parent, false);
            holder = new ViewHolder();
            holder.root = convertView.findViewById(R.id.viewGuideItem);
            convertView.setTag(holder);
        }

        holder.root.setBackgroundResource(items.get(position).intValue());

        // only the last page reacts to a click and leaves the guide
        if (position == getCount() - 1) {
            holder.root.setOnClickListener(finishClickListener);
        } else {
            holder.root.setOnClickListener(null);
        }

        return convertView;
    }

    private class ViewHolder {
        View root;
        ImageView image;
        TextView label;
    }

}
