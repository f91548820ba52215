/*
 * Decides where to go after the splash, then finishes the splash. When the intent's arg_from is
 * "scheme", the SchemeParameter carried in the intent is opened through the scheme manager.
 * Otherwise shouldSkip picks either the guide with arg_goto 2, or IndexActivity carrying any
 * shortcut sub-app id.
 */
package com.belvaza.basebusiness.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.beldatix.common.utils.AppUtils;
import com.beldatix.schema.sdk.SchemeParameter;
import com.belvaza.scheme.SchemeHelper;
import com.belvaza.ui.activity.IndexActivity;
import com.belvaza.ui.activity.guide.SplashGuideActivity;

class SplashSchemeClickListener implements View.OnClickListener {

	private final SplashActivity activity;

	SplashSchemeClickListener(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.setStatusBarTransparent();
		Intent nextIntent;
		// With the literal on the left, a missing arg_from extra gives false instead of throwing,
		// and the else branch runs.
		if ("scheme".equals(activity.getIntent().getStringExtra("arg_from"))){
			SchemeParameter schemeParameter = (SchemeParameter) activity.getIntent().getSerializableExtra("arg_scheme_data");
			SchemeHelper.getSchemeManager().open(schemeParameter);
		} else {
			boolean skip = this.activity.shouldSkip();
			if (!skip) {
				nextIntent = new Intent(this.activity, IndexActivity.class);
				if (!TextUtils.isEmpty(this.activity.shortcutSubAppId)) {
					nextIntent.putExtra(ShortcutBusinessActivity.SUB_APP_ID_EXTRA, this.activity.shortcutSubAppId);
				}
				AppUtils.startActivity(this.activity, nextIntent);
			} else {
				Bundle bundle = new Bundle();
				bundle.putInt("arg_goto", 2);
				AppUtils.startActivityWithBundle(this.activity, SplashGuideActivity.class, bundle);
			}

		}
		// finish() runs on every path, including the scheme path, which starts no intent in this
		// method.
		this.activity.finish();
	}
}
