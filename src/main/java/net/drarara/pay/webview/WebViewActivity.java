/*
 * Hosts a payment web page in a WebView and exposes native bridges to it. onCreate reads the url,
 * optional POST data and title from the intent. It registers six JsExecutable bridges, each under
 * its binder name, and then loads the page. The executables list is shared with the lifecycle
 * callbacks, which forward activity results, resume, pause and destroy to every bridge in
 * registration order. Whenever the user leaves, by the close button, back on the first page or a
 * missing url, closeByUser broadcasts RESULT_CLOSED, sets RESULT_CANCELED and finishes.
 */
package net.drarara.pay.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.drarara.pay.lib.R;
import net.drarara.pay.utils.LogUtil;
import net.drarara.pay.view.NumberKeyboardView;
import net.drarara.pay.webview.jsapi.CommonResultJsExecutor;
import net.drarara.pay.webview.jsapi.JsExecutable;
import net.drarara.pay.webview.jsapi.KeyboardJsExecutor;
import net.drarara.pay.webview.jsapi.MenuJsExecutor;
import net.drarara.pay.webview.jsapi.TitleJsExecutor;
import net.drarara.pay.webview.jsapi.VirtualCardPayResultJsExecutor;
import net.drarara.pay.webview.jsapi.WalletPayResultJsExecutor;

/**
 * 支付网页（钱包、虚拟卡、wap/H5 银行支付）。网页通过 ncpPaySdk_* 接口设置标题、菜单、安全键盘并回传结果；
 * 用户关闭页面时以本地广播 {@link #resultAction} 发出结果码 "1"，由发起支付的一方查询订单。
 */
public class WebViewActivity extends Activity implements TitleBarHost {

	/**
	 * Local broadcast action sent by closeByUser; receivers read the code under resultExtraKey.
	 */
	public static final String resultAction = "net.drarara.pay.webview.result.action";
	public static final String resultExtraKey = "net.drarara.pay.webview.result.code";

	/** 用户关闭页面的结果码 */
	public static final String RESULT_CLOSED = "1";

	/**
	 * Optional fixed title; when it is absent the page's own title is shown instead.
	 */
	static final String EXTRA_TITLE = "xq_web_title";
	static final String EXTRA_URL = "xq_web_url";
	/**
	 * Its presence, even as an empty string, makes onCreate load the url with POST instead of GET.
	 */
	static final String EXTRA_POST_DATA = "xq_web_post_data";

	static final String TAG = "PayWebViewActivity";

	protected WebView webView;
	private ProgressBar progressBar;
	private TextView titleView;
	/**
	 * Filled once in onCreate; its order is also the order in which lifecycle events are
	 * forwarded.
	 */
	private final List<JsExecutable> executables = new ArrayList<JsExecutable>();
	/**
	 * Set through TitleBarHost; this activity is passed to MenuJsExecutor as the host.
	 */
	private boolean multipleMenu;

	public static Intent newGetIntent(Context context, String url) {
		Intent intent = new Intent(context, WebViewActivity.class);
		intent.putExtra(EXTRA_URL, url);
		return intent;
	}

	/**
	 * Same as newGetIntent plus the POST body; no title extra is set.
	 */
	public static Intent newPostIntent(Context context, String url, String postData) {
		Intent intent = newGetIntent(context, url);
		intent.putExtra(EXTRA_POST_DATA, postData);
		return intent;
	}

	public static void open(Activity activity, String title, String url) {
		Intent intent = newGetIntent(activity, url);
		intent.putExtra(EXTRA_TITLE, title);
		activity.startActivity(intent);
	}

	/**
	 * Started for result; closeByUser reports RESULT_CANCELED to the caller.
	 */
	public static void open(Activity activity, String title, String url, int requestCode) {
		Intent intent = newGetIntent(activity, url);
		intent.putExtra(EXTRA_TITLE, title);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or the window feature request fails.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.xq_pay_web_view);

		webView = (WebView) findViewById(R.id.xq_pay_web_webview);
		progressBar = (ProgressBar) findViewById(R.id.xq_pay_web_progress);
		titleView = (TextView) findViewById(R.id.xq_pay_web_title);
		// With no title extra this sets null, which the TextView shows as empty text.
		titleView.setText(getIntent().getStringExtra(EXTRA_TITLE));
		findViewById(R.id.xq_pay_web_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeByUser();
			}
		});
		LinearLayout menuLayout = (LinearLayout) findViewById(R.id.xq_pay_web_menu_layout);
		ImageView menuIcon = (ImageView) findViewById(R.id.xq_pay_web_menu_icon);
		TextView menuText = (TextView) findViewById(R.id.xq_pay_web_menu_text);
		NumberKeyboardView keyboardView = (NumberKeyboardView) findViewById(R.id.xq_pay_web_keyboard);

		WebSettings settings = webView.getSettings();
		// The bridges registered below are only reachable from pages with JavaScript enabled.
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setAllowFileAccess(false);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// a browser.
		webView.setWebViewClient(new WebViewClient());
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int progress) {
				progressBar.setProgress(progress);
				// The bar hides only at 100 percent and reappears as soon as a new load reports
				// progress.
				progressBar.setVisibility(progress == 100 ? View.GONE : View.VISIBLE);
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				// The title extra is read again each time, so a non-empty passed title always wins
				// over page titles.
				if (TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_TITLE))) {
					titleView.setText(title);
				}
			}
		});

		executables.add(new TitleJsExecutor(webView, titleView));
		executables.add(new MenuJsExecutor(webView, menuIcon, menuText, menuLayout, this));
		executables.add(new KeyboardJsExecutor(webView, keyboardView));
		executables.add(new CommonResultJsExecutor(webView));
		executables.add(new WalletPayResultJsExecutor(webView));
		executables.add(new VirtualCardPayResultJsExecutor(webView));
		for (JsExecutable executable : executables) {
			// Each executable gets its Activity before JavaScript can reach it.
			executable.setContext(this);
			// Each bridge appears to the page as a global object named by getBinderName.
			webView.addJavascriptInterface(executable, executable.getBinderName());
		}

		String url = getIntent().getStringExtra(EXTRA_URL);
		String postData = getIntent().getStringExtra(EXTRA_POST_DATA);
		LogUtil.d(TAG, "open url:" + url);
		if (TextUtils.isEmpty(url)) {
			// An empty url leaves immediately, still broadcasting the closed result.
			closeByUser();
		} else if (postData != null) {
			// getBytes uses the platform default charset to encode the POST body.
			webView.postUrl(url, postData.getBytes());
		} else {
			webView.loadUrl(url);
		}
	}

	/** 用户关闭支付页：通知发起方后结束 */
	final void closeByUser() {
		// The broadcast is sent before finishing, so listeners hear of the close even when the
		// activity was not started for a result.
		Intent intent = new Intent(resultAction);
		intent.putExtra(resultExtraKey, RESULT_CLOSED);
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
		setResult(RESULT_CANCELED);
		finish();
	}

	@Override
	public void setMultipleMenu(boolean multiple) {
		multipleMenu = multiple;
	}

	public boolean isMultipleMenu() {
		return multipleMenu;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back first goes through the page history; only on the first page does it close the
			// activity.
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				closeByUser();
			}
			// Back is always consumed here, so the default finish is never reached.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every executable receives every result and must check the request code itself.
		for (JsExecutable executable : executables) {
			executable.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		for (JsExecutable executable : executables) {
			executable.onResume();
		}
	}

	@Override
	protected void onPause() {
		// Bridges are paused before the activity itself.
		for (JsExecutable executable : executables) {
			executable.onPause();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		for (JsExecutable executable : executables) {
			executable.onDestroy();
		}
		// The WebView is destroyed only after every bridge has handled onDestroy.
		webView.destroy();
		super.onDestroy();
	}
}
