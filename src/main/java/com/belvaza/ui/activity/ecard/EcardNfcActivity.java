/*
 * NFC card reading screen with a card details tab and a transaction records tab. onCreate binds
 * the views, styles the details tab as selected and registers two callbacks with the NFC base
 * class. Each tag delivered through onNewIntent first wipes the previous card's fields and record
 * list, then goes to resolveIntent with the tag callback. Tab clicks swap the label backgrounds
 * and show one content layout while hiding the other. Foreground dispatch is turned off in onPause
 * whenever mAdapter is set.
 */
package com.belvaza.ui.activity.ecard;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drarara.qhus.R;

/**
 * 校园卡NFC读卡首页面
 */
public class EcardNfcActivity extends BaseNFCActivity implements View.OnClickListener
{
	private TextView cardInfoTab;// 卡资料标签
	private TextView cardRecordTab;// 交易记录标签
	private LinearLayout cardInfoLayout;
	private LinearLayout cardRecordLayout;
	ImageView userImage;// 用户头像
	TextView nameView;// 姓名
	TextView stuNoView;// 学号
	TextView deptView;// 学生部门
	TextView mainFareView;// 主钱包余额
	View departmentLayout;
	View deptDivider;// 部门分割线
	TextView recordNumView;// 交易记录数量
	private ListView recordList;// 交易记录列表
	TradingRecordAdapter recordAdapter;
	String fareMain = "0";
	String fareSub = "0";
	String tagId;
	String userName;
	String deptName;
	Intent tagIntent;
	String tagInfo;
	LinearLayout picLayout;

	/**
	 * Both callbacks are created when the activity object is constructed, so they already exist
	 * when initTabs passes them to setNfcCallbacks.
	 */
	private BaseNFCActivity.CardInfoListener recordCallback = new NfcCardInfoCallback(this);
	private BaseNFCActivity.ReadCardListener tagCallback = new NfcViewCallback(this);

	private void initTabs() {
		setTitleMessage("NFC读卡器");
		setBaseBackButtonShow(true);

		// Starts with the details tab styled as selected; this call only changes label backgrounds
		// and colors, not which layout is visible.
		selectTab(cardInfoTab, cardRecordTab);
		setNfcCallbacks(tagCallback, recordCallback);
	}

	/**
	 * 选择标签
	 */
	private void selectTab(TextView option, TextView other)
	{
		// The left and right drawables follow each tab's position, whichever tab is selected. For
		// example, selecting records gives it bg_right_orange and gives the details tab
		// bg_left_white.
		if (option == cardInfoTab)
		{
			option.setBackgroundResource(R.drawable.bg_left_orange);
			other.setBackgroundResource(R.drawable.bg_right_white);
		}
		else
		{
			option.setBackgroundResource(R.drawable.bg_right_orange);
			other.setBackgroundResource(R.drawable.bg_left_white);
		}
		// The selected label gets white text and the other gets text_66; both colors come from
		// resource classes of other libraries.
		option.setTextColor(getResources().getColor(com.belvaza.zbar.R.color.white));
		other.setTextColor(getResources().getColor(net.drarara.pay.R.color.text_66));
	}

	/**
	 * Called before each new tag is read, so values from a previous card never sit next to the new
	 * card's data.
	 */
	private void clearCardInfo() {
		nameView.setText("");
		stuNoView.setText("");
		deptView.setText("");
		mainFareView.setText("");
		recordNumView.setText("");
		recordAdapter.clear();
	}

	private void initViews() {
		picLayout = getViewById(R.id.ecard_nfc_pic);
		userImage = getViewById(R.id.img_user);
		cardInfoTab = getViewById(R.id.tvCardInfo);
		cardInfoTab.setOnClickListener(this);
		cardRecordTab = getViewById(R.id.tvCardRecord);
		cardRecordTab.setOnClickListener(this);
		cardInfoLayout = getViewById(R.id.ecard_nfc_cardinfo);
		cardRecordLayout = getViewById(R.id.ecard_nfc_cardrecord);
		nameView = getViewById(R.id.tvNfcName);
		stuNoView = getViewById(R.id.tvNfcStuno);
		deptView = getViewById(R.id.tvNfcDept);
		mainFareView = getViewById(R.id.tvNfcMainfare);
		departmentLayout = getViewById(R.id.llDepartment);
		deptDivider = getViewById(R.id.deptDivider);
		recordNumView = getViewById(R.id.tvRecordNum);
		recordList = (ListView) getViewById(R.id.ecard_nfc_record);
		recordAdapter = new TradingRecordAdapter(this);
		recordList.setAdapter(recordAdapter);
	}

	@Override
	protected void onCreate() {
		initViews();
		initTabs();
	}

	@Override
	protected int setContentViewId() {
		return R.layout.ecard_nfc;
	}

	@Override
	public void onPause() {
		super.onPause();
		// mAdapter comes from the base class and may be null; the guard skips disabling dispatch
		// in that case.
		if (mAdapter != null) {
			mAdapter.disableForegroundDispatch(this);
		}
	}

	@Override
	public void onNewIntent(Intent intent) {
		Log.i("Foreground dispatch", "Discovered tag with intent: " + intent);
		// Keeps the latest tag intent in a field so it stays available after this call returns.
		tagIntent = intent;
		clearCardInfo();
		resolveIntent(intent, tagCallback);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tvCardInfo:
				selectTab(cardInfoTab, cardRecordTab);
				cardInfoLayout.setVisibility(View.VISIBLE);
				cardRecordLayout.setVisibility(View.GONE);
				break;
			case R.id.tvCardRecord:
				selectTab(cardRecordTab, cardInfoTab);
				cardInfoLayout.setVisibility(View.GONE);
				cardRecordLayout.setVisibility(View.VISIBLE);
				break;
			default:
				break;
		}
	}

}
