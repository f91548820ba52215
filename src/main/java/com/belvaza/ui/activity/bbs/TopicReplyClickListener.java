/*
 * Shows the thumbnail for a floor's content string in the holder's picture view by passing index 0
 * to showThumbnail, and does nothing when the content is null or empty.
 */
package com.belvaza.ui.activity.bbs;

import android.text.TextUtils;
import android.view.View;

class TopicReplyClickListener implements View.OnClickListener {
    final ReplyFloorAdapter owner;
    final String content;
    final ReplyFloorAdapter.ReplyFloorHolder info;

    TopicReplyClickListener(ReplyFloorAdapter owner,String content, ReplyFloorAdapter.ReplyFloorHolder info) {
        this.owner = owner;
        this.content =content;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(content )||TextUtils.isEmpty(content )){
            return;
        }
        owner.showThumbnail(0,content , info.pictureView);
    }
}
