/*
 * Dialog button handler that sends the user to the system permission settings for the bind
 * activity, whichever button was pressed.
 */
package com.belvaza.ui.activity.ecard;

import android.content.DialogInterface;

import com.belvaza.common.lib.permissions.utils.PermissionsUtil;

class EcardBindPermissionDialogListener implements DialogInterface.OnClickListener {

    final EcardBindActivity activity;

    EcardBindPermissionDialogListener(EcardBindActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PermissionsUtil.openPermissionSettings(activity);
    }

}
