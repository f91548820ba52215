/*
 * Handles a tap on a preset amount. It marks the item as selected in the amount adapter. An item
 * whose ischecked is 2 opens the other-amount dialog, and any other item goes straight to the
 * pay-way step with its amount.
 */
package com.belvaza.ui.activity.ecard;

import android.view.View;
import android.widget.AdapterView;

class MoneyItemClickListener implements AdapterView.OnItemClickListener {

    final EcardChargePayJineActivity activity;

    MoneyItemClickListener(EcardChargePayJineActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
        // Taps are ignored until a card has been chosen.
        if (activity.selectedCard != null) {
            activity.amountAdapter.selectAmount(position);
            MoneyInfo moneyInfo = (MoneyInfo) activity.amountAdapter.getItems().get(
                    position);
            // The value 2 marks the entry that asks for a custom amount; every other item carries
            // its own amount in getJine.
            if (moneyInfo != null && moneyInfo.getIschecked() == 2) {
                activity.showOtherMoneyDialog();
            } else {
                activity.goToPayWay(moneyInfo.getJine());
            }
        }
    }

}
