package com.belvaza.bbswidget;

import android.view.View;

/**
 * Click handler for the liker grid's "more" item. Its body is empty.
 */
class NoteContentClickListener implements View.OnClickListener {

    final NoteContentView noteContentView;

    NoteContentClickListener(final NoteContentView noteContentView) {
        this.noteContentView = noteContentView;
    }

    @Override
    public void onClick(View v) {
    }
}
