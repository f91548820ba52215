/*
 * Feedback form. Confirming with blank text shows a toast and refocuses the field. Otherwise the
 * text is sent as a Set001ReqData request, and SuggestSubmitCallback handles the reply.
 */
package com.belvaza.ui.activity.mysetting;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.beldatix.mobile.core.util.StringUtils;
import com.belvaza.rest.entities.my.Set001ReqData;
import com.belvaza.ui.common.AppBaseActivity;

public class SuggestAppActivity extends AppBaseActivity implements View.OnClickListener {

	private EditText suggestEdit;
	private TextView tipsText;
	private Button confirmButton;

	@Override
	protected int setContentViewId() {
		return R.layout.activity_app_suggest;
	}

	private void initTitle() {
		setTitleMessage("");
	}

	private void initViews() {
		tipsText = getViewById(R.id.tvTips1);
		suggestEdit = getViewById(R.id.etSuggest);
		// The confirm button id comes from a different R class than the layout, and onClick
		// matches against that same id.
		confirmButton = getViewById(com.belvaza.hce.R.id.btnConfirm);
		confirmButton.setOnClickListener(this);
	}

	protected void submitSuggest(String content) {
		Set001ReqData reqData = new Set001ReqData(content);
		// The request is given the base context rather than the activity itself.
		requestRemoteText(reqData, getBaseContext(),
				new SuggestSubmitCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.belvaza.hce.R.id.btnConfirm:
			String suggest = suggestEdit.getText().toString();
			// isBlank rejects empty and whitespace-only input; three spaces, for example, counts
			// as blank.
			if (StringUtils.isBlank(suggest)) {
				showToastMessage("");
				suggestEdit.requestFocus();
			} else {
				submitSuggest(suggest);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate() {
		initViews();
		initTitle();
	}
}
