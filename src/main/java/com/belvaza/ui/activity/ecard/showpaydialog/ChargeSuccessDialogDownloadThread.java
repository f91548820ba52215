/*
 * Fetches the dialog picture on its own thread by passing the parsed dialog result to the manager
 * reached through the callback that started it.
 */
package com.belvaza.ui.activity.ecard.showpaydialog;

class ChargeSuccessDialogDownloadThread extends Thread {

    final ChargeSuccessDialogCallback callback;
    final ChargeSuccessDialogResult dialogResult;

    ChargeSuccessDialogDownloadThread(ChargeSuccessDialogCallback callback,
                                      ChargeSuccessDialogResult bannerResult) {
        super();
        this.callback = callback;
        this.dialogResult = bannerResult;
    }

    @Override
    public void run() {
        callback.manager.downloadPicture(dialogResult);
    }

}
