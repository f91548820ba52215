/*
 * Handles the finish button of the virtual-card success layout: it closes the hosting activity,
 * then records a charge-complete click log with the current time. The context must be an Activity
 * for the cast to succeed.
 */
package com.belvaza.ecard.view;

import android.app.Activity;
import android.view.View;

import com.belvaza.service.ClickLogReporter;

class FinishOnClickListener implements View.OnClickListener {
     final EcardChargeSuccessView  successView;

     FinishOnClickListener(EcardChargeSuccessView chargeSuccessView) {
          successView = chargeSuccessView;
     }

     @Override
     public void onClick(View v) {
          ((Activity)successView.getContext()).finish();
          ClickLogReporter logReporter=new ClickLogReporter(successView.getContext());
          logReporter.logChargeCompleteClick("充值完成",System.currentTimeMillis());
     }
}
