/*
 * Handles a tap on a group row in the share search by opening a ShareDialog for the activity's
 * shareInfo, with a callback that ends the activity once sharing finishes.
 */
package com.belvaza.imnew.activity;

import android.view.View;
import android.widget.AdapterView;

import com.belvaza.imnew.conversation.ContactItem;
import com.belvaza.imnew.widget.ShareDialog;

class ShareSearchContactClickListener implements AdapterView.OnItemClickListener {
    final ShareSerchActivity activity;

    ShareSearchContactClickListener(ShareSerchActivity activity) {
        this.activity = activity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        @SuppressWarnings("unused")
        ContactItem item = (ContactItem) this.activity.groupAdapter.getItem(position);
        // The dialog gets shareInfo from the activity rather than from the clicked row, and its
        // third argument is null.
        ShareDialog shareDialog = new ShareDialog(this.activity, this.activity.shareInfo, null, new ShareSearchDialogCallback(this));
        shareDialog.show();
    }
}
