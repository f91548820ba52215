/*
 * Lists circle members as InterestCircleMembersWidget rows, binding the user at each position and
 * hiding the divider under the last row.
 */
package com.belvaza.interest.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.belvaza.interest.model.InterestCircleUser;
import com.belvaza.interest.widget.InterestCircleMembersWidget;

public class InterestCircleMembersAdapter extends ArrayAdapter<InterestCircleUser> {

    public InterestCircleMembersAdapter(Context context) {
        super(context, 0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = new InterestCircleMembersWidget(getContext());
        }
        InterestCircleMembersWidget widget = (InterestCircleMembersWidget) convertView;
        widget.bindUser(getItem(position));
        // With 4 members, positions 0 to 2 show a divider and position 3 does not.
        widget.setDividerVisible(position != getCount() - 1);
        return convertView;
    }
}
