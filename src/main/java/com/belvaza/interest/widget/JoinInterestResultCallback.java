/*
 * Applies the join dialog's outcome to InterestHomeInfoWidget: 0 marks the application pending, 1
 * makes the user a member and adds one to the member count; any other value changes nothing.
 */
package com.belvaza.interest.widget;

import com.belvaza.interest.business.JoinInterestDialog;
import com.belvaza.utils.NumberFormatter;

class JoinInterestResultCallback implements JoinInterestDialog.JoinListener {
    final InterestHomeInfoWidget widget;

    JoinInterestResultCallback(InterestHomeInfoWidget widget) {
        this.widget = widget;
    }

    public void onJoinResult(int result) {
        if (result == 0) {
            widget.detail.setApplyState(1);
            widget.refreshJoinButton();
        } else if (result == 1) {
            widget.detail.setUserType(0);
            widget.detail.setUserCount(widget.detail.getUserCount() + 1);
            // The count line is rebuilt with fixed 成员 and 帖子 labels and NumberFormatter, not the
            // titles stored in detail.
            String countText = String.format("%s成员  /  %s帖子",
                    NumberFormatter.formatCount((long) widget.detail.getUserCount()),
                    NumberFormatter.formatCount((long) widget.detail.getShareCount()));
            widget.memberCountView.setText(countText);

            widget.refreshJoinButton();
        }
    }
}
