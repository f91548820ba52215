/*
 * Student binding form. Submit checks the name and the student number, then disables the button,
 * shows a progress dialog and sends BindStudentReqData to StudentBindCallback. finish is
 * overridden to post a "bindStudent" js_callback whose code and message depend on bindSuccess, so
 * the web page learns the outcome however the screen closes. showHelpDialog offers a help button
 * and a cancel button, and each listener is given the dialog so it can act on it.
 */
package com.belvaza.ui.activity.ecard;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.drarara.qhus.R;
import com.beldatix.mobile.core.util.StringUtils;
import com.belvaza.rest.entities.ecard.BindStudentReqData;
import com.belvaza.ui.common.AppBaseActivity;
import com.belvaza.ui.widget.MyDialog;
import com.belvaza.web.api.CallbackParameter;

/**
 * 学生绑定
 */
public class StudentBindActivity extends AppBaseActivity implements View.OnClickListener {

	private EditText nameEdit;
	private EditText cardNoEdit; 
	Button submitButton;
	/**
	 * Read by sendBindResult: true gives code 0 and the success message, false gives code 1 and
	 * the failure message.
	 */
	boolean bindSuccess;
	private void initTitle() {
		setTitleMessage(R.string.bind_student_title);
	}

	/**
	 * 弹出帮助对话框
	 */
	final void showHelpDialog(String infoMsg) {
		// A new dialog is built on each call rather than being cached.
		final MyDialog dialog = new MyDialog(this);
		dialog.setContent(infoMsg);
		dialog.setDividerLineVisible(true);
		dialog.setNegativeButton("查看帮助", new HelpClickListener2(this, dialog));
		dialog.setPositiveButton("取消", new DismissClickListener(this, dialog));
		dialog.show();
	}

	private void submitBind(String name, String schoolNum) {

		BindStudentReqData requestData = new BindStudentReqData();
		requestData.setUserName(name);
		requestData.setStuNo(schoolNum);
		showProgressDialog("正在提交请求···");
		// Disabled while the request is pending so repeated taps cannot send duplicates.
		submitButton.setEnabled(false);
		requestRemoteText(requestData, this, new StudentBindCallback(this));
	}

	private void initViews() {
		nameEdit = getViewById(R.id.etName);
		cardNoEdit = getViewById(R.id.etCardNO);
		submitButton = getViewById(com.belvaza.hce.R.id.btnSubmit);
		submitButton.setOnClickListener(this);
	}
	
	private void sendBindResult(){
		CallbackParameter request = new CallbackParameter();
		request.setType("bindStudent");
		request.setCode(bindSuccess ? 0 : 1);
		request.setMessage(bindSuccess ? "绑定成功" : "绑定失败");
		request.setExtra_data(new JSONObject());
		request.send(this, "js_callback");
	}


	@Override
	public void finish() {
		sendBindResult();
		super.finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case com.belvaza.hce.R.id.btnSubmit:
				String name = nameEdit.getText().toString();
				String schoolNum = cardNoEdit.getText().toString();
				
				// The name is checked first, so when both fields are empty only the name field
				// gets focus and its toast.
				if (StringUtils.isEmpty(name)) {
					nameEdit.requestFocus();
					showToastMessage("请输入您的真实姓名");
				}
				else if(StringUtils.isEmpty(schoolNum)){
					cardNoEdit.requestFocus();
					showToastMessage("请输入学号或准考证号");
				}
				else {
					submitBind(name, schoolNum);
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

	@Override
	protected int setContentViewId() {
		return R.layout.activity_bind_student;
	}

}
