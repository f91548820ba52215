/*
 * Click listener that asks the reply details activity to hide its panel.
 */
package com.belvaza.bbs.activity;

import android.view.View;

class ReplyDetailsClickListener implements View.OnClickListener {

    final BBsReplyDetailsNewActivity activity;

    ReplyDetailsClickListener(BBsReplyDetailsNewActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.hidePanel();
    }


}
