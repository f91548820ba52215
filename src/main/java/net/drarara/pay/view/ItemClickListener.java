/*
 * Relays item clicks from the popup's ListView to the listener stored in ListPopup, read at click
 * time so it can be set after the list exists; with none set, clicks are dropped.
 */
package net.drarara.pay.view;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final ListPopup listPopup;

    ItemClickListener(ListPopup listPopup) {
        this.listPopup = listPopup;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (listPopup.itemClickListener != null) {
            listPopup.itemClickListener.onItemClick(parent, view, position, id);
        }

    }
}
