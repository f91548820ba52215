/*
 * Keeps the interestDetail of InterestDetailDataActivity in step with
 * "action_interest_modify_onoff" broadcasts. The open and apply flags are each copied only when
 * the broadcast carries that extra, so an absent extra leaves the current value as it was.
 */
package com.belvaza.interest.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ModifyOnOffReceiver extends BroadcastReceiver {
	final InterestDetailDataActivity activity;

	ModifyOnOffReceiver(InterestDetailDataActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("action_interest_modify_onoff".equals(intent.getAction())) {
			if (intent.hasExtra("arg_interest_open")) {
				boolean isOpen = intent
						.getBooleanExtra("arg_interest_open", false);
				activity.interestDetail.setOpen(isOpen);
			}
			if (intent.hasExtra("arg_interest_apply")) {
				boolean isApply = intent.getBooleanExtra("arg_interest_apply",
						false);
				activity.interestDetail.setUserApply(isApply);
			}
		}
	}

}
