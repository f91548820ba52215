/*
 * When a bank card is tapped, stores its id as payWayId and its bank name as payType on
 * EcardChargePayWayActivity and opens the password dialog. A new ChargeSuccessDialogManager then
 * requests a dialog for that id and amount.
 */
package com.belvaza.ui.activity.ecard;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.belvaza.rest.entities.ecard.BankPayWay;
import com.belvaza.ui.activity.ecard.showpaydialog.ChargeSuccessDialogManager;
import com.belvaza.utils.BehaviorAnalysisUtil;

/**
 * 银行卡支付方式选择事件
 */
class BankPayWayClickListener implements OnItemClickListener {

    private final EcardChargePayWayActivity activity;

    BankPayWayClickListener(EcardChargePayWayActivity activity) {
        this.activity = activity;
    }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The amount string is parsed and truncated toward zero, so "50.8" is passed as 50; a
        // non-numeric string throws NumberFormatException and nothing below runs.
        BehaviorAnalysisUtil.trackEcardRecharge(activity.context, activity.quancunAdapter.getItems().get(position).getBankName(), (int)Double.parseDouble(activity.money));
        BankPayWay payway = activity.quancunAdapter.getItems().get(position);
        activity.payWayId = String.valueOf(payway.getId());
        activity.payType = payway.getBankName();
        activity.showPasswordDialog();
        ChargeSuccessDialogManager dialogManager = new ChargeSuccessDialogManager();
        dialogManager.requestDialog(activity.payWayId, activity.money);
    }

}
