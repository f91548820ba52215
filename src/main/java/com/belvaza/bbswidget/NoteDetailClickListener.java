/*
 * Opens the post detail page when a list item is tapped, with the post id, item position and admin
 * flag as extras.
 */
package com.belvaza.bbswidget;

import android.content.Intent;
import android.view.View;

import com.belvaza.ui.activity.bbs.BbsNoteDetailActivity;

class NoteDetailClickListener implements View.OnClickListener {
    final BbsListItemView itemView;

    NoteDetailClickListener(BbsListItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        // A non-null tag on the tapped view skips navigation; the tag is reset below, so the skip
        // covers only one click.
        if (v.getTag() == null && !itemView.compactMode) {
            Intent detailIntent = new Intent(itemView.getContext(), BbsNoteDetailActivity.class);
            detailIntent.putExtra("bbsId", itemView.info.getId());
            detailIntent.putExtra("from", itemView.position);
            detailIntent.putExtra("admin", itemView.info.getIsAdmin());
            itemView.getContext().startActivity(detailIntent);
        }
        v.setTag(null);
    }
}
