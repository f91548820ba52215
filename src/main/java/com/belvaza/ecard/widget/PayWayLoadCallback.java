/*
 * Receives the two pay-way load results from ChargeManager for a PayWayListWidget. Each method
 * stores its list on the widget before calling onPayWaysLoaded, so both lists are in place by the
 * second call, when the adapter is filled.
 */
package com.belvaza.ecard.widget;

import com.belvaza.ecard.charge.ChargeManager;
import com.belvaza.rest.entities.ecard.BankPayWay;
import com.belvaza.rest.entities.ecard.ThirdPayWay;

import java.util.List;

class PayWayLoadCallback implements ChargeManager.PayWaysListener {
 final PayWayListWidget listWidget;

 PayWayLoadCallback(PayWayListWidget listWidget) {
  this.listWidget = listWidget;
 }

 @Override
 public void onBankWays(List<BankPayWay> bankPayWays) {
  listWidget.bankPayWays = bankPayWays;
  listWidget.onPayWaysLoaded();
 }

 @Override
 public void onThirdWays(List<ThirdPayWay> thirdPayWays) {
  listWidget.thirdPayWays = thirdPayWays;
  listWidget.onPayWaysLoaded();
 }
}
