/*
 * Reacts to the action_interest_leave broadcast by removing the left circle from
 * InterestOthersListActivty's list and refreshing the list state. It reads the circle id from
 * arg_interest_id, defaulting to -1, and removes the first matching entry. It then either shows
 * the empty view with pull gestures off, or shows a footer counting the remaining circles. Finally
 * it pushes the list to the adapter.
 */
package com.belvaza.interest.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.drarara.qhus.R;
import com.belvaza.interest.model.InterestCircleListInfo;

class InterestLeaveReceiver extends BroadcastReceiver {

    final InterestOthersListActivty activity;

    InterestLeaveReceiver(InterestOthersListActivty ac) {
        this.activity = ac;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && "action_interest_leave".equals(intent.getAction())) {
            long interestId = intent.getLongExtra("arg_interest_id", -1L);

            // 移除已经退出的兴趣圈
            if (activity.circleList != null && activity.circleList.size() > 0) {
                // Only the first circle with a matching id is removed; an unknown id or the
                // default -1 leaves the list unchanged.
                for (int i = 0; i < activity.circleList.size(); i++) {
                    if (((InterestCircleListInfo.InterestCircleModle) activity.circleList.get(i)).getId() == interestId) {
                        activity.circleList.remove(i);
                        break;
                    }
                }
            }

            // With no circles left, both pull gestures and the footer are hidden so only the empty
            // view remains.
            if (activity.circleList.size() == 0) {
                activity.listView.setPullRefreshEnable(false);
                activity.listView.setPullLoadEnable(false);
                activity.listView.hideFooter();
                activity.emptyView.setVisibility(View.VISIBLE);
            } else {
                activity.listView.setPullRefreshEnable(true);
                // Load-more stays off after a removal. The footer is the explored string, the
                // remaining count and the unit string; e.g. 3 circles left puts 3 between the two
                // strings.
                activity.listView.setPullLoadEnable(false);
                activity.listView
                        .setFooterText(activity.activity.getResources().getString(
                                R.string.interest_already_explored)
                                + activity.circleList.size()
                                + activity.activity.getResources().getString(
                                        R.string.interest_a_interest));
                activity.listView.getFooterView().setTextColor(
                        activity.getResources().getColor(R.color.index_tab_text_normal));
            }

            if (activity.adapter != null) {
                activity.adapter.setCircles(activity.circleList);
                activity.adapter.notifyDataSetChanged();
            }

        }
    }
}
