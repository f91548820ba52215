/*
 * Shows how many collections succeeded and their total amount, both read from the Intent in
 * initView, and closes on the done button.
 */
package cn.drarara.nfc.ecard.fzinfolk.ble;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.drarara.nfc.ecard.fzinfolk.R;
import cn.drarara.nfc.ecard.fzinfolk.ble.base.FZBaseActivity;

import java.util.Locale;

/**
 * 领款完成界面：领取笔数（KEY_PARAM_SUCCESSNUM）和金额（KEY_PARAM_SUCCESSFARE，元）。
 */
public class FZinfoLKCompleteActivity extends FZBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	@Override
	protected void initView() {
		setContentView(R.layout.fzinfo_ble_activity_lk_complete);
		int count = getIntent().getIntExtra("KEY_PARAM_SUCCESSNUM", 0);
		// Unlike FZinfoLKSuccessActivity's total in cents, this fare is already in yuan and is
		// formatted without division, so 12.5 shows as 12.50元. Missing extras show 0笔 and 0.00元.
		float fare = getIntent().getFloatExtra("KEY_PARAM_SUCCESSFARE", 0f);
		((TextView) findViewById(R.id.fzinfo_ble_complete_count)).setText(
				String.format(Locale.CHINA, "%d笔", count));
		((TextView) findViewById(R.id.fzinfo_ble_complete_fare)).setText(
				String.format(Locale.CHINA, "%.2f元", fare));
		findViewById(R.id.fzinfo_ble_complete_done).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
