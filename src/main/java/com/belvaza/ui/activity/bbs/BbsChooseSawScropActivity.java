/*
 * Lets the user choose between a school scope and an all scope and returns that choice to the
 * caller as a boolean. The caller builds the launch intent with newIntent, which stores the
 * current choice under the key that getBundleKeyType exposes. onCreate binds the views, then
 * readIntent restores the choice and draws the check icons. A tap on either row sets allSelected,
 * redraws, and finishes with RESULT_OK and the boolean under the same key.
 */
package com.belvaza.ui.activity.bbs;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drarara.qhus.R;
import com.belvaza.support.SystemApplication;
import com.belvaza.ui.common.AppBaseActivity;

public class BbsChooseSawScropActivity extends AppBaseActivity implements View.OnClickListener {
	/**
	 * One key serves both the launch extra and the result extra; true means the all scope is
	 * selected.
	 */
	private static final String bundleKeyType = "BUNDLE_KEY_TYPE";

	public static Intent newIntent(boolean isCheckPublicGroup) {
		Intent i = new Intent();
		i.setClass(SystemApplication.getAppContext(), BbsChooseSawScropActivity.class);
		i.putExtra(bundleKeyType, isCheckPublicGroup);
		return i;
	}

	public static String getBundleKeyType() {
		return bundleKeyType;
	}

	private boolean allSelected;
	private LinearLayout typeSchoolLayout;
	private LinearLayout typeAllLayout;
	private ImageView schoolImage;
	private ImageView allImage;

	private void readIntent() {
		Intent i = getIntent();
		// Without the extra, allSelected keeps its default false, so the school row is drawn as
		// selected.
		if (i != null && i.hasExtra(bundleKeyType)) {
			allSelected = getIntent().getBooleanExtra(bundleKeyType, false);
		}
		updateImages();
	}

	private void updateImages() {
		if (allSelected) {
			allImage.setImageDrawable(getResources().getDrawable(R.drawable.icon_choose_selected));
			schoolImage.setImageDrawable(getResources()
					.getDrawable(R.drawable.icon_choose_unselected));
		} else {
			allImage.setImageDrawable(getResources().getDrawable(R.drawable.icon_choose_unselected));
			schoolImage
					.setImageDrawable(getResources().getDrawable(R.drawable.icon_choose_selected));
		}
	}

	private void initViews() {
		setTitleMessage("可见范围");
		typeSchoolLayout = (LinearLayout) getViewById(R.id.choose_saw_scrop_type_school);
		typeAllLayout = (LinearLayout) getViewById(R.id.choose_saw_scrop_typ_all);
		allImage = (ImageView) getViewById(R.id.choose_saw_Scrop_image_all);
		schoolImage = (ImageView) getViewById(R.id.choose_saw_Scrop_image_school);
		typeSchoolLayout.setOnClickListener(this);
		typeAllLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.choose_saw_scrop_typ_all:
			allSelected = true;
			break;
		case R.id.choose_saw_scrop_type_school:
			allSelected = false;
			break;
		default:
			break;
		}
		// A click on any other view leaves allSelected unchanged, but the activity still returns
		// RESULT_OK with the current value.
		updateImages();
		Intent i = new Intent();
		i.putExtra(bundleKeyType, allSelected);
		setResult(RESULT_OK, i);
		finish();
	}

	@Override
	protected void onCreate() {
		// initViews must run before readIntent, because updateImages dereferences the image views
		// that initViews looks up.
		initViews();
		readIntent();
	}

	@Override
	protected int setContentViewId() {
		return R.layout.activity_choose_saw_scrop;
	}

}
