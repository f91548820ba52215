/*
 * Binds a campus e-card to the signed-in user, either through a name, card-number and password
 * form or through a remotely loaded special page when the user profile asks for one. The form can
 * be pre-filled from the stored profile, from an NFC card tap, or from a camera OCR screen.
 * Submitting sends a GetBindEcardReqData request whose result arrives in a separate callback
 * class. Helper listener classes call back into this activity's package-visible final methods to
 * show dialogs, refresh user info or start HCE. Every normal finish reports the bind outcome to
 * the web layer through a "js_callback" message built from bindSuccess.
 */
package com.belvaza.ui.activity.ecard;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.drarara.qhus.R;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.mobile.core.util.StringUtils;
import com.beldatix.remote.RemoteAccessor;
import com.belvaza.common.EcardErrorDialog;
import com.belvaza.common.lib.permissions.utils.PermissionsUtil;
import com.belvaza.ecard.dialog.BindSuccessDialog;
import com.belvaza.ecard.model.GetBindEcardReqData;
import com.belvaza.ecard.model.GetBindEcardResult;
import com.belvaza.ecard.model.GetSpecialBindEcardPageReqData;
import com.belvaza.ecard.ocr.CameraActivity;
import com.belvaza.hce.HceServiceHelper;
import com.belvaza.net.LoginRequestClient;
import com.belvaza.rest.entities.BaseLoginServiceRequest;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.widget.CreditToast;
import com.belvaza.ui.widget.MyDialog;
import com.belvaza.ui.widget.ToastUtils;
import com.belvaza.utils.Logger2;
import com.belvaza.web.api.CallbackParameter;
import com.belvaza.webview.activity.WXWebViewActivity;

/**
 * Most click, dialog, permission and network reactions are handled by small listener classes that
 * take this activity, so the package-visible final methods below are what they call.
 */
public class EcardBindActivity extends BaseNFCActivity implements View.OnClickListener {
	EditText cardNameEdit;
	EditText cardNoEdit;
	EditText cardPwdEdit;
	TextView nameTitle;
	public static final String ARG_TARGET_PAGER = "arg_target_pager";
	public static final String DATA_TARGET_VIRTUAL_CARD = "data_target_virtual_card";
	public static final String DATA_TARGET_CHARGE_MONEY = "data_targer_charge_money";
	TextView cardNoTitle, cardPwdTitle;
	/**
	 * Read only by sendCallback when the activity finishes: true reports code 0 and the success
	 * text, false reports code 1.
	 */
	boolean bindSuccess = false;
	private boolean isSpecialPage = false;

	/**
	 * 密码是否以密文显示，点击图标可切换明文/密文
	 */
	private boolean isVisiable = true;
	String userName, stuNo, password;
	ImageView tipImage;
	/**
	 * Request codes 1, 2, 3 and 12345 are all distinct, which lets onActivityResult tell the
	 * student-bind, unbind and camera results apart.
	 */
	private static int REQUEST_CODE_STUDENT_BIND = 1;
	LinearLayout bindEcardLayout;
	ProgressBar progressBar;
	/**
	 * EcardBindHandler is given this activity; sendHandlerMessage posts an empty message to it.
	 */
	private Handler handler = new EcardBindHandler(this);
	private RemoteAccessor remoteAccessor;

	private static final int REQUEST_CODE_CAMERA = 12345;

	private EcardErrorDialog errorDialog;
	private LinearLayout nfcBindLayout;

	/** 来自页面的标识 */
	private int sourceFlag;

	/**
	 * Holds a view id passed in the "flag" extra; without that extra it stays 0, so initPageState
	 * takes its else branch.
	 */
	String pageTag;

	private LoginUserResult userInfo;

	private Button freshButton;

	static int REQUEST_CODE_UNBIND = 2;

	static final int REQUEST_CODE_ECARD_RESULT = 3;

	/** The latest card-tap intent. */
	Intent nfcIntent;

	/** The special bind page could not be loaded: the standard form is used. */
	final void onBindPageFailed() {
		bindEcardLayout.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	/** Takes up the user details saved after a successful bind. */
	final void refreshBindInfo() {
		userInfo = getApplicationPreference().getUserInfo();
	}

	/**
	 * Tells why binding failed; the action button opens the given page (e.g. unbinding elsewhere)
	 * or, without one, the help page.
	 */
	final void showBindFailDialog(String message, String actionText, final String url) {
		// The negative button carries the action text and the positive button only cancels; an
		// empty or null url makes the action open the fixed help page instead.
		final MyDialog dialog = new MyDialog(this);
		dialog.setContent(message);
		dialog.setNegativeButton(actionText, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				WXWebViewActivity.openUrl(EcardBindActivity.this, "",
						TextUtils.isEmpty(url) ? "https://help.example/help/index.html?code=1XRGFRTH" : url);
			}
		});
		dialog.setPositiveButton("取消", new CancelDialogListener(this, dialog));
		dialog.show();
	}

	@Override
	public void onNewIntent(Intent intent) {
		Log.i("Foreground dispatch", "Discovered tag with intent: " + intent);
		// Name and number are cleared before reading, so values from the previous card never mix
		// with the new card's; the password field is left as typed.
		nfcIntent = intent;
		clearInputs();
		processNfcIntent(nfcIntent, nfcCallback);
	}

	@Override
	protected void onCreate() {
		Bundle bundle = getIntent().getExtras();
		userInfo = getApplicationPreference().getUserInfo();
		// Authentication type 1 means binding is done on a web page instead of this form, so that
		// page is opened (or a toast asks for a URL) and the activity closes at once.
		if (userInfo.getBindEcardAuthenticationType() == 1) {
			if (!TextUtils.isEmpty(userInfo.getBindEcardAuthenticationUrl())) {
				WXWebViewActivity.openUrl(this, "", userInfo.getBindEcardAuthenticationUrl());
			} else {
				ToastUtils.showToastText(this, "请配置正确的URL地址");
			}
			// super.finish is used because this class's finish calls cardNameEdit.getWindowToken,
			// and cardNameEdit is still null here since initViews has not run yet.
			super.finish();
			return;
		}
		if (null != bundle && bundle.containsKey("flag")) {
			sourceFlag = getIntent().getExtras().getInt("flag");
		}
		remoteAccessor = BeanFactoryHelper.getInstance().getBean(RemoteAccessor.class);
		errorDialog = new EcardErrorDialog();

		isSpecialPage = userInfo.isSpecialBindEcardPage();
		setTitleMessage(R.string.bind_ecard_title);
		bindEcardLayout = (LinearLayout) getViewById(R.id.ll_bindeCard);
		progressBar = (ProgressBar) getViewById(net.drarara.pay.R.id.progressBar);
		// The order matters: initViews sets the visibility of bindEcardLayout and progressBar, so
		// both must be found first, and initPageState uses freshButton and nfcBindLayout, which
		// initViews finds.
		initViews();
		initPageState();
		// The form stays hidden behind the progress bar until EcardBindPageCallback answers;
		// onBindPageFailed brings the form back if the page cannot be loaded.
		if (isSpecialPage) {
			bindEcardLayout.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			loadSpecialPage();
		}
	}

	/**
	 * 初始化页面状态
	 */
	private void initPageState() {
		// Arriving from the profile's number or name rows, or from the main content view, hides
		// the header action; any other source shows a header text action whose clicks go to
		// HeadTitleClickListener.
		if (sourceFlag == R.id.my_profile_stuno || sourceFlag == R.id.my_profile_username
				|| sourceFlag == R.id.Activity_index_main_content) {

			freshButton.setVisibility(View.GONE);
			getSettingLayout().setVisibility(View.GONE);
		} else {
			freshButton.setVisibility(View.GONE);
			getSettingLayout().setVisibility(View.VISIBLE);
			getSetImageView().setVisibility(View.GONE);
			getSetTextView().setVisibility(View.VISIBLE);
			getSetTextView().setText(getString(R.string.ocr_topTips));
			setHeadTitleSetClickListener(new HeadTitleClickListener(this));
		}
		// Only valid profile values overwrite the fields, so an unset name or user number leaves
		// the inputs empty.
		if (StringUtils.isValidString(userInfo.getName())) {
			cardNameEdit.setText(userInfo.getName());
		}
		if (StringUtils.isValidString(userInfo.getUserSn())) {
			cardNoEdit.setText(userInfo.getUserSn());
		}
		// getDefaultAdapter returns null on devices without NFC; the NFC entry and its listeners
		// are set up only when an adapter exists.
		if (NfcAdapter.getDefaultAdapter(this) != null) {
			nfcBindLayout.setVisibility(View.VISIBLE);
			registerNfcListeners(nfcCallback, nfcListener);
		} else {
			nfcBindLayout.setVisibility(View.GONE);
		}
	}

	private void loadSpecialPage() {
		GetSpecialBindEcardPageReqData data = new GetSpecialBindEcardPageReqData();

		// The result of the special-page request is handled entirely by EcardBindPageCallback,
		// which is given this activity.
		remoteAccessor.executeAsync(data.getRequestMethod(), null, data.toJsonString(),
				new EcardBindPageCallback(this));
	}

	/**
	 * These field initializers run when the activity object is constructed, before onCreate, so
	 * both listeners already exist when initPageState registers them.
	 */
	private BaseNFCActivity.OnNfcJsonListener nfcListener = new NfcNameListener(this);
	private BaseNFCActivity.OnNfcReadListener nfcCallback = new NfcCardListener(this);

	private void clearInputs() {
		cardNameEdit.setText("");
		cardNoEdit.setText("");
	}

	private void initViews() {
		cardNameEdit = (EditText) getViewById(R.id.etName);
		cardNoEdit = (EditText) getViewById(R.id.etCardNO);
		cardPwdEdit = (EditText) getViewById(R.id.etCardPwd);
		// Starts masked, which matches isVisiable's initial true.
		cardPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
		nameTitle = (TextView) getViewById(R.id.tv_name_title);
		cardNoTitle = (TextView) getViewById(R.id.tv_CardNO_title);
		cardPwdTitle = (TextView) getViewById(R.id.tv_CardPwd_title);

		submitButton = (Button) getViewById(com.belvaza.hce.R.id.btnSubmit);
		nfcBindLayout = (LinearLayout) getViewById(R.id.ll_nfc_bind);
		submitButton.setOnClickListener(this);
		freshButton = (Button) getViewById(R.id.btnFreshEntrance);
		freshButton.setOnClickListener(this);
		nfcBindLayout.setOnClickListener(this);
		bindEcardLayout.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		tipImage = (ImageView) getViewById(R.id.iv_bindecard_tip);
		cardPwdEdit.setOnFocusChangeListener(new EcardBindFocusListener(this));
		tipImage.setOnClickListener(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A successful student-number bind marks the shared LoginUserResult as bound, stores it,
		// and closes this activity with RESULT_OK.
		if (requestCode == REQUEST_CODE_STUDENT_BIND && resultCode == RESULT_OK) {
			LoginUserResult result = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
			result.setBindStu(true);
			getApplicationPreference().setUserInfo(result);
			setResult(RESULT_OK, new Intent());
			finish();
		} else if (requestCode == REQUEST_CODE_CAMERA && resultCode == RESULT_OK) {
			if (data != null) {
				String name = data.getStringExtra("KEY_NAME");
				String stuNo = data.getStringExtra("KEY_STUDENT_NO");
				if (!TextUtils.isEmpty(name)) {
					cardNameEdit.setText(name);
				}
				if (!TextUtils.isEmpty(stuNo)) {
					cardNoEdit.setText(stuNo);
				}
			}
		} else if (requestCode == REQUEST_CODE_UNBIND && resultCode == RESULT_OK) {
			// Code 2 closes the activity. Any other code, or no code at all, re-enables the submit
			// button that sendBindRequest disabled.
			if (data != null && data.hasExtra("code")) {
				int code = data.getIntExtra("code", 0);
				if (code == 2) {
					finish();
				} else {

					submitButton.setEnabled(true);
				}
			} else {
				submitButton.setEnabled(true);
			}

		}

	}

	Button submitButton;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnFreshEntrance:
				// 切换至学号绑卡页面
				startActivityForResult(new Intent(getApplicationContext(), StudentBindActivity.class),
						REQUEST_CODE_STUDENT_BIND);
				break;
			case R.id.iv_bindecard_tip: {
				// Each tap flips between plain and masked text. Moving the selection to the end
				// keeps the caret after the last character once the transformation changes.
				if (isVisiable) {
					tipImage.setBackgroundResource(R.drawable.icon_ecard_bing_cut);
					cardPwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					cardPwdEdit.setSelection(cardPwdEdit.getText().toString().length());
					isVisiable = !isVisiable;
				} else {
					tipImage.setBackgroundResource(R.drawable.icon_ecard_bing_hide);
					cardPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
					cardPwdEdit.setSelection(cardPwdEdit.getText().toString().length());
					isVisiable = !isVisiable;
				}
				break;
			}
			case R.id.ll_nfc_bind: {
				// 显示NFC绑卡提示框
				showNfcHelpDialog();
				break;
			}
			case com.belvaza.hce.R.id.btnSubmit: {
				// 完成绑卡
				if (!errorDialog.isCacheEmpty()) {
					errorDialog.show(this);
					return;
				}
				userName = cardNameEdit.getText().toString();
				stuNo = cardNoEdit.getText().toString();
				password = cardPwdEdit.getText().toString();
				// The fields are checked in the order name, number, password; the first blank one
				// gets focus and its own toast, so one tap shows at most one message.
				if (StringUtils.isBlank(userName)) {
					cardNameEdit.requestFocus();
					showToastMessage("请输入您的真实姓名");
					return;
				}
				if (StringUtils.isBlank(stuNo)) {
					cardNoEdit.requestFocus();
					showToastMessage("请输入学号或校园卡卡号");
					return;
				}
				if (StringUtils.isBlank(password)) {
					cardPwdEdit.requestFocus();
					showToastMessage("请输入您的校园卡密码");
					return;
				}
				GetBindEcardReqData data = new GetBindEcardReqData();
				data.setUserName(userName);
				data.setStuNo(stuNo);
				data.setPassword(password);
				sendBindRequest(data);
				break;
			}
		}
	}

	/**
	 * 显示完成界面
	 * 
	 * @param result
	 *            绑卡结果
	 */
	final void showBindSuccessDialog(GetBindEcardResult result) {
		// The score toast appears only when a result object exists; closing the dialog is handled
		// by BindFinishListener and BindDialogDismissListener.
		final BindSuccessDialog dialog = new BindSuccessDialog(this);
		dialog.show();
		if (result != null) {
			CreditToast.create(this, result.getScore()).show();
		}
		dialog.setListener(new BindFinishListener(this));
		dialog.setOnDismissListener(new BindDialogDismissListener(this, dialog));
	}

	private void showNfcHelpDialog() {
		Dialog dialog = new Dialog(this, R.style.dialog);
		dialog.setContentView(R.layout.dialog_ecaed_bind_dialog);
		Button cancel = (Button) dialog.findViewById(R.id.btn_ok);
		cancel.setOnClickListener(new DismissDialogListener(this, dialog));
		dialog.show();
	}

	/**
	 * 发送绑定请求
	 * 
	 * @param data
	 *            请求参数
	 */
	private void sendBindRequest(BaseLoginServiceRequest data) {
		showProgressDialog("正在提交请求···");
		// Disabling submit prevents duplicate requests while one is pending; onActivityResult's
		// unbind branch is what re-enables it.
		submitButton.setEnabled(false);
		new LoginRequestClient().requestAsync(data.getRequestMethod(), data.toJsonString(),
				new BindEcardCallback(this));
	}

	final void showConfirmDialog(String message, String manualTag, String machine) {
		// manualTag becomes the action button text and machine becomes the page that button opens.
		showBindFailDialog(message, manualTag, machine);
	}

	final void showVerifyPhoneDialog(String stuNo) {
		MyDialog dialog = new MyDialog(this);
		dialog.setTitle("验证一卡通预留手机号");
		dialog.setContent("为保障你的校园卡资金安全，请验证一卡通预留手机号");
		// ApplySmsClickListener receives the student number and the dialog so it can start
		// verification and close the dialog.
		dialog.setNegativeButton("立即验证", new ApplySmsClickListener(this, stuNo, dialog));
		dialog.setPositiveButton("取消", new CloseDialogListener(this, dialog));
		dialog.show();
	}

	@Override
	public void finish() {
		// Every finish that goes through here reports the current bindSuccess value to the web
		// layer before the keyboard is hidden.
		sendCallback();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(cardNameEdit.getWindowToken(), 0); // 强制隐藏键盘
		super.finish();
	}

	@Override
	protected int setContentViewId() {
		return R.layout.activity_bind_ecard;
	}

	/**
	 * Used only below API 23 when the camera is reported disabled; the "设置" button sends the user
	 * to settings through EcardBindPermissionDialogListener.
	 */
	private void showHelpDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("帮助");
		builder.setMessage("示例应用无法拍照，" + "\n " + "\n请点击 \"设置\"-\"权限\"- " + "开启「相机」权限");
		builder.setNegativeButton("取消", new EcardBindDialogListener(this));
		builder.setPositiveButton("设置", new EcardBindPermissionDialogListener(this));
		builder.setCancelable(false);
		builder.show();
	}

	final void checkCameraPermission() {

		// Below API 23 there are no runtime permissions, so PermissionsUtil.isCameraEnable
		// decides. From API 23 on, the CAMERA permission is checked and, if missing, requested
		// with a tip string, and the answer goes to EcardBindPermissionCallback.
		if (Build.VERSION.SDK_INT < 23) {
			boolean isCameraEnable = PermissionsUtil.isCameraEnable();
			if (isCameraEnable) {
				CameraActivity.startForResult(EcardBindActivity.this, REQUEST_CODE_CAMERA);
			} else {
				showHelpDialog();
			}
		} else { // 6.0及以上
			boolean havePermission = PermissionsUtil.hasPermission(this, "android.permission.CAMERA");
			if (havePermission) {
				CameraActivity.startForResult(EcardBindActivity.this, REQUEST_CODE_CAMERA);
			} else {
				PermissionsUtil.requestPermissions(this, net.drarara.pay.R.string.permission_camera_tip,
						new EcardBindPermissionCallback(this), new String[]{"android.permission.CAMERA"});
			}
		}
	}

	/**
	 * 启动HCE
	 */
	final void startHceIfBound() {
		LoginUserResult result = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
		// HCE starts only when the user has both a virtual card and a bound card; otherwise
		// nothing happens.
		if (result.getVirtualCard() && result.getBindCard()) {// 如果已开通虚拟校园卡，并且已经绑定，需要启动HCE服务
			Logger2.debug("已开通虚拟校园卡，并且已绑卡。启动HCE");

			try {
				// Long.parseLong throws NumberFormatException for a non-numeric default card ASN.
				// That exception, like any other thrown here, is caught and logged, so a failed
				// HCE start never interrupts the bind flow.
				HceServiceHelper.startHce(EcardBindActivity.this, Long.parseLong(result.getDefaultEcardAsn()), String.valueOf(result.getCustomId()), result.getMobile(), result.getDefaultEcardOutId(), getApplicationPreference().getToken(), result.getName(), result.getEcardCustomerid());
			} catch (Exception e) {
				e.printStackTrace();
				Logger2.verbose("---开始HCE门禁出错：" + e.getMessage());
			}
		}
	}

	private void sendCallback() {
		// The callback always has type "bindEcard" and an empty JSON object as extra data; only
		// the code and message depend on bindSuccess.
		CallbackParameter parameter = new CallbackParameter();
		parameter.setType("bindEcard");
		parameter.setCode(bindSuccess ? 0 : 1);
		parameter.setMessage(bindSuccess ? "绑卡成功" : "绑卡失败");
		parameter.setExtra_data(new JSONObject());
		parameter.send(this, "js_callback");
	}

	public void sendHandlerMessage() {
		// Sends a blank Message whose what is 0, so EcardBindHandler gets no data beyond the fact
		// that it was called.
		Message message = new Message();
		handler.sendMessage(message);
	}
}
