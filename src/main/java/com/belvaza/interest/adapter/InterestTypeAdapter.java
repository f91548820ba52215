package com.belvaza.interest.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.belvaza.interest.model.InterestType;
import com.belvaza.interest.widget.InterestTypeItemWidget;

/**
 * Type list with a single highlighted row.
 */
public class InterestTypeAdapter extends ArrayAdapter<InterestType> {
    /**
     * -1 means no row is selected.
     */
    private int selectedPosition = -1;

    public InterestTypeAdapter(Context context) {
        super(context, 0);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Does not redraw the list; the caller must call notifyDataSetChanged for the highlight to
     * move.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = new InterestTypeItemWidget(getContext());
        }
        InterestTypeItemWidget widget = (InterestTypeItemWidget) convertView;
        widget.bindType(getItem(position));
        widget.setSelected(selectedPosition == position);
        return convertView;
    }
}
