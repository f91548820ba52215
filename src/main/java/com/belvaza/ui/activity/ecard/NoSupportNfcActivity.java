/*
 * Shows the layout_no_support_nfc layout under an NFC title and makes the see-other-phones text
 * clickable, sending its clicks to this activity's onClick.
 */
package com.belvaza.ui.activity.ecard;

import android.view.View;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.belvaza.ui.common.AppBaseActivity;

/**
 * 不支持Nfc提示
 */
public class NoSupportNfcActivity extends AppBaseActivity implements View.OnClickListener
{

	private TextView otherPhoneLink;
	private static final String NFC_HELP_URL = "http://m.campuscard.example/h5/html/nfc_phone/";

	@Override
	protected void onCreate() {
		setTitleMessage("NFC领款");
		otherPhoneLink = getViewById(R.id.noSupportNfc_see_otherPhone);
		otherPhoneLink.setOnClickListener(this);
	}

	@Override
	protected int setContentViewId() {
		return R.layout.layout_no_support_nfc;
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			default:
				break;
		}
	}

}
