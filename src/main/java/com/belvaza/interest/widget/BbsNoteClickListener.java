/*
 * Opens the detail page of one pinned post from the interest home header, passing the post's id as
 * the bbsId extra.
 */
package com.belvaza.interest.widget;

import android.content.Intent;
import android.view.View;

import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.ui.activity.bbs.BbsNoteDetailActivity;

class BbsNoteClickListener implements View.OnClickListener {
    final InterestHomeInfoWidget widget;

    final BbsInfoResult result;

    BbsNoteClickListener(InterestHomeInfoWidget widget, BbsInfoResult result) {
        this.widget = widget;
        this.result = result;
    }

    public void onClick(View v) {
        Intent intent = new Intent(widget.getContext(), BbsNoteDetailActivity.class);
        intent.putExtra("bbsId", result.getId());

        // detail is read at click time, not when the listener is built, so bindDetail must already
        // have stored a non-null detail; userType 1 also adds arg_show_cancel_top.
        if (widget.detail.getUserType() == 1) {
            intent.putExtra("arg_show_cancel_top", true);
        }
        widget.getContext().startActivity(intent);
    }
}
