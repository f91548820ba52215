// Stand-in for the ZBar capture screen, which no registry serves: there is no camera decoder here, so the screen only shows a hint and its manual-input entry; subclasses receive text through handleDecode.
package com.zbar.lib;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CaptureActivity extends Activity {

	/** 扫码页需要的当前用户信息 */
	public interface UserInfoProvider {
		String getUserName();

		String getMobile();

		String getCustomerId();

		String getEcardOutId();

		String getCustomerName();
	}

	private static UserInfoProvider userInfoProvider;

	public static void setUserInfoProvider(UserInfoProvider provider) {
		userInfoProvider = provider;
	}

	public static UserInfoProvider getUserInfoProvider() {
		return userInfoProvider;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout root = new FrameLayout(this);
		TextView hint = new TextView(this);
		hint.setText("扫描不可用");
		hint.setGravity(Gravity.CENTER);
		root.addView(hint, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		LinearLayout manualInput = new LinearLayout(this);
		manualInput.setId(com.belvaza.zbar.R.id.manual_input);
		TextView manualText = new TextView(this);
		manualText.setText("手动输入");
		manualInput.addView(manualText);
		manualInput.setVisibility(View.GONE);
		root.addView(manualInput, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		setContentView(root);
	}

	/** 扫到的内容 */
	protected void handleDecode(String result) {
		finish();
	}
}
