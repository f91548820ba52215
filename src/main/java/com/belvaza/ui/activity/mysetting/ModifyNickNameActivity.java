/*
 * Edits either the nickname or the signature, chosen by the "flag" extra, and defaults to the
 * nickname. The field is prefilled from the "itemInfo" extra. setupView sets a hard InputFilter
 * length cap and attaches a MaxLengthTextWatcher with a lower limit, plus an EnterKeyListener.
 * Confirm trims the text and sends GRZL002ReqData for a nickname or GRZL003ReqData for a
 * signature, each with a callback that holds the text. bindViews must run before setupView,
 * because setupView uses the views.
 */
package com.belvaza.ui.activity.mysetting;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.beldatix.mobile.core.util.StringUtils;
import com.belvaza.rest.entities.profile.GRZL002ReqData;
import com.belvaza.rest.entities.profile.GRZL003ReqData;
import com.belvaza.ui.common.AppBaseActivity;

public class ModifyNickNameActivity extends AppBaseActivity implements View.OnClickListener {
	private TextView tipsText;
	EditText suggestEdit;
	private Button confirmButton;

	/**
	 * If no "flag" extra is given, the screen edits the nickname.
	 */
	private int flagId = R.id.my_profile_nickname;// 修改昵称 my_profile_nickname,修改个性签名
													// my_profile_signsay
	private String originalText;// 原有昵称

	private int maxLength = 140;// 输入框的最大长度

	private void setupView() {
		if (flagId == R.id.my_profile_nickname) {
			setTitleMessage("修改昵称");
			// The filter stops input past 15 characters, and a separate limit of 10 goes to the
			// watcher. For a signature the pair is 55 and 50.
			suggestEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(15) });
			addLengthWatcher(suggestEdit, 10);
		} else if (flagId == R.id.my_profile_signsay) {
			setTitleMessage("个性签名");
			tipsText.setVisibility(View.GONE);
			suggestEdit.setHint("请输入个性签名，限50个字符");
			suggestEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(55) });
			addLengthWatcher(suggestEdit, 50);
		} else {
			setTitleMessage(com.belvaza.hce.R.string.app_name);
		}
		// The filters are already set, so TextView applies them to this prefill too. A
		// 20-character nickname would appear cut to 15. The cursor is then put at the end, so for
		// "abc" it sits at 3.
		suggestEdit.setText(originalText);
		Editable etable = suggestEdit.getText();
		Selection.setSelection(etable, etable.length());
	}

	@Override
	protected void onCreate() {
		// Each extra is checked on its own. A missing "itemInfo" becomes an empty string, so the
		// prefill and the selection never see null.
		if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("flag"))
			flagId = getIntent().getExtras().getInt("flag");
		if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("itemInfo"))
			originalText = getIntent().getExtras().getString("itemInfo");
		else
			originalText = "";
		bindViews();
		setupView();
	}

	private void addLengthWatcher(EditText editText, int maxLen) {
		editText.addTextChangedListener(new MaxLengthTextWatcher(this, maxLen));
		editText.setOnEditorActionListener(new EnterKeyListener(this));
	}

	private void bindViews() {
		tipsText = (TextView) getViewById(R.id.tvTips1);
		suggestEdit = (EditText) getViewById(R.id.etSuggest);
		confirmButton = (Button) getViewById(com.belvaza.hce.R.id.btnConfirm);
		confirmButton.setOnClickListener(this);
	}

	protected void saveNickName(String name) {
		GRZL002ReqData param = new GRZL002ReqData(name);
		requestRemoteText(param, getBaseContext(), new NickNameSubmitCallback(this, name));
	}

	protected void saveSignature(String signature) {
		GRZL003ReqData param = new GRZL003ReqData(signature);
		// Signatures are sent with NickNameRetryCallback, which is given the signature.
		requestRemoteText(param, getBaseContext(), new NickNameRetryCallback(this, signature));
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.belvaza.hce.R.id.btnConfirm:
			String newInfo = suggestEdit.getText().toString().trim();
			// Only a blank nickname is rejected; a blank signature is sent as an empty string.
			if (StringUtils.isBlank(newInfo) && flagId == R.id.my_profile_nickname) {
				showToastMessage("编辑信息为空，请输入");
				suggestEdit.requestFocus();
				return;
			}
			if (flagId == R.id.my_profile_nickname) {
				saveNickName(newInfo);
			} else if (flagId == R.id.my_profile_signsay) {
				saveSignature(newInfo);
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected int setContentViewId() {
		return R.layout.activity_my_nickname;
	}


}
