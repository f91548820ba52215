/*
 * Handles taps in the pay gateway list. It marks the tapped item's gateway id as selected in the
 * dialog's adapter, redraws the list, and reports the item to the dialog's listener when one is
 * set.
 */
package com.belvaza.setting.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.belvaza.setting.model.GetPayGatewayResult;

class GatewayItemClickListener implements AdapterView.OnItemClickListener{

   final PayGatewayDialog dialog;

   GatewayItemClickListener(PayGatewayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dialog.adapter.setSelectedGatewayId(((GetPayGatewayResult.PayGatewayItem)dialog.adapter.getItem(position)).getGateway_id());
        // The redraw lets the rows pick up the new selected id.
        dialog.adapter.notifyDataSetChanged();

        // The listener is optional; with none set, the selection still changes on screen.
        if (dialog.listener != null)
        {
            dialog.listener.onGatewaySelected((GetPayGatewayResult.PayGatewayItem)dialog.adapter.getItem(position));
        }

    }
}
