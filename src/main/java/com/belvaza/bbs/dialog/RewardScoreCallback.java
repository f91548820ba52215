/*
 * Handles the balance reply requested by RewardDialog.loadBalance. createResponseData supplies a
 * My002ResponseData for parsing. success casts the result to My002Result, parses its score into
 * dialog.balance, then writes either the zero-balance wording or the amount into balanceView. On
 * failure the balance falls back to the logged-in user's score, and the label is left as it is.
 */
package com.belvaza.bbs.dialog;

import android.util.Log;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.my.My002ResponseData;
import com.belvaza.rest.entities.my.My002Result;

// 当接口回调成功后，更新当前页面显示的数值
class RewardScoreCallback extends TextTaskCallback {
	final RewardDialog dialog;

	RewardScoreCallback(RewardDialog rewardDialog) {
		this.dialog = rewardDialog;
	}

	@Override
	protected void success(Object result) {
		onScoreLoaded((My002Result) result);

	}

	protected void onScoreLoaded(My002Result myBalance) {
		// The score arrives as a string; for example, "250" becomes a balance of 250.
		dialog.balance = Long.parseLong(myBalance.getScore());

		if (dialog.balance == 0) {
			dialog.balanceView.setText("当前粮票余额0，无法赞赏");
		} else {
			dialog.balanceView.setText("当前粮票余额" + dialog.balance);
		}

		Log.w("当前粮票余额 ", "当前粮票余额" + dialog.balance);
	}

	@Override
	protected ResponseData<My002Result> createResponseData(String text) {
		return new My002ResponseData();
	}

	@Override
	protected void failed(String errorText) {
		super.failed(errorText);

		// The fallback uses the score held by the login bean the dialog captured when it was
		// created.
		dialog.balance = dialog.user.getScore();
	}

}
