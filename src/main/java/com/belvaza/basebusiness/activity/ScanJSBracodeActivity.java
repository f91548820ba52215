/*
 * A barcode capture screen that shows a manual-input row only when launched with a non-empty "url"
 * extra; the row's click handling gets the activity and that url, and openUrlAndFinish opens a web
 * page and then closes the scanner.
 */
package com.belvaza.basebusiness.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.belvaza.webview.activity.WXWebViewActivity;
import com.belvaza.zbar.R;
import com.zbar.lib.CaptureActivity;

public class ScanJSBracodeActivity extends CaptureActivity {
	private LinearLayout manualInputLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String jsUrl = getIntent().getStringExtra("url");

		manualInputLayout = (LinearLayout) findViewById(R.id.manual_input);
		if (!TextUtils.isEmpty(jsUrl))
			manualInputLayout.setVisibility(View.VISIBLE);
		else
			manualInputLayout.setVisibility(View.GONE);
		// The listener is attached even when the row is hidden, and jsUrl may then be null.
		manualInputLayout.setOnClickListener(new ScanJsBarcodeClickListener(this ,jsUrl));
	}

	void openUrlAndFinish(String url) {
		WXWebViewActivity.openUrl(this, "", url);
		finish();
	}

}
