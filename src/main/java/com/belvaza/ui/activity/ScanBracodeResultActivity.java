/*
 * Shows what a scan produced, chosen by the type extra that createIntent writes next to the
 * scanned text. TYPE_CONTENT shows the text with two buttons, and TYPE_OPEN_URL hands the text to
 * WXWebViewActivity and closes at once. TYPE_BLACKLIST and TYPE_WARNING show their own layouts,
 * and the warning layout displays the text. Button listeners are separate classes that receive
 * this activity, and some also receive the text.
 */
package com.belvaza.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.ClipboardManager;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.belvaza.ui.common.AppBaseActivity;
import com.belvaza.webview.activity.WXWebViewActivity;

public class ScanBracodeResultActivity extends AppBaseActivity {

    /**
     * Values of the ARG_TYPE_KEY extra. onCreate tests each one separately, so a value outside
     * these four leaves every layout hidden.
     */
    public static final int TYPE_CONTENT = -1;
	public static final int TYPE_OPEN_URL = 0;
	public static final int TYPE_BLACKLIST = 1;
	public static final int TYPE_WARNING = 2;
	
	public static final String ARG_TYPE_KEY = "arg_type";
	public static final String ARG_URL_KEY = "arg_url";

	@Override
    protected int setContentViewId() {
        return R.layout.activity_scan_bracode_result;
    }

	public static Intent createIntent(Context context, int type, String url){
        Intent intent = new Intent(context, ScanBracodeResultActivity.class);
		intent.putExtra(ARG_TYPE_KEY, type);
		intent.putExtra(ARG_URL_KEY, url);
		
		return intent;
	}
	
	/**
	 * Uses the android.text ClipboardManager, which stores plain text through setText.
	 */
	final void copyToClipboard(String str){
		ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setText(str);
		showToastMessage("");
	}
	
	final void openUrl(String url){
		WXWebViewActivity.openUrl(this, "", url);
        finish();
	}
	
	private void showContentLayout(String str){
		LinearLayout contentLayout = getViewById(R.id.layout_content);
		TextView textView = getViewById(R.id.tv_content);
		textView.setMovementMethod(ScrollingMovementMethod.getInstance());
		textView.setText(str);

        ((TextView) getViewById(R.id.btn_content_cancel)).setOnClickListener(new ScanResultCloseListener(this));
        ((TextView) getViewById(R.id.btn_copy)).setOnClickListener(new ScanResultOpenListener(this, str));

		contentLayout.setVisibility(View.VISIBLE);
	}

    @Override
    protected void onCreate() {
        setTitleMessage("");

		// A missing type extra defaults to TYPE_OPEN_URL, so such an intent opens its URL and
		// closes immediately.
		int type = getIntent().getIntExtra(ARG_TYPE_KEY, TYPE_OPEN_URL);
		String url = getIntent().getStringExtra(ARG_URL_KEY);

        if (TYPE_CONTENT == type) {
            showContentLayout(url);
        }

		if(type == TYPE_OPEN_URL){
			openUrl(url);
		}

		if(TYPE_BLACKLIST == type){
			showBlacklistLayout();
		}
		
		if(TYPE_WARNING == type){
			showWarningLayout(url);
		}
    }
	
	/**
	 * The blacklist text view is made scrollable but gets no text from the intent here.
	 */
	private void showBlacklistLayout(){
		LinearLayout blackLayout = getViewById(R.id.layout_black);
		TextView blackTextView = getViewById(R.id.tv_black);
		blackTextView.setMovementMethod(ScrollingMovementMethod.getInstance());

        ((TextView) getViewById(R.id.btn_black_cancel)).setOnClickListener(new ScanResultExitListener(this));
        ((TextView) getViewById(R.id.btn_black_ok)).setOnClickListener(new ScanResultDismissListener(this));

		blackLayout.setVisibility(View.VISIBLE);
	}
	
	/**
	 * The text is both displayed and handed to the continue button's listener.
	 */
	private void showWarningLayout(final String str){
		LinearLayout warnningLayout = getViewById(R.id.layout_warning);
		TextView warnningTextView = getViewById(R.id.tv_warnning);
		warnningTextView.setMovementMethod(ScrollingMovementMethod.getInstance());

		((TextView) getViewById(R.id.btn_warnning_cancel)).setOnClickListener(new ScanResultBackListener(this));
        ((TextView) getViewById(R.id.btn_goon)).setOnClickListener(new ScanResultCopyListener(this, str));

		warnningTextView.setText(str);
		warnningLayout.setVisibility(View.VISIBLE);
    }

}
