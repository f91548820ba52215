/*
 * Ends the share flow by finishing the activity that holds the tapped share row; the row's context
 * must be an Activity.
 */
package com.belvaza.imnew.widget;

import android.app.Activity;

class ShareFinishCallback implements ShareDialog.ShareCallback{
    final ShareRecentClickListener parent;

    ShareFinishCallback(ShareRecentClickListener parent){

        this.parent = parent;
    }

    @Override
    public void onShareFinished() {

        ((Activity)parent.widget.getContext()).finish();

    }
}
