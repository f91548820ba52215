/*
 * Body of the add-friend dialog: it inflates dialog_add_friend into itself and returns the note
 * typed into txtContent.
 */
package com.belvaza.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.drarara.qhus.R;

public class AddFriendView extends LinearLayout {

	private EditText	contentEdit;

	public AddFriendView(Context context) {
		this(context, null);
	}

	public AddFriendView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.dialog_add_friend, this, true);
		contentEdit = (EditText) findViewById(R.id.txtContent);
	}

	public String getContent() {
		// Empty input falls back to the bbs_home_addfriend_tosay_content string. Whitespace-only
		// text counts as not empty here and is returned as typed.
		return TextUtils.isEmpty(contentEdit.getText().toString()) ? getContext().getResources().getString(R.string.bbs_home_addfriend_tosay_content) : contentEdit.getText().toString();
	}
}
