/*
 * Dialog that lists payment gateways with one marked as selected and reports a tapped gateway to
 * an optional listener. initViews finds the list and attaches a GatewayItemClickListener, which
 * reads this dialog's adapter and listener fields directly, so both stay package-visible.
 * showGateways fills the list, and it needs initViews to have run first because it sets the
 * adapter on listView.
 */
package com.belvaza.setting.dialog;

import android.content.Context;
import android.widget.ListView;

import com.drarara.qhus.R;
import com.belvaza.setting.model.GetPayGatewayResult;
import com.belvaza.setting.payway.PaywayAdapter;
import com.belvaza.ui.widget.BaseDialog2;

public class PayGatewayDialog extends BaseDialog2 {

    private ListView listView;

    /**
     * May be null; GatewayItemClickListener checks it before calling.
     */
    PayGatewayItemListener listener;

    /**
     * Replaced on each showGateways call and null before the first one.
     */
    PaywayAdapter adapter;

    public PayGatewayDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.setting_dialog_recharge_mode;
    }

    public void setListener(PayGatewayItemListener listener) {
        this.listener = listener;
    }

    /**
     * Each call builds a fresh adapter, so any earlier selection is discarded and defaultId
     * becomes the marked gateway. The selected id is set before the items are added.
     */
    public void showGateways(GetPayGatewayResult result, String defaultId) {
        adapter = new PaywayAdapter(getContext());

        adapter.setSelectedGatewayId(defaultId);

        adapter.addAll(result.getGateways());

        listView.setAdapter(adapter);
    }

    @Override
    protected void initViews() {
        this.listView = (ListView) findView(net.drarara.pay.R.id.lv_payway);
        listView.setOnItemClickListener(new GatewayItemClickListener(this));
    }

    public static interface PayGatewayItemListener {
        public void onGatewaySelected(GetPayGatewayResult.PayGatewayItem item);
    }
}
