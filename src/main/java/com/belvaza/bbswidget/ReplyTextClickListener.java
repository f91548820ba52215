/*
 * On a tap, asks the reply view to show a photo with index 0, the text captured at construction
 * and the view's picture image.
 */
package com.belvaza.bbswidget;

import android.view.View;

class ReplyTextClickListener implements View.OnClickListener {
    final String text;
    final BbsReplyInfoView replyView;

    ReplyTextClickListener(BbsReplyInfoView replyView, String text) {

        this.replyView = replyView;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        replyView.showPhoto(0, text, replyView.pictureImage);
    }
}
