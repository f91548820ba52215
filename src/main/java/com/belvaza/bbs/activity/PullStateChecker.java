/*
 * Tells the touch tracker which drag directions the reply details activity accepts, so header
 * drags only start when the list is at its top.
 */
package com.belvaza.bbs.activity;

import com.belvaza.bbs.widget.TouchPointTracker;

class PullStateChecker implements TouchPointTracker.TouchDecider {
    final BBsReplyDetailsNewActivity activity;
    
    PullStateChecker(BBsReplyDetailsNewActivity bbsReplyDetailsNewActivity) {
        activity = bbsReplyDetailsNewActivity;
    }
    
    @Override
    public boolean canDragDown() {
        // Down is allowed only when the first row is at position 0 with its top not scrolled away,
        // and the spacer has not moved above its parent.
        return activity.listView.getFirstVisiblePosition() == 0 && activity.listView.getChildAt(0).getTop() >= 0 &&
                activity.spaceView.getTop() >= 0;
    }
    
    @Override
    public boolean canDragUp() {
        return false;
    }
    
    @Override
    public boolean canDragLeft() {
        // Left drags are allowed while the spacer still has any height.
        return activity.spaceView.getHeight() > 0;
    }
    
    @Override
    public boolean canDragRight() {
        return false;
    }
}
