package com.belvaza.bbswidget;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

/**
 * Splits three text lines between the title and the summary after layout, once the title's width
 * is known.
 */
class LinkCardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final LinkCardView linkCardView;

    LinkCardLayoutListener(LinkCardView linkCardView) {
        this.linkCardView = linkCardView;
    }

    @Override
    public void onGlobalLayout() {
        boolean needSmallerSpacing = linkCardView
                .isMultiLineView(linkCardView.titleText);
        // A horizontal card with a long title gives the title 2 lines and the summary 1. Otherwise
        // the title gets 1 line and the summary 2.
        if (linkCardView.orientation == LinearLayout.HORIZONTAL && needSmallerSpacing) {
            linkCardView.titleText.setMaxLines(2);
            linkCardView.summaryText.setMaxLines(1);
        } else {
            linkCardView.titleText.setMaxLines(1);
            linkCardView.summaryText.setMaxLines(2);
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) linkCardView.summaryText
                .getLayoutParams();
        params.setMargins(0, linkCardView.smallPadding, 0, 0);
        linkCardView.summaryText.setLayoutParams(params);
    }
}
