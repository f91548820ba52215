/*
 * Lists membership applications as InterestCircleUserApplyWidget rows and relays each row's accept
 * or reject action upward. Every bind gives the widget a fresh ApplyActionForwarder. At action
 * time, that forwarder reads whatever listener setApplyListener last stored. So the listener may
 * be set or replaced at any time, before or after rows are shown.
 */
package com.belvaza.interest.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.belvaza.interest.model.InterestCircleUserApply;
import com.belvaza.interest.widget.InterestCircleUserApplyWidget;

public class InterestCircleApplyAdapter extends ArrayAdapter<InterestCircleUserApply> {

    /**
     * Package-visible so ApplyActionForwarder can read it; it may be null, in which case actions
     * are ignored.
     */
    InterestCircleUserApplyWidget.ApplyActionListener applyListener;

    public InterestCircleApplyAdapter(Context context) {
        super(context, 0);
    }

    public void setApplyListener(InterestCircleUserApplyWidget.ApplyActionListener applyListener) {
        this.applyListener = applyListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = new InterestCircleUserApplyWidget(getContext());
        }
        InterestCircleUserApplyWidget widget = (InterestCircleUserApplyWidget) convertView;
        widget.bindApply(getItem(position));
        widget.setDividerVisible(position != getCount() - 1);
        // Set on every bind so a recycled widget never keeps a listener from an earlier owner.
        widget.setApplyListener(new ApplyActionForwarder(this));
        return convertView;
    }
}
