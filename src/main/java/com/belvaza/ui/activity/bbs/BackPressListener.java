/*
 * Lets the detail screen's list intercept an event while a reply is being composed: if any reply
 * input state is showing, it resets the reply input and returns true, otherwise false.
 */
package com.belvaza.ui.activity.bbs;

import android.view.View;

import com.beldatix.common.view.XListView;

class BackPressListener implements XListView.InterceptListener {

    final BbsNoteDetailActivity activity;

    BackPressListener(BbsNoteDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onIntercept() {
        boolean result;
        // Any one of three signs counts as an open reply: the emoji panel is visible, the bottom
        // reply bar is visible, or the input's tag holds a reply target.
        if (activity.faceLayout.getVisibility() == View.VISIBLE || activity.replayBottomLayout.getVisibility() == View.VISIBLE || activity.inputEdit.getTag() != null) {
            activity.resetReplyInput();
            result = true;
        } else {
            result = false;
        }
        return result;
    }
}
