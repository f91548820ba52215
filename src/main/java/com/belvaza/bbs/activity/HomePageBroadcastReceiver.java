/*
 * Keeps the home page in step with changes made elsewhere, choosing the action from the intent's
 * contents. A delete extra removes matching posts from the adapter. A profile update reloads user
 * info with type 2. The four follow actions refresh follow state and redraw the list. Leaving an
 * interest only redraws.
 */
package com.belvaza.bbs.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belvaza.rest.entities.bbs.BbsInfoResult;

class HomePageBroadcastReceiver extends BroadcastReceiver {

    final HomePageActivity activity;

    HomePageBroadcastReceiver(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        //判断是不是删除帖子
        if (intent.hasExtra("BUNDLE_KEY_DELETE_BBS_ID")) {  //删除帖子
            long bbsId = intent.getLongExtra("BUNDLE_KEY_DELETE_BBS_ID", 0);
            // The delete extra is checked before the action, so it takes priority over any action.
            // An id of 0 is what getLongExtra returns when no long can be read, so it is ignored.
            if (bbsId != 0) {
                for (int i = 0; i < this.activity.bbsAdapter.getCount() - 1; i++) {
                    BbsInfoResult tempinfo = (BbsInfoResult) this.activity.bbsAdapter
                            .getItem(i);
                    // After a removal, the next item shifts into index i, and the decrement lets
                    // the loop look at that index again. For example, matching posts at 3 and 4
                    // are both removed.
                    if (tempinfo.getId() == bbsId) {
                        this.activity.bbsAdapter.remove(tempinfo);
                        i--;  //找到了，为了不漏删除，那么i要减1
                    }
                }
                this.activity.bbsAdapter.notifyDataSetChanged();
            }
        } else if (intent.getAction().equals("ACTION_UPDATE_MYPROFILE")) {
            this.activity.loadUserInfo(2);
        } else if (intent.getAction().equals("ATTENTION_BUTTON")
                || intent
                .getAction().equals("attention_button_followmy")
                || intent.getAction()
                .equals("attention_button_myfollow")
                || intent.getAction().equals("attention_button_no_myfollow")) {
            this.activity.followUser();
            this.activity.bbsAdapter.notifyDataSetChanged();
        } else if (intent.getAction().equals("action_interest_leave")) {
            this.activity.bbsAdapter.notifyDataSetChanged();
        }
    }


}
