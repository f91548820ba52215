/*
 * Adapts the delete service's completion signal to the row's select listener. Once the server
 * confirms the delete, it reports the listener's user.
 */
package com.belvaza.ui.activity.mysetting.secret.widget;

import com.belvaza.ui.activity.mysetting.secret.shield.DeleteShieldUserService;

class DeleteCallbackRelay implements DeleteShieldUserService.DeleteShieldUserCallback {

    final DeleteShieldUserClickListener listener;

    DeleteCallbackRelay(DeleteShieldUserClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDeleted() {
        // Without an adapter callback, a successful delete goes unreported.
        if (listener.callback != null) {
            listener.callback.onUserSelected(listener.user);
        }
    }
}
