/*
 * Validates and saves a new group name typed into the rename dialog. A blank name, or one longer
 * than 10 characters, only shows a toast and leaves the dialog open. Otherwise the name is sent
 * for change if it differs from the current one. The soft keyboard is then toggled, the dialog
 * closes, and the group info is refreshed.
 */
package com.belvaza.im.activity;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.beldatix.mobile.core.util.StringUtils;

class GroupNameSaveClickListener implements View.OnClickListener {

    final CgroupOperateActivity activity;
    final EditText text;

    GroupNameSaveClickListener(CgroupOperateActivity activity, EditText text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(View arg0) {

        String newGroupName = text.getText().toString();

        if (StringUtils.isBlank(newGroupName)) {
            activity.showToastMessage("群组名不能为空！");
        } else if (newGroupName.length() > 10) {
            activity.showToastMessage("群组名不能超过10个字符!");
        } else {
            // An unchanged name skips the modify request but still closes the dialog and refreshes
            // the group info.
            if (!newGroupName.equals(activity.groupInfo.getName())) {
                activity.modifyGroupName(text.getText().toString());
            }
            ((InputMethodManager) text.getContext().getSystemService(
                            Activity.INPUT_METHOD_SERVICE))
                    .toggleSoftInput(0,
                            InputMethodManager.HIDE_NOT_ALWAYS);
            activity.renameDialog.dismiss();
            activity.refreshGroupInfo();
        }

    }

}
