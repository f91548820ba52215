/*
 * Handles the tap on the completion button of the charge-success view, which is attached only in
 * the non-virtual-card layout. It first records a behavior event and a click log. If the logged-in
 * user's NFC flag is set and the device has an NFC adapter, it opens an app-scheme page and writes
 * a local log row for the user id. Otherwise it broadcasts a user-info change and closes the
 * hosting activity.
 */
package com.belvaza.ecard.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.view.View;

import com.belvaza.db.LogDao;
import com.belvaza.service.ClickLogReporter;
import com.belvaza.utils.BehaviorAnalysisUtil;

class CompleteOnClickListener implements View.OnClickListener {
     /**
      * Supplies the context and the cached login user that the click reads.
      */
     final EcardChargeSuccessView  successView;

     CompleteOnClickListener(EcardChargeSuccessView chargeSuccessView) {
          successView = chargeSuccessView;
     }

     @Override
     public void onClick(View v) {
          BehaviorAnalysisUtil.trackEcardChargeSuccess(successView.getContext(), "完成按钮");
          ClickLogReporter logReporter=new ClickLogReporter(successView.getContext());
          logReporter.logChargeCompleteClick("充值完成",System.currentTimeMillis());

          // Both checks must pass, so a device without NFC hardware takes the broadcast-and-finish
          // branch even when the user's flag is set.
          if (successView.loginUser.getNfc()&& NfcAdapter.getDefaultAdapter(successView.getContext())!=null){
               Intent intent = new Intent();
               intent.setData(Uri.parse("campusapp://campus.example?page=fzinfolk"));
               successView.getContext().startActivity(intent);
               new LogDao().insertLog(String.valueOf(successView.loginUser.getId()),System.currentTimeMillis(), 3, null, "", "", null);//充值完成
          }else {
               // The finish call that follows casts the context to Activity, so the view must be
               // inflated with an Activity context.
               successView.getContext().sendBroadcast(new Intent("com.belvaza.ui.activity.mysetting.userinfo_change"));
               ((Activity)successView.getContext()).finish();

          }
     }
}
