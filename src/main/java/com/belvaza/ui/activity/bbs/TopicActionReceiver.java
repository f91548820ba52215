/*
 * Lets the topic detail screen react to broadcasts. One action scrolls its list back to the top;
 * the shield-post, shield-user and delete-post actions remove the matching posts through the
 * activity.
 */
package com.belvaza.ui.activity.bbs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class TopicActionReceiver extends BroadcastReceiver {
    final TopicDetailActivity activity;

    TopicActionReceiver(TopicDetailActivity reference) {
        activity = reference;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("ACTION_CHANGE_CURRENT_ITEM".equals(intent.getAction())) {
            activity.listView.setSelection(0);
        } else if ("action_shield_bbs".equals(intent.getAction())) {
            //屏蔽某条帖子
            long id = intent.getLongExtra("arg_shield_bbs_id", 0);
            // A missing extra reads as 0, so the positive check skips broadcasts that carry no
            // usable id.
            if (id > 0) {
                activity.removeBbsById(id);
            }
        } else if ("action_shield_user".equals(intent.getAction())) {
            //屏蔽某个用户
            long id = intent.getLongExtra("arg_shield_user_id", 0);
            if (id > 0) {
                activity.removeBbsByUserId(id);
            }
        } else if (intent.getAction().equals("ACTION_UPDATE_DELETE_BBS")) {
            // Deletion needs the extra to be present and the id to be non-zero. Unlike the shield
            // branches, a negative id is still passed on.
            if (intent.hasExtra("BUNDLE_KEY_DELETE_BBS_ID")) {
                long id = intent.getLongExtra("BUNDLE_KEY_DELETE_BBS_ID", 0);
                if (id != 0) {
                    activity.removeBbsById(id);
                }
            }
        }
    }
}
