/*
 * Delayed task posted by CatalogUpdateReceiver that reloads user info for the logged-in user's ID
 * through the activity's loadUserInfo.
 */
package com.belvaza.im.activity;

class RefreshRunnable implements Runnable {
    final CatalogUpdateReceiver receiver;
    RefreshRunnable(CatalogUpdateReceiver receiver){
        this.receiver = receiver;
    }

    @Override
    public void run() {
        receiver.activity.loadUserInfo(receiver.activity.loginUser.getId());
    }
}
