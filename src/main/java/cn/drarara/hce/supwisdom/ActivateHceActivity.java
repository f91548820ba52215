/*
 * Activation screen: it reads a UserInfoVo from the launching intent and finishes with a toast if
 * that fails. It collects a six-digit password through a custom number keyboard while the system
 * keyboard is disabled. When the sixth digit is entered, it starts the asynchronous activation
 * call. On retcode 0 it caches the user info locally and opens MainActivity; otherwise it shows
 * the server message under the input. userInfo is saved to and restored from instance state under
 * the same key as the intent extra.
 */
package cn.drarara.hce.supwisdom;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import cn.drarara.hce.supwisdom.base.HceBaseActivity;
import cn.drarara.hce.supwisdom.util.PreferUtilSW;
import cn.drarara.hce.supwisdom.widget.CustomNumberKeyboardView;
import cn.drarara.hce.supwisdom.widget.PasswordInputView;
import cn.drarara.hce.supwisdom.widget.dialog.ConsumerPasswordDialog;
import cn.drarara.hce.supwisdom.widget.dialog.TermsOfAgreementDialog;
import cn.drarara.hce.util.HceCoreUtil;
import cn.drarara.hce.util.StringUtils;
import cn.drarara.hce.util.network.res.supwisdom.ResSupwisdomActivate;
import cn.drarara.hce.util.task.supwisdom.SupwisdomActivateCallback;
import cn.drarara.hce.vo.UserInfoVo;

/**
 * 激活HCE
 */
public class ActivateHceActivity extends HceBaseActivity implements CustomNumberKeyboardView.OnKeyboardClickListener {
	
	/**
	 * Null until initData or onRestoreInstanceState fills it; setEditTextValue dereferences it
	 * when building the activation request.
	 */
	UserInfoVo userInfo;
	private PasswordInputView inputViewPassword;
	private TextView tvErrorPrompt;
	private CustomNumberKeyboardView numberKeyboardView;
	
	private TermsOfAgreementDialog termsOfAgreementDialog;//用户授权协议对话框
	ConsumerPasswordDialog consumerPasswordDialog;//消费密码对话框
	
	private void clearEditTextValue()
	{
		inputViewPassword.setText("");		
	}
	
	private void initData() 
	{
		setTitle("" + "开启" + getString(R.string.hce_string_supwisdom_tab_qrcode));
		Intent intent = getIntent();
		// A missing extra and an extra that cannot be read both end in a toast and finish(), with
		// different messages, so the two causes can be told apart.
		if (intent != null && intent.hasExtra("KEY_PARAM_USER_INFO")) 
		{
			try
			{
				userInfo = (UserInfoVo) intent.getSerializableExtra("KEY_PARAM_USER_INFO");
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
			
			// Reached when reading or casting the extra threw, or when the extra held null.
			if (userInfo == null) 
			{
				showToast("未取到必要参数，可能您启动参数设置有误！");
				finish();
				return;
			}
		} 
		else 
		{
			showToast("未取到必要参数，可能您启动方式不对！");
			finish();
			return;
		}
	}
	
	final void setErrorPrompt(final String msg)
	{
		// A blank message hides the prompt with INVISIBLE rather than GONE, so the layout keeps
		// its space.
		if (StringUtils.isBlank(msg)) 
		{
			tvErrorPrompt.setText("");
			tvErrorPrompt.setVisibility(View.INVISIBLE);
		}
		else
		{
			tvErrorPrompt.setText(msg);
			tvErrorPrompt.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 显示消费密码的对话框
	 */
	private void showConsumerPasswordDialog()
	{
		// Created and given its listener on the first call only; later calls reuse the same
		// dialog.
		if (consumerPasswordDialog == null) 
		{
			consumerPasswordDialog = ConsumerPasswordDialog.createDialog(this);
			consumerPasswordDialog.setOnInputCompleteListener(new ConsumerPasswordDialog.OnInputCompleteListener() 
			{
				@Override
				public void inputComplete(String password) 
				{
					showSnackToast(password);
					consumerPasswordDialog.dismiss();
				}
			});
		}
		
		consumerPasswordDialog.show();
	}
	
	@Override
	protected int getContentViewLayoutId() 
	{
		return R.layout.hce_layout_supwisdom_activity_openhce;
	}
	
	@Override
	protected void initView() 
	{
		super.initView();
		
		tvErrorPrompt = (TextView) findViewById(R.id.tvErrorPrompt);
		inputViewPassword = (PasswordInputView) findViewById(R.id.hce_inputViewPassword);
		// TYPE_NULL keeps the system keyboard from opening, so digits arrive only through the
		// custom keyboard callbacks below.
		inputViewPassword.setInputType(InputType.TYPE_NULL);
		numberKeyboardView = (CustomNumberKeyboardView) findViewById(R.id.viewKeyboard);
		numberKeyboardView.setOnKeyboardClickListener(this);
		
		// Runs after the views are bound; if it calls finish(), initView still returns normally.
		initData();
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) 
	{
		super.onRestoreInstanceState(savedInstanceState);
		// A saved copy replaces whatever initData read from the intent.
		if (savedInstanceState.containsKey("KEY_PARAM_USER_INFO")) 
		{
			userInfo = (UserInfoVo) savedInstanceState.getSerializable("KEY_PARAM_USER_INFO");
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) 
	{
		super.onSaveInstanceState(outState);
		if (userInfo != null) 
		{
			outState.putSerializable("KEY_PARAM_USER_INFO", userInfo);
		}
	}

	@Override
	public void removeEditTextValue() 
	{
		String oldValue = inputViewPassword.getText().toString();
		// Blank text is left unchanged, so a backspace on an empty field does nothing; otherwise
		// the last character is dropped, e.g. "123" becomes "12".
		if (!StringUtils.isBlank(oldValue)) 
		{
			oldValue = oldValue.substring(0, oldValue.length() - 1);
		}		
		inputViewPassword.setText(oldValue);		
	}

	@Override
	public void setEditTextValue(CharSequence cs) 
	{
		// Appends the pressed key to the current text; the length check below re-reads the text
		// from the view after setText.
		String keyCode = inputViewPassword.getText().toString();
		keyCode += cs.toString();
		inputViewPassword.setText(keyCode);
		String pass = inputViewPassword.getText().toString();
		// Activation starts only when the length is exactly 6, e.g. pressing 6 after "12345" gives
		// "123456" and sends that as the password.
		if (pass.length() == 6) 
		{
			// The progress dialog shown here is closed in both onPostExecute and onCancelled.
			updateCustomProgressDialog("正在激活，请勿退出...", false);
			HceCoreUtil.asynSupwisdomActivate(this, userInfo.getCustomerCode(), userInfo.getCustomerName(), userInfo.getMobile(), userInfo.getSessionId(), userInfo.getOutId(), pass,
					new SupwisdomActivateCallback() 
					{							
						@Override
						public void onPostExecute(ResSupwisdomActivate resData) 
						{							
							closeProgressDialog();
							// On a non-zero retcode the user stays on this screen with the server
							// message shown, and the entered digits remain in the field.
							if (resData.getRetcode() != 0) 
							{
								setErrorPrompt(resData.getRetmsg());
								return;
							}
							
							//保存到本地
							PreferUtilSW preferUtilSW = new PreferUtilSW(ActivateHceActivity.this);
							// The cache is keyed by customer code and outId.
							preferUtilSW.saveHceSupwisdomUserInfoCache(userInfo.getCustomerCode(), userInfo.getOutId(), userInfo);//缓存用户信息

							Intent intent = new Intent(ActivateHceActivity.this, MainActivity.class);
							intent.putExtra("KEY_PARAM_USER_INFO", userInfo);
							// MainActivity receives the activation's active flag, and finish()
							// then removes this screen from the back stack.
							intent.putExtra("KEY_PARAM_HCE_SUPPORT", resData.isActive());
							startActivity(intent);
							finish();
						}
						
						@Override
						public void onCancelled() 
						{
							closeProgressDialog();
						}
					}
			);
		}
	}
}
