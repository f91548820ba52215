/*
 * Negative-button handler for the download progress dialog that stops the transfer, schedules the
 * partial package for deletion and informs the listener.
 */
package com.belvaza.basebusiness.business;

import android.content.DialogInterface;

import com.belvaza.common.lib.net.NetClient;

import java.io.File;

class CancelDownloadClickListener implements DialogInterface.OnClickListener {

    final UpdateManager manager;
    final NetClient task;
    final String apkPath;
    final UpdateManager.UpdateActionListener listener;

    CancelDownloadClickListener(UpdateManager manager, NetClient task, String apkPath, UpdateManager.UpdateActionListener listener) {
        this.manager = manager;
        this.task = task;
        this.apkPath = apkPath;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        task.cancel();
        File file = new File(apkPath);
        // deleteOnExit removes the file only when the virtual machine exits, not at this point.
        file.deleteOnExit();
        if (listener != null)
            listener.onCancelDownload();
    }
}
