package com.belvaza.ui.activity.bbs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A follow or unfollow done elsewhere changes the author's follow button in this post's header,
 * so the list is redrawn.
 */
class AttentionBroadcastReceiver extends BroadcastReceiver {
    final BbsNoteDetailActivity activity;

    AttentionBroadcastReceiver(BbsNoteDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (BbsNoteDetailActivity.ACTION_ATTENTION_BUTTON_DETAIL.equals(intent.getAction())
                && activity.adapter != null) {
            activity.adapter.notifyDataSetChanged();
        }
    }
}
