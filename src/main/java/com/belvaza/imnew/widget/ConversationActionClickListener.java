/*
 * Passes a tap on a conversation row to the entry itself, calling ConversationEntry.onClick with
 * the row widget's context so the entry decides what to open.
 */
package com.belvaza.imnew.widget;

import android.view.View;

import com.belvaza.imnew.model.ConversationEntry;

class ConversationActionClickListener implements View.OnClickListener {

    final ConversationListItemWidget widget;
    final ConversationEntry item;
    ConversationActionClickListener(ConversationListItemWidget widget, ConversationEntry item) {

        this.widget = widget;
        this.item = item;
    }

    @Override
    public void onClick(View v) {

        item.onClick(widget.getContext());

    }

}
