/*
 * Handles the unshield button on one row. It replaces the widget's selectedIds with a one-element
 * list holding this row's user id and sends it to DeleteShieldUserService, with
 * DeleteCallbackRelay forwarding success to the adapter listener.
 */
package com.belvaza.ui.activity.mysetting.secret.widget;

import android.view.View;

import com.belvaza.ui.activity.mysetting.secret.adapter.ShieldUserAdapter;
import com.belvaza.ui.activity.mysetting.secret.model.ShieldUser;
import com.belvaza.ui.activity.mysetting.secret.shield.DeleteShieldUserService;

import java.util.ArrayList;

class DeleteShieldUserClickListener implements View.OnClickListener {

    final ShieldUserMemberWidget widget;
    final ShieldUser user;
    final ShieldUserAdapter.OnUserSelectListener callback;

    DeleteShieldUserClickListener(ShieldUserMemberWidget widget, ShieldUser user, ShieldUserAdapter.OnUserSelectListener callback) {
        this.widget = widget;
        this.user = user;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // Each click assigns a fresh list, so the widget field holds only the id of the last row
        // clicked.
        widget.selectedIds = new ArrayList<Long>();
        widget.selectedIds.clear();
        widget.selectedIds.add(Long.valueOf(user.getUserId()));
        DeleteShieldUserService deleteShieldUserService = new DeleteShieldUserService(widget.getContext());
        deleteShieldUserService.deleteShieldUsers(widget.selectedIds, new DeleteCallbackRelay(this));

    }
}
