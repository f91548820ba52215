/*
 * When a card in the bank-card list is tapped, stores it on EcardChargePayWayAppActivity, with
 * payId taken from the card id and payType from the bank name. It then opens the password dialog
 * and has a new ChargeSuccessDialogManager request a dialog for that pay id and amount.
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
class AppBankPayWayClickListener implements OnItemClickListener {

    private final EcardChargePayWayAppActivity activity;

    AppBankPayWayClickListener(EcardChargePayWayAppActivity activity) {
        this.activity = activity;
    }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // activity.money is parsed as a double and truncated, so "12.9" is passed as 12; a
        // non-numeric amount throws NumberFormatException before payId is set.
        BehaviorAnalysisUtil.trackEcardRecharge(activity.context, activity.quancunAdapter.getItems().get(position).getBankName(), (int)Double.parseDouble(activity.money));
        BankPayWay payway = activity.quancunAdapter.getItems().get(position);
        activity.payId = String.valueOf(payway.getId());
        activity.payType = payway.getBankName();
        activity.showPasswordDialog();
        ChargeSuccessDialogManager dialogManager = new ChargeSuccessDialogManager();
        dialogManager.requestDialog(activity.payId, activity.money);
    }

}
