/*
 * Opens a tapped conversation. Position 0 is ignored and other positions shift down by one to
 * index the adapter: position 3 reads adapter item 2 and calls its onClick with the fragment's
 * context.
 */
package com.belvaza.imnew.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.belvaza.imnew.model.ConversationEntry;

class ItemClickHandler implements AdapterView.OnItemClickListener {
    final WXConversationFragment fragment;

    ItemClickHandler(WXConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position > 0) {
            ConversationEntry item = (ConversationEntry) fragment.adapter.getItem(position - 1);
            item.onClick(fragment.getContext());
        }
    }
}
