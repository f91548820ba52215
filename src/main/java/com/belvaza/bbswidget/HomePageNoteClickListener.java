/*
 * Opens the post detail page from a home page list view, carrying the post id, the view's position
 * and the admin flag.
 */
package com.belvaza.bbswidget;

import android.content.Intent;
import android.view.View;

import com.belvaza.ui.activity.bbs.BbsNoteDetailActivity;

class HomePageNoteClickListener implements View.OnClickListener {
    final HomePageListView itemView;

    HomePageNoteClickListener(HomePageListView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        // A non-null tag on the clicked view, or list mode, suppresses navigation for this click.
        if (v.getTag() == null && !itemView.listMode) {
        Intent detailIntent = new Intent(itemView.getContext(), BbsNoteDetailActivity.class);
        detailIntent.putExtra("bbsId", itemView.bbsInfo.getId());
        detailIntent.putExtra("from", itemView.position);
        detailIntent.putExtra("admin", itemView.bbsInfo.getIsAdmin());
        itemView.getContext().startActivity(detailIntent);
        }
        // Clearing the tag afterwards means a tag only swallows a single click.
        v.setTag(null);
    }
}
