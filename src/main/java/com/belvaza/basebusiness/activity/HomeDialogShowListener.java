/*
 * When the dialog appears in MODE_NORMAL, the shown home data's id is stored in application
 * preferences. In other modes nothing is recorded.
 */
package com.belvaza.basebusiness.activity;

import android.content.DialogInterface;

import com.beldatix.app.support.ApplicationPreference;

class HomeDialogShowListener implements DialogInterface.OnShowListener {

	private final HomeShowAndEcardChargeShowActivity activity;

	HomeDialogShowListener(HomeShowAndEcardChargeShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onShow(DialogInterface dialog) {
        if(activity.mode== HomeShowAndEcardChargeShowActivity.MODE_NORMAL) {
            // getId() is unboxed through longValue(), so a null id throws here, inside onShow.
            ApplicationPreference.getInstance().setHomeDialogId(activity.dataInfo.getId().longValue());
        }
	}

}
