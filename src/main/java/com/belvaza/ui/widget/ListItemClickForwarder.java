/*
 * Relays row clicks from ListPopup's ListView to the listener stored on the popup. The listener is
 * read on each click, so one set after the list is built still takes effect, and a null listener
 * means the click is ignored.
 */
package com.belvaza.ui.widget;

import android.view.View;
import android.widget.AdapterView;

class ListItemClickForwarder implements AdapterView.OnItemClickListener {
	final ListPopup owner;

	ListItemClickForwarder(ListPopup o) {
		this.owner = o;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (this.owner.itemClickListener != null) {
			this.owner.itemClickListener.onItemClick(parent, view, position, id);
		}
	}
}
