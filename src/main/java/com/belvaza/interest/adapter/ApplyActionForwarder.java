/*
 * Relays an accept or reject action from one apply row widget to the listener currently stored on
 * InterestCircleApplyAdapter.
 */
package com.belvaza.interest.adapter;

import com.belvaza.interest.model.InterestCircleUserApply;
import com.belvaza.interest.widget.InterestCircleUserApplyWidget;

class ApplyActionForwarder implements InterestCircleUserApplyWidget.ApplyActionListener {

    final InterestCircleApplyAdapter owner;

    ApplyActionForwarder(InterestCircleApplyAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onApplyAction(InterestCircleUserApply apply, boolean accept, String reason) {
        // The adapter's listener is read at click time, so a listener set after the row was bound
        // is still used; with none set, the action is dropped.
        if (owner.applyListener != null) {
            owner.applyListener.onApplyAction(apply, accept, reason);
        }
    }
}
