/*
 * Schedules delayed button updates on the current thread's Handler for each stage of a follow
 * request. On success the button is re-enabled at 300 ms, relabelled at 350 ms and the header
 * prompt hidden at 650 ms; a failure animates the button back at 400 ms.
 */
package com.belvaza.ui.activity.bbs;

import android.os.Handler;

import com.belvaza.follow.request.FollowRequest;
import com.belvaza.rest.entities.DefaultResResult;

class FollowResultCallback implements FollowRequest.Callback {
    public FollowResultCallback(FollowClickListener followClickListener) {
        this.parent = followClickListener;
    }

    final FollowClickListener parent;

    @Override
    public void onStart() {
        // A no-argument Handler binds to the calling thread's Looper, so these callbacks must
        // arrive on a thread that has one.
        new Handler().postDelayed(new RefreshLaterRunnable(this), 500);
    }

    @Override
    public void onResult(DefaultResResult result) {
        // 将头上关注人的提示去掉
        if (result.isResult_()) {
            new Handler().postDelayed(new ToggleLoadingRunnable(this), 300);
            new Handler().postDelayed(new ShowFollowedRunnable(this), 350);
            new Handler().postDelayed(new MarkConcernRunnable(this), 650);
            // The broadcast goes out at once, while the button updates above are still pending.
            parent.holder.sendAttentionBroadcast();
            
        } else {
            // 关注失败,回到FollowButton
            new Handler().postDelayed(new RetryFollowRunnable(this), 400);
        }
    }

    @Override
    public void onFinish() {
        // When the request ends the follow button is animated back after 500 ms, the same as on
        // start.
        new Handler().postDelayed(new RefreshSoonRunnable(this), 500);
    }
}
