/*
 * Opens the post detail screen for one home-page post. It passes the post id as bbsId and a from
 * value of 2, and starts the screen through AppUtils with the home adapter's context.
 */
package com.belvaza.ui.activity.bbs;

import android.content.Intent;
import android.view.View;

import com.beldatix.common.utils.AppUtils;
import com.belvaza.rest.entities.bbs.BbsInfoResult;

class NoteClickListener implements View.OnClickListener {
    final BbsInfoResult note;

    final BbsHomeAdapter owner;

    NoteClickListener(BbsHomeAdapter owner, BbsInfoResult note) {
        this.owner = owner;
        this.note = note;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.context11, BbsNoteDetailActivity.class);
        intent.putExtra("bbsId", note.getId());
        intent.putExtra("from", 2);
        AppUtils.startActivity(owner.context11, intent);
    }
}
