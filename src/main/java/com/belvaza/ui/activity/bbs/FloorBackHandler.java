/*
 * Lets the floor-detail screen close an open reply input before the list view acts on its
 * intercept event.
 */
package com.belvaza.ui.activity.bbs;

import com.beldatix.common.view.XListView;

class FloorBackHandler
        implements XListView.InterceptListener {

    final BbsNoteFloorDetailActivity activity;

    FloorBackHandler(BbsNoteFloorDetailActivity activity) {
        this.activity = activity;
    }

    // Consumes the event while the reply input is open and closes it instead.
    @Override
    public boolean onIntercept() {
        boolean handled = false;
        // Short-circuit order matters here: hideKeyboardForResult is only called when the face
        // panel is not visible (0 is View.VISIBLE). A non-zero replySubId still counts as open
        // input even with no keyboard showing.
        if (this.activity.faceLayout.getVisibility() == 0 || this.activity.hideKeyboardForResult()
                || this.activity.replySubId != 0L) {
            this.activity.resetReplyInput();
            handled = true;
        }
        return handled;
    }
}
