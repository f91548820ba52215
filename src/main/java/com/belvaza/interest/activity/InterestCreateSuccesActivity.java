/*
 * Confirmation page shown after a circle is created. It shows a tip built from the name passed in
 * the intent and, in onCreate, broadcasts ACTION_CREATE_SUCCESS, the action the create form's
 * receiver is registered for. onClick opens a help page in the in-app web view.
 */
package com.belvaza.interest.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.belvaza.ui.activity.BaseActivity;
import com.belvaza.ui.widget.TitleView;
import com.belvaza.webview.activity.WXWebViewActivity;

/**
 * 兴趣小组创建成功Activity
 */
public class InterestCreateSuccesActivity extends BaseActivity {

	/**
	 * The create form builds its receiver filter from this same field.
	 */
	public static String ACTION_CREATE_SUCCESS = "action_interest_create_success";

	public static final String EXTRA_INTEREST_NAME = "arg_interest_name";

	public static Intent createIntent(Context context, String name){
		Intent intent = new Intent(context, InterestCreateSuccesActivity.class);
		intent.putExtra(EXTRA_INTEREST_NAME, name);
		return intent;
	}

	private void setupViews(){
		TitleView titleView = (TitleView) findViewById(R.id.tv_titleView);
        titleView.setTitle("");
        titleView.getLeftTextView().setVisibility(View.VISIBLE);
        titleView.getBackButton().setVisibility(View.VISIBLE);
        titleView.getBackButton().setOnClickListener(new CreateSuccessBackListener(this));

        TextView tipText = findView(R.id.tv_create_success_tip);
        String interestName = getIntent().getStringExtra(EXTRA_INTEREST_NAME);
        // The string resource is a format pattern that takes the name. A missing extra gives null,
        // which String.format prints as "null".
        tipText.setText(String.format(getString(R.string.interest_create_success_tip), interestName));
	}

	@Override
	public void finish() {
		super.finish();
	}

	/**
	 * Only the help-link view is handled; other ids do nothing.
	 */
	public void onClick(View view){
		switch(view.getId()){
		case R.id.tv_interest_doc:
			WXWebViewActivity.openUrl(this, "", "https://m.campusapp.example/h5/html/ManageNotice.html");
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.interest_activity_create_succes);
		setupViews();
		// Sent after the views are built, once each time this activity is created, including when
		// it is re-created.
		sendBroadcast(new Intent(ACTION_CREATE_SUCCESS));
	}
}
