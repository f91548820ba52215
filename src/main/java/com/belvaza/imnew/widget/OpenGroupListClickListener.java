/*
 * Opens the full group list from a search row's lookAllView link, passing true and the share info
 * being handled to WXCataLogGroupActivity.start; the widget's context must be an Activity.
 */
package com.belvaza.imnew.widget;

import android.app.Activity;
import android.view.View;

import com.belvaza.imnew.activity.WXCataLogGroupActivity;
import com.belvaza.imnew.model.ShareIMNewInfo;

class OpenGroupListClickListener implements View.OnClickListener {
    final ShareSerchListWidget widget;

    final ShareIMNewInfo info;

    OpenGroupListClickListener(ShareSerchListWidget widget, ShareIMNewInfo info) {

        this.widget = widget;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        WXCataLogGroupActivity.start((Activity) widget.getContext(), true, info);
    }

}
