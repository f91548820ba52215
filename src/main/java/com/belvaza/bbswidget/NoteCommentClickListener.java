/*
 * Opens the post detail page from a list item's comment control, passing the post id, the item's
 * position, the admin flag and an input value of 0.
 */
package com.belvaza.bbswidget;

import android.content.Intent;
import android.view.View;

import com.beldatix.common.utils.AppUtils;
import com.belvaza.ui.activity.bbs.BbsNoteDetailActivity;

class NoteCommentClickListener implements View.OnClickListener {

    final BbsListItemView itemView;

    NoteCommentClickListener(BbsListItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        // Compact mode disables this shortcut; unlike the detail listener, no view tag is checked.
        if( !itemView.compactMode ){
            Intent intent = new Intent(itemView.getContext(), BbsNoteDetailActivity.class);
            intent.putExtra("bbsId", itemView.info.getId());
            intent.putExtra("input", 0);
            intent.putExtra("from", itemView.position);
            intent.putExtra("admin", itemView.info.getIsAdmin());
            AppUtils.startActivity(itemView.getContext(), intent);
        }
    }
}
