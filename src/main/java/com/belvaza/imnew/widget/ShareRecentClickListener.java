/*
 * Handles a tap on a recent-conversation row in the share picker by opening a ShareDialog for that
 * conversation and the share info. The dialog gets a ShareFinishCallback so the picker activity
 * can be finished through it.
 */
package com.belvaza.imnew.widget;

import android.view.View;

import com.belvaza.imnew.model.ConversationEntry;
import com.belvaza.imnew.model.ShareIMNewInfo;

class ShareRecentClickListener implements View.OnClickListener {
    final ShareRecentListItemWidget widget;

    final ShareIMNewInfo info;
    final ConversationEntry target;

    ShareRecentClickListener(ShareRecentListItemWidget widget, ShareIMNewInfo info, ConversationEntry target) {

        this.widget = widget;
        this.info = info;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        ShareDialog dialog = new ShareDialog(widget.getContext(),
                info, target, new ShareFinishCallback(this));
        dialog.show();

    }

}
