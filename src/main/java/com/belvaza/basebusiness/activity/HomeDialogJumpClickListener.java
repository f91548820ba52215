/*
 * Handles a tap on the dialog's jump area. In MODE_ECARD_CHARGE it opens the charge result URL,
 * and otherwise the home data's jump address. It then schedules HomeDialogDismissRunnable to close
 * the dialog 500 ms later.
 */
package com.belvaza.basebusiness.activity;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;

class HomeDialogJumpClickListener implements View.OnClickListener {

	final HomeShowAndEcardChargeShowActivity activity;
	final Dialog dialog;

	HomeDialogJumpClickListener(HomeShowAndEcardChargeShowActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
        try {
            if(activity.mode == HomeShowAndEcardChargeShowActivity.MODE_ECARD_CHARGE){
                activity.openUrl(activity.chargeResult.getUrl());
            }else {
                activity.openUrl(activity.dataInfo.getJumpAddress());
            }
            // The Handler binds to the looper of the click thread, so the dismiss runs on that
            // thread.
            Handler handler = new Handler();
            handler.postDelayed(new HomeDialogDismissRunnable(this), 500L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
