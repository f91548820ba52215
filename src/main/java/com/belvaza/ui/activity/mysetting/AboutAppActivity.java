/*
 * Runs the about screen: it shows the app version and five tappable rows, and keeps an
 * unread-count observer registered while the screen is alive. The check row clears all four update
 * red-dot flags and then asks UpdateManager for an update. One row opens a page in the in-app web
 * view, and two rows copy an identifier to the clipboard and then confirm it in a dialog. The
 * observer is built once with an UpdateDotHandler tied to this activity, is registered during
 * setup, and is unregistered in onDestroy.
 */
package com.belvaza.ui.activity.mysetting;

import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.beldatix.common.utils.AppUtils;
import com.belvaza.basebusiness.business.UpdateManager;
import com.belvaza.db.provider.NoReadNumberContentProvider;
import com.belvaza.db.provider.UnreadCountObserver;
import com.belvaza.rest.callback.UnreadPollThread;
import com.belvaza.rest.entities.update.UpdateRedDot;
import com.belvaza.ui.common.AppBaseActivity;
import com.belvaza.ui.widget.MyDialog;
import com.belvaza.webview.activity.WXWebViewActivity;

/**
 * 关于应用
 */

public class AboutAppActivity extends AppBaseActivity implements View.OnClickListener {

	/**
	 * These two views are package-private rather than private, so classes in this package can
	 * reach them.
	 */
	TextView newVersionText;
	TextView updateRedDot;
	private TextView titleText;
	private TextView versionText;
	private LinearLayout checkVersionLayout;

	private LinearLayout weiboLayout;

	private LinearLayout weixinLayout;

	private LinearLayout qqGroupLayout;

	private LinearLayout checkedLayout;

	/**
	 * A single instance is created with the activity, so the same object is registered in
	 * registerObservers and removed in onDestroy.
	 */
	private UnreadCountObserver readNumberObserver = new UnreadCountObserver(
			new UpdateDotHandler(this));

	/**
	 * The text is copied before the dialog appears, so the copy happens whatever the user does
	 * with it; the dialog's one button gets a listener that holds the dialog it dismisses.
	 */
	private void showCopyDialog(String copyText, String hintMessage) {
		ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		clip.setText(copyText);
		MyDialog myDialog = new MyDialog(this);
		myDialog.setContent(hintMessage);
		myDialog.setPositiveButton("好的", new AboutDialogDismissListener(this, myDialog));
		myDialog.show();
	}

	// 显示当前版本
	private void setupVersionText() {
		setTitleMessage("掌上学府");
		String version = AppUtils.getVersionName(this.getBaseContext());
		versionText.setText("版本：V" + version);
	}

	/**
	 * This only delegates to the base class; the screen is set up in the no-argument onCreate hook
	 * below.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	// 控件的查找
	private void bindViews() {
		newVersionText = getViewById(R.id.tv_new_version);
		updateRedDot = getViewById(R.id.view_update_red);
		versionText = getViewById(R.id.appVersion);
		checkVersionLayout = getViewById(R.id.llCheckVersion);
		weiboLayout = getViewById(R.id.llWeibo);
		weixinLayout = getViewById(R.id.llWeixin);
		qqGroupLayout = getViewById(R.id.llQQGroup);
		checkedLayout = getViewById(R.id.ll_checked);
		checkedLayout.setOnClickListener(this);
		checkVersionLayout.setOnClickListener(this);
		weiboLayout.setOnClickListener(this);
		weixinLayout.setOnClickListener(this);
		qqGroupLayout.setOnClickListener(this);
	}

	@Override
	protected int setContentViewId() {
		return R.layout.activity_app_about;
	}

	protected void registerObservers() {
		// Passing true also notifies the observer for URIs below CONTENT_URI. Registering first
		// means any change this update triggers already reaches the observer.
		getContentResolver().registerContentObserver(NoReadNumberContentProvider.CONTENT_URI, true, readNumberObserver);
		UnreadPollThread.updateProvider(new ContentValues());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_checked:
			// The flags are cleared and saved before the update request starts, so the dots stay
			// cleared whatever the request returns.
			UpdateRedDot redDot = getApplicationPreference().getUpdateRedDot();
			redDot.my_dot = false;
			redDot.setting_dot = false;
			redDot.about_dot = false;
			redDot.update_dot = false;
			getApplicationPreference().setUpdateRedDot(redDot);
			UpdateManager.getInstance().requestUpdate(false, new AboutAppUpdateCallback(this));
			break;
		case R.id.llWeibo:
			// The page opens inside the app's web view with the given title, not in an external
			// browser.
			WXWebViewActivity.openUrl(this, "云端书院官方微博", "http://m.weibo.cn/u/0000000000");
			break;
		case R.id.llWeixin:
			showCopyDialog("campus-official",
					"微信号\"campus-official\"已复制到剪切板，请打开微信搜索公众号并关注。");
			break;
		case R.id.llQQGroup:
			showCopyDialog("100000001",
					"官方QQ群号\"100000001\"已复制到剪切板，请打开QQ搜索群添加。");
			break;
		}
	}

	/**
	 * bindViews must run first because setupVersionText writes to versionText.
	 */
	@Override
	protected void onCreate() {
		bindViews();
		setupVersionText();
		registerObservers();

	}

	@Override
	protected void onDestroy() {
		// Unregistering before super.onDestroy stops the observer and its handler from acting on a
		// destroyed activity.
		getContentResolver().unregisterContentObserver(readNumberObserver);
		super.onDestroy();
	}

}
