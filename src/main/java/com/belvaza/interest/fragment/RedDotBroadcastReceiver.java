/*
 * Applies changes made elsewhere in the app to the circles shown by FragmentInterest. Each
 * registered action is matched by name; the circle id comes from "arg_interest_id" and any new
 * value from "arg_interest_data". A circle can appear in both the adapter's own list and its hot
 * list, so each edit goes to every copy found by id before the adapter redraws. A red-dot update
 * reloads the adapter's dot state instead. Leaving a circle removes it from the own list only.
 */
package com.belvaza.interest.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belvaza.interest.model.InterestInfo;
import com.belvaza.utils.Logger2;

class RedDotBroadcastReceiver extends BroadcastReceiver {
    final FragmentInterest owner;

    RedDotBroadcastReceiver(final FragmentInterest fragment) {
        super();
        this.owner = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Used only in the apply-agree branch, for the hot copy's pending application count.
        int hot;
        if ("action_interest_my_red_dot_update".equals(intent.getAction())) {
            // 我的兴趣圈小红点变更
            owner.adapter.loadRedDots();
            owner.adapter.notifyDataSetChanged();

        } else if ("action_interest_modify_name".equals(intent.getAction())) {
            // 修改圈子名成功，需更新列表的对应圈子的名称
            long interestId = intent.getLongExtra("arg_interest_id", -1);
            String name = intent.getStringExtra("arg_interest_data");

            InterestInfo myInterest = owner.adapter.findMyInterest(interestId);
            if (myInterest != null) {
                myInterest.setName(name);
            }
            InterestInfo hotInterest = owner.adapter.findHotInterest(interestId);
            if (hotInterest != null) {
                hotInterest.setName(name);
            }
            owner.adapter.notifyDataSetChanged();

        } else if ("action_interest_modify_title".equals(intent.getAction())) {
            // 修改成员称呼所发的广播，则替换圈里的成员称呼
            long interestId = intent.getLongExtra("arg_interest_id", -1);
            String title = intent.getStringExtra("arg_interest_data");

            InterestInfo myInterest = owner.adapter.findMyInterest(interestId);
            if (myInterest != null) {
                myInterest.setUserTitle(title);
            }
            InterestInfo hotInterest = owner.adapter.findHotInterest(interestId);
            if (hotInterest != null) {
                hotInterest.setUserTitle(title);
            }
            owner.adapter.notifyDataSetChanged();

        } else if ("action_interest_modify_bbs_name".equals(intent.getAction())) {
            // 修改帖子称呼所发的广播，则替换圈里的帖子称呼
            long interestId = intent.getLongExtra("arg_interest_id", -1);
            String title = intent.getStringExtra("arg_interest_data");

            InterestInfo myInterest = owner.adapter.findMyInterest(interestId);
            if (myInterest != null) {
                myInterest.setShareTitle(title);
            }
            InterestInfo hotInterest = owner.adapter.findHotInterest(interestId);
            if (hotInterest != null) {
                hotInterest.setShareTitle(title);
            }
            owner.adapter.notifyDataSetChanged();

        } else if ("action_interest_apply_agree".equals(intent.getAction())) {
            // 同意入圈申请后，更新圈子成员数量和申请数量
            long interestId = intent.getLongExtra("arg_interest_id", -1);
            InterestInfo myInterest = owner.adapter.findMyInterest(interestId);
            if (myInterest != null) {
                // Members rise by one, and pending applications fall by one but never below zero:
                // 3 becomes 2, and 0 stays 0.
                myInterest.setUserCount(myInterest.getUserCount() + 1);
                int total = myInterest.getApplyUserCount();
                myInterest.setApplyUserCount(total > 0 ? total - 1 : 0);
            }
            InterestInfo hotInterest = owner.adapter.findHotInterest(interestId);
            if (hotInterest != null) {
                hotInterest.setUserCount(hotInterest.getUserCount() + 1);
                hot = hotInterest.getApplyUserCount();
                hotInterest.setApplyUserCount(hot > 0 ? hot - 1 : 0);
            }
            owner.adapter.notifyDataSetChanged();

        } else if ("action_interest_modify_header".equals(intent.getAction())) {
            // The new header image path replaces the path on both copies of the circle.
            long interestId = intent.getLongExtra("arg_interest_id", -1);
            String imagePath = intent.getStringExtra("arg_interest_data");
            Logger2.debug("---收到兴趣圈更新头像的广播:id=" + interestId + "___path=" + imagePath);

            InterestInfo myInterest = owner.adapter.findMyInterest(interestId);
            if (myInterest != null) {
                myInterest.setHeadImage(imagePath);
            }

            InterestInfo hotInterest = owner.adapter.findHotInterest(interestId);
            if (hotInterest != null) {
                hotInterest.setHeadImage(imagePath);
            }
            owner.adapter.notifyDataSetChanged();
        } else if ("action_interest_leave".equals(intent.getAction())) {
            long interestId = intent.getLongExtra("arg_interest_id", -1);
            InterestInfo myInterest = owner.adapter.findMyInterest(interestId);
            // The redraw happens only when the circle was in the own list; any hot copy stays in
            // place.
            if (myInterest != null) {
                owner.adapter.removeMyInterest(interestId);
                owner.adapter.notifyDataSetChanged();
            }
        }
    }
}
