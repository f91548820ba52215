/*
 * Sets result code 1 with an empty intent on the group operation screen when its groupChanged flag
 * is set. Otherwise the result is left untouched, and the screen is not finished here.
 */
package com.belvaza.im.activity;

import android.content.Intent;
import android.view.View;

class ResultOkClickListener implements View.OnClickListener {

    final CgroupOperateActivity activity;

    ResultOkClickListener(CgroupOperateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.groupChanged) {
            Intent intent = new Intent();
            activity.setResult(1, intent);
        }

    }

}
