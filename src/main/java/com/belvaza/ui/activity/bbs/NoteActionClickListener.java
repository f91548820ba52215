/*
 * Forwards a click on a post's action control to the adapter's listener, together with the post
 * captured when the listener was created.
 */
package com.belvaza.ui.activity.bbs;

import android.view.View;

import com.belvaza.rest.entities.bbs.BbsInfoResult;

class NoteActionClickListener implements View.OnClickListener {

    final BbsListAdapter owner;
    final BbsInfoResult result;

    NoteActionClickListener(BbsListAdapter owner, BbsInfoResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void onClick(View view) {
        // If no listener is set on the adapter, the click is ignored.
        if (owner.listener != null)
            owner.listener.onBbsAction(result);
    }
}
