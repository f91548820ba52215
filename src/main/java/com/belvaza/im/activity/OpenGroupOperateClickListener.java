/*
 * Opens the group operation screen for the current group. It passes the group as an extra and
 * waits for a result under request code 8. When no group is set, the click does nothing.
 */
package com.belvaza.im.activity;

import android.content.Intent;
import android.view.View;

import com.belvaza.im.transform.ImConstants;

class OpenGroupOperateClickListener implements View.OnClickListener {
    final ChatGroupOnlineActivity activity;
    OpenGroupOperateClickListener(ChatGroupOnlineActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity,
                CgroupOperateActivity.class);

        if (activity.group != null) {
            intent.putExtra(ImConstants.cGroupInfoKey,
                    activity.group);
            // The screen is started only inside this check, so no intent is launched without group
            // data.
            activity.startActivityForResult(intent, 8);
        }
    }
}
