/*
 * Moves the pay-way selection to the tapped row, but only in the ready state, so taps while
 * loading or paying are ignored. The adapter is then told to redraw so the new selection shows.
 */
package com.belvaza.ecard.widget;

import android.view.View;
import android.widget.AdapterView;

class PayWayItemClickListener implements AdapterView.OnItemClickListener {
    final PayWayListWidget listWidget;

    PayWayItemClickListener(PayWayListWidget listWidget) {
        this.listWidget = listWidget;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (listWidget.state == PayWayListWidget.STATE_READY) {
            listWidget.adapter.setSelectedIndex(position);
            listWidget.adapter.notifyDataSetChanged();
        }
    }
}
