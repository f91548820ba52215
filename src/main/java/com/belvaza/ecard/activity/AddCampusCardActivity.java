/*
 * Screen for adding a campus card. onCreate reads the logged-in user and the current school from
 * the bean factory, starts an async school-list request, then sets up the views, click listeners
 * and text watchers. The user picks a school in SchoolListActivity. A result with code 10002 fills
 * the school label and schoolId. The text watchers and the school pick re-run updateSubmitState to
 * gate the OK button. Submitting shows a progress dialog and posts the school id, name and
 * password as JSON to the service endpoint, with AddCampusCardCallback handling the reply.
 */
package com.belvaza.ecard.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.ecard.model.AddEcardOkInfoResult;
import com.belvaza.ecard.model.AddOtherCardParamateData;
import com.belvaza.ecard.model.GetSchoolListParamateData;
import com.belvaza.ecard.model.SchoolInfo;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.activity.BaseActivity;
import com.belvaza.ui.widget.TitleView;

import java.util.ArrayList;
import java.util.List;

public class AddCampusCardActivity extends BaseActivity implements
		View.OnClickListener {
	public static final int REQUEST_CODE = 1002;	 
	 
	/**校园卡服务状态key**/
	public static final String SERVICE_STATUS_KEY = "ecardservicestatus911";
	
    
    TextView schoolText;
    /**
     * Set only from the picker result and sent as the customer id on submit; it stays 0 if no
     * school was picked.
     */
    long schoolId;
    String schoolName;
    
	private LinearLayout schoolLayout;
	private EditText nameEdit;
	private EditText pwdEdit;
	private TextView okButton;
	private TitleView titleView;
	private ImageView chooseArrow;
	private LoginUserResult loginUser;
	AddCampusCardActivity activity;
	private ProgressDialog progressDialog;

	AddEcardOkInfoResult okInfoResult;
	List<SchoolInfo> schools = new ArrayList<SchoolInfo>();
	
	
	private com.belvaza.common.EcardErrorDialog.ErrorConfirmCallback requestCallback = new AddCampusCardOkListener(this);
	
	 
	/**获取当前学校名字**/
	private String getCurrentSchoolName(){
		//从单例Bean获取当前学校信息
		com.belvaza.rest.entities.index.SchoolInfo currentSchoolInfo=BeanFactoryHelper.getInstance()
				.getBean(com.belvaza.rest.entities.index.SchoolInfo.class);
		// Returns an empty string when no school bean is registered, so third-pay users then see a
		// blank school label.
		return currentSchoolInfo==null?"":currentSchoolInfo.getName();
	}
	
	/**显示进度框**/
	private void showProgress(String msg) {
		// Cancelable by default, so the back key can close the dialog.
		showProgress(msg, true);
	}

	/**显示进度框**/
	private void showProgress(String msg, boolean cancelOnAreaClick) {
		// Closes any dialog still showing first, so a repeated call does not leave an older dialog
		// on screen after its reference is overwritten.
		dismissProgress();
		progressDialog = ProgressDialog.show(this, null, msg, true, true);
		// Touching outside never closes the dialog; only the cancelable flag decides whether back
		// can.
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(cancelOnAreaClick);
	}
	
	private void loadSchoolList(){
		GetSchoolListParamateData dt = new GetSchoolListParamateData();
		// Requests the list with a last-update time of 0, and SchoolListCallback receives the
		// response.
		dt.setLastUpdateTime(Long.parseLong("0"));
		getRemoteAccessor().executeAsync("service_iface40/servicenew.action", null, dt.toJsonString(), new SchoolListCallback(this));
		 	 
	}
	
	 
	private void initViews() {
		titleView = (TitleView) findView(R.id.titile_view);
		titleView.setTitle("添加校园卡");
		titleView.getRightView().setVisibility(View.GONE);
		chooseArrow = (ImageView) findView(R.id.item_chooseEcard_stretch);
		schoolText = (TextView) findView(R.id.tv_school);
		
		// Users with third-party pay see the current school's name; everyone else sees a grey
		// placeholder until they pick a school.
		if (loginUser.isHaveThirdPay()){
			schoolText.setText(schoolName);
		}else{
			schoolText.setText("请选择学校");
			schoolText.setTextColor(getResources().getColor(R.color.edit_hint));
		} 
		schoolLayout = (LinearLayout) findView(R.id.schoollayout);
		nameEdit = (EditText) findView(R.id.etName);
		pwdEdit = (EditText) findView(R.id.etCardPwd);
		okButton = (TextView) findView(R.id.btn_ok);
		// Starts disabled; only updateSubmitState turns it on.
		okButton.setEnabled(false);
	}
	
	private void bindListeners() {
		titleView.getLeftView().setOnClickListener(new AddCampusCardCloseListener(this));
		
		schoolLayout.setOnClickListener(this);
		okButton.setOnClickListener(this);
	}
	private void bindTextWatchers() {
		nameEdit.addTextChangedListener(new NameTextWatcher(this));
		pwdEdit.addTextChangedListener(new PasswordTextWatcher(this));
	}
	
	/**
	 * Fields are trimmed before the check, so a name of "   " counts as empty and keeps the button
	 * disabled.
	 */
	final void updateSubmitState() {
		String schoolName = schoolText.getText().toString().trim();
		String bankName = nameEdit.getText().toString().trim(); 
		String cardPwd = pwdEdit.getText().toString().trim();
	
		if (TextUtils.isEmpty(schoolName) || TextUtils.isEmpty(bankName) || TextUtils.isEmpty(cardPwd)) {
			okButton.setEnabled(false);
		} else {
			okButton.setEnabled(true);
		}
	}
	
	final void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
	
	private void submit() {
		String schoolName = schoolText.getText().toString().trim();
		
		String name = nameEdit.getText().toString().trim(); 
		String pwd = pwdEdit.getText().toString().trim();
		showProgress("正在提交请求···");
		
		AddOtherCardParamateData data = new AddOtherCardParamateData();
		data.setCustomerId(schoolId);
		data.setName(name);
		// The card password is sent in the outid field of the request.
		data.setOutid(pwd);
		 
		getRemoteAccessor().executeAsync("service_iface40/servicenew.action", null, data.toJsonString(),
				new AddCampusCardCallback(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		 
		// Returns early when the picker closes without result data, for example after the back
		// key.
		if (data == null) {
			return;
		}
		
		// Branches on the result code rather than the request code; the picker reports a chosen
		// school with 10002.
		switch (resultCode) {
		//选择学校
		case 10002:
			Bundle bundle = data.getExtras();
			String chooiceSchoolName = bundle.getString("schoolname");
			schoolId = bundle.getLong("schoolid");
			// The label, its colour and the button state change only when a non-empty name came
			// back.
			if (!TextUtils.isEmpty(chooiceSchoolName)) {
				schoolText.setText(chooiceSchoolName);
				schoolText.setTextColor(getResources().getColor(
						net.drarara.pay.R.color.text_66));
				updateSubmitState();
			}
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.schoollayout:
			// Uses the activity field, which onCreate assigns before any click can arrive.
			Intent intent = new Intent(activity, SchoolListActivity.class);
			startActivityForResult(intent, 10001);
			break;
		case R.id.btn_ok:
			submit();
			break;
		}
	}
	
	
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(R.layout.activity_add_campus_card);
		// Must run before initViews, because initViews calls isHaveThirdPay on loginUser.
		loginUser = BeanFactoryHelper.getInstance().getBean(
				LoginUserResult.class);
		
		schoolName = getCurrentSchoolName();
		
		loadSchoolList(); //获取学校列表
		
		initViews();
		bindListeners();
		bindTextWatchers();
	}

	
	
}
