/*
 * Logs an app open through the host with false first and the user's card binding state second. The
 * two branches differ only in that second value.
 */
package com.belvaza.ui.fragment;

import android.view.View;

class OneCardToggleClickListener implements View.OnClickListener {
    private final FragmentHomeNew host;
    OneCardToggleClickListener(FragmentHomeNew host) { this.host = host; }

    @Override
    public void onClick(View v) {
        if (host.loginUser.getBindCard()) {
            host.logAppOpen(false, true);
        } else {
            host.logAppOpen(false, false);
        }
    }
}
