package com.belvaza.bbswidget;

import android.view.View;

/**
 * Opens the link unless a callback exists and returns true from canOpen.
 */
class LinkCardClickListener implements View.OnClickListener {

     final LinkCardView linkCardView;

     LinkCardClickListener(LinkCardView linkCardView) {
        this.linkCardView = linkCardView;
    }

    @Override
    public void onClick(View v) {
        // the callback may handle the click itself; otherwise open the link
        if (linkCardView.callback == null
                || !linkCardView.callback.canOpen()) {
            linkCardView.openLink();
        }
    }
}
