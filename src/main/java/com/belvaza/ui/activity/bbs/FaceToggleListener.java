/*
 * Keeps the post-note face button's icon in step with the emoji panel.
 */
package com.belvaza.ui.activity.bbs;

import com.drarara.qhus.R;
import com.belvaza.emoji.FaceRelativeLayout;

class FaceToggleListener
        implements FaceRelativeLayout.VisibilityListener {

    final BbsPostNoteActivity activity;

    FaceToggleListener(BbsPostNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // The flag comes from FaceRelativeLayout: icon_bbs_note_jianpan is shown while the panel
        // is visible, and icon_bbs_note_biaoqing while it is hidden.
        if (visible) {
            this.activity.faceButton.setImageResource(R.drawable.icon_bbs_note_jianpan);
        } else {
            this.activity.faceButton.setImageResource(R.drawable.icon_bbs_note_biaoqing);
        }
    }
}
