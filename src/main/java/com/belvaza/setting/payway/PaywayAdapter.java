/*
 * Adapter that renders payment gateways as PaywayListItemView rows and marks as selected the row
 * whose gateway id equals selectedGatewayId.
 */
package com.belvaza.setting.payway;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.belvaza.setting.model.GetPayGatewayResult;
import com.belvaza.setting.widget.PaywayListItemView;

public class PaywayAdapter extends ArrayAdapter<GetPayGatewayResult.PayGatewayItem> {

    private String selectedGatewayId;

    /**
     * Changing this does not redraw visible rows; they pick it up the next time getView runs, for
     * example after notifyDataSetChanged.
     */
    public void setSelectedGatewayId(String selectedGatewayId) {
        this.selectedGatewayId = selectedGatewayId;
    }

    public PaywayAdapter(Context context) {
        // Resource id 0, because getView builds each row itself.
        super(context, 0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View daView = convertView;
        if (daView == null) {
            daView = new PaywayListItemView(getContext());
        }

        PaywayListItemView payWayView = (PaywayListItemView) daView;
        GetPayGatewayResult.PayGatewayItem gatewayItem = getItem(position);
        // A null selectedGatewayId selects nothing. Each item's gateway id must be non-null
        // because equals is called on it.
        payWayView.setSelected(gatewayItem.getGateway_id().equals(selectedGatewayId));
        payWayView.setPaywayText(gatewayItem.getGateway_name());

        return daView;
    }
}
