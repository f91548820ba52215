/*
 * Shows the result of a successful collection. start packs the card name, outId and total into the
 * launching Intent. initView reads them back to fill three text views, and the screen closes when
 * the done button is pressed.
 */
package cn.drarara.nfc.ecard.fzinfolk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.drarara.nfc.ecard.fzinfolk.base.FZBaseActivity;

import java.util.Locale;

/**
 * 领款成功界面：卡名、学工号和本次领取的总金额。
 */
public class FZinfoLKSuccessActivity extends FZBaseActivity {
	public static final String KEY_CARD_NAME = "KEY_CARD_NAME";
	public static final String KEY_OUT_ID = "KEY_OUT_ID";
	public static final String KEY_TOTAL = "KEY_TOTAL";

	/**
	 * @param total 领取总额（分）
	 */
	public static void start(Context context, String cardName, String outId, float total) {
		Intent intent = new Intent(context, FZinfoLKSuccessActivity.class);
		intent.putExtra(KEY_CARD_NAME, cardName);
		intent.putExtra(KEY_OUT_ID, outId);
		// total goes in as a float extra, so it must be read back with getFloatExtra under the
		// same key.
		intent.putExtra(KEY_TOTAL, total);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	@Override
	protected void initView() {
		setContentView(R.layout.fzinfo_activity_lk_success);
		// A missing total reads as 0 and shows as 0.00元. A total of 1234 cents divides to 12.34
		// and shows as 12.34元.
		Intent intent = getIntent();
		((TextView) findViewById(R.id.fzinfo_lk_success_card)).setText(intent.getStringExtra(KEY_CARD_NAME));
		((TextView) findViewById(R.id.fzinfo_lk_success_outid)).setText(intent.getStringExtra(KEY_OUT_ID));
		((TextView) findViewById(R.id.fzinfo_lk_success_amount)).setText(
				String.format(Locale.CHINA, "%.2f元", intent.getFloatExtra(KEY_TOTAL, 0f) / 100f));
		findViewById(R.id.fzinfo_lk_success_done).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
