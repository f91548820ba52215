/*
 * Reports a tapped conversation row to the itemListener held by the row widget, or ignores the tap
 * when none is set; the listener is read at click time, so one set later still gets clicks.
 */
package com.belvaza.imnew.widget;

import android.view.View;

import com.belvaza.imnew.model.ConversationEntry;

class ConversationCallbackClickListener implements View.OnClickListener {

    final ConversationListItemWidget widget;
    final ConversationEntry item;
    ConversationCallbackClickListener(ConversationListItemWidget widget, ConversationEntry item) {

        this.widget = widget;
        this.item = item;
    }

    @Override
    public void onClick(View v) {

        if(widget.itemListener != null){
            widget.itemListener.onItemClick(item);
        }
    }

}
