/*
 * Runs the account and password login screen. initViews attaches this activity as the click
 * listener for the login button, the SMS link, the clear and show-password controls and the
 * third-party views, and onClick routes each tap. The login button hides the keyboard and calls
 * validateAndLogin, which needs a non-blank account and password before doLogin sends a type "1"
 * LoginReqData through requestRemoteText to a LoginCallback. showConfigDialog builds the network
 * dialog once, refills it from ApplicationPreference on each call, and hands saving, cancelling
 * and spinner choice to listener classes that receive this activity. onCreate must run initViews
 * before it fills the account field with the stored login name.
 */
package com.belvaza.ui.activity;

import android.os.Handler;
import android.text.Selection;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.mobile.core.util.StringUtils;
import com.belvaza.rest.entities.login.LoginReqData;
import com.belvaza.social.auth.XiaomiAuth;
import com.belvaza.ui.common.AppBaseActivity;
import com.belvaza.ui.widget.MyDialog;
import com.belvaza.utils.BehaviorAnalysisUtil;

/**
 * 登录界面
 */
public class LoginActivityNew extends AppBaseActivity implements View.OnClickListener
{
    /**
     * Both fields are null until initViews assigns them. validateAndLogin reads both, and the
     * clear-account control empties both.
     */
    private EditText accountEdit, passwordEdit;

    // 清理账户
    LinearLayout clearAccountLayout;

    // 显示密码
    private LinearLayout showPasswordLayout;

    // 登录按钮
    private Button loginButton;

    // 短信登录
    private TextView messageLoginView;

    // 显示密码的标识
    private boolean passwordVisible;

    // 显示密码的指示图标
    private ImageView showPasswordIcon;

    // 弹出的设置对话框
    MyDialog configDialog;

    // 对话框中的自定义视图
    private View configView;

    // ip:port用来配置
    private TextView ipPortView;

    //////第三方登录的按钮////////////////
    private TextView qqLoginView;

    private TextView wxLoginView;

    /**
     * Assigned only in initViews when isMiui returns true, so it stays null on other devices.
     */
    private TextView xiaomiLoginView;

    private TextView sinaLoginView;

    @Override
    protected int setContentViewId()
    {
        return R.layout.activity_login_comman;
    }

    Handler handler = new LoginMessageHandler(this);

    final void handleAccountText(String accountTxt)
    {
    }

    /**
     * 显示配置网络的对话框
     */
    final void showConfigDialog()
    {
        // The dialog and its inflated view are built only on the first call and reused after that,
        // so configView is non-null for every findViewById below.
        if (configDialog == null)
        {
            configDialog = new MyDialog(LoginActivityNew.this);
            configView = LayoutInflater.from(LoginActivityNew.this).inflate(R.layout.layout_config_network, null);
            configDialog.setCustomView(configView);
            configDialog.setTitle("配置网络");
        }

        EditText ipEdit = (EditText) configView.findViewById(R.id.config_netWork_ip);
        EditText portEdit = (EditText) configView.findViewById(R.id.config_netWork_port);
        CheckBox isRemoteCheckBox = (CheckBox) configView.findViewById(R.id.isRemoteService);

        // The fields are refilled from preferences on each show, but only when remote is available
        // with a non-empty ip and a port above 0. For example, ip "" with port 8080 fills neither
        // edit. Because the view is reused, the edits then keep the text from an earlier showing.
        ApplicationPreference ap = BeanFactoryHelper.getInstance().getBean(ApplicationPreference.class);
        if (ap.isRemoteAvailable())
        {
            isRemoteCheckBox.setChecked(true);
            String ip = ap.getRemoteIp();
            int port = ap.getRemotePort();
            if (!TextUtils.isEmpty(ip) && (port > 0))
            {
                ipEdit.setText(ip);
                portEdit.setText(String.valueOf(port));
            }
        }

        configDialog.setDividerLineVisible(true);
        // The positive button is labelled cancel and the negative one confirm. The save listener
        // receives the checkbox, both edits and the preference object, so it can act on what was
        // entered.
        configDialog.setPositiveButton("取消", new LoginDialogDismissListener(this));
        LoginServerSettingSaveListener saveListener = new LoginServerSettingSaveListener(this, isRemoteCheckBox, ipEdit,
                portEdit, ap);
        configDialog.setNegativeButton("确定", saveListener);

        // Restores the spinner: a checked box and a saved position of 0 or more selects that item,
        // so a saved 2 selects item 2. A saved -1, or an unchecked box, selects item 0.
        Spinner spinner = (Spinner) configView.findViewById(R.id.spinner);
        if (isRemoteCheckBox.isChecked())
        {
            if (ap.getRemoteIpPosition() >= 0)
            {
                spinner.setSelection(ap.getRemoteIpPosition());
            }
            else
            {
                spinner.setSelection(0, true);
            }
        }
        else
        {
            spinner.setSelection(0, true);
        }

        spinner.setOnItemSelectedListener(new LoginUrlSelectedListener(this, ipEdit, ap));
        configDialog.show();
    }

    /**
     * 初始化各视图控件
     */
    private void initViews()
    {
        // Every lookup here needs the layout from setContentViewId to be in place already.
        accountEdit = (EditText) getViewById(R.id.Activity_login_edit_account);
        passwordEdit = (EditText) getViewById(R.id.Activity_login_edit_password);

        clearAccountLayout = (LinearLayout) getViewById(R.id.Activity_login_linea_cleanAccount);
        showPasswordLayout = (LinearLayout) getViewById(R.id.Activity_login_linea_sawpassword);

        loginButton = (Button) getViewById(R.id.Activity_login_btn_login);
        messageLoginView = (TextView) getViewById(R.id.Activity_login_message_login);
        ipPortView = (TextView) getViewById(R.id.Activity_config_ip_port);

        loginButton.setOnClickListener(this);
        messageLoginView.setOnClickListener(this);

        clearAccountLayout.setOnClickListener(this);
        showPasswordLayout.setOnClickListener(this);
        accountEdit.addTextChangedListener(new AccountTextWatcher(this));

        // 显示密码的图标
        showPasswordIcon = (ImageView) getViewById(R.id.btnSawPassword);
        
        //根据isTest的值设定Ip与端口号显示与否
        if (!TextUtils.isEmpty(getResources().getString(R.string.isTest))
        		&& getResources().getString(R.string.isTest).equals("true")) {
        	// The ip:port view is made visible only when the isTest string resource is exactly
        	// "true". An empty or any other value leaves it at the visibility set by the layout.
        	ipPortView.setVisibility(View.VISIBLE);	
        }

        // Taps on the ip:port view go to LoginSubmitListener, not to onClick, which has no case
        // for that id.
        LoginSubmitListener listener = new LoginSubmitListener(this);
        ipPortView.setOnClickListener(listener);
        
        // QQ，微信，微博，小米第三方登录
        this.qqLoginView = (TextView) getViewById(R.id.login_thirdLogin_QQ);
        this.wxLoginView = (TextView) getViewById(R.id.login_thirdLogin_WX);
        this.sinaLoginView = (TextView) getViewById(R.id.login_thirdLogin_Sina);
        // The extra login view is looked up, shown and wired only when isMiui returns true.
        // Elsewhere its visibility in the layout is left as it is.
        if (XiaomiAuth.isMiui())
        {
        	xiaomiLoginView = (TextView) getViewById(R.id.login_thirdLogin_XM);
        	xiaomiLoginView.setVisibility(View.VISIBLE);
        	xiaomiLoginView.setOnClickListener(this);
		}
        
        this.sinaLoginView.setOnClickListener(this);
        this.qqLoginView.setOnClickListener(this);
        this.wxLoginView.setOnClickListener( this);
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    /**
     * 正式登录的调用
     * @param username 用户名
     * @param password 密码明文
     */
    protected void doLogin(String username, String password, boolean flag1, boolean flag2)
    {
        // Type "1" goes with a password here. The SMS flow sends type "2" with a code instead.
        LoginReqData requestData = new LoginReqData();
        requestData.setType("1");
        requestData.setUserName(username);
        requestData.setPassword(password);
        
        // The response is handled by LoginCallback, which is given the username. This method shows
        // no UI itself.
        requestRemoteText(requestData, this, new LoginCallback(this, username));
    }

    @Override
    public void onClick(View v)
    {
        // The four third-party cases only record a tracking event with a fixed label. No login
        // request starts from them.
        switch (v.getId())
        {
            case R.id.Activity_login_message_login:
                openActivity(MessageChoosePhoneActivity.class);
                break;
            case R.id.login_thirdLogin_QQ:
            	BehaviorAnalysisUtil.trackThirdLogin(this, "QQ");
                break;
            case R.id.login_thirdLogin_WX:
            	BehaviorAnalysisUtil.trackThirdLogin(this, "WEIXIN");
                break;
            case R.id.login_thirdLogin_Sina:
            	BehaviorAnalysisUtil.trackThirdLogin(this, "SINA");
                break;
            case R.id.login_thirdLogin_XM:
            	BehaviorAnalysisUtil.trackThirdLogin(this, "XIAOMI");
            	break;
            case R.id.Activity_login_linea_cleanAccount:
            {
                // Clears the password as well as the account, then returns focus to the account
                // field.
                accountEdit.setText("");
                passwordEdit.setText("");
                accountEdit.requestFocus();
            }
                break;

            case R.id.Activity_login_linea_sawpassword:
            {
                if (!passwordVisible)
                {
                    // 145 is the input type used for the visible state and 129 for the hidden one.
                    // passwordVisible and the icon change with it, so the next tap flips back.
                    passwordEdit.setInputType(145);
                    passwordVisible = true;
                    showPasswordIcon.setImageResource(R.drawable.icon_input_see_light);
                }
                else
                {
                    passwordEdit.setInputType(129);
                    passwordVisible = false;
                    showPasswordIcon.setImageResource(R.drawable.icon_input_see_dark);
                }
                // Puts the cursor at the end of the password after each toggle.
                Selection.setSelection(passwordEdit.getEditableText(), passwordEdit.getEditableText().length());
            }
                break;
            case R.id.Activity_login_btn_login:
            {
                // 当点击登录按钮时不显示键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(passwordEdit.getWindowToken(), 0);//强制隐藏键盘
                validateAndLogin();

            }
                break;
            default:
                break;
        }
    }

    /**
     * 验证和登录
     */
    private void validateAndLogin()
    {

        // The blank checks run on the untrimmed text, and doLogin gets the trimmed text. So " bob
        // " passes the check and is sent as "bob".
        if (StringUtils.isBlank(accountEdit.getText().toString()))
        {
            accountEdit.requestFocus();
            showToastMessage("请输入登录帐号");
            return;
        }

        if (StringUtils.isBlank(passwordEdit.getText().toString()))
        {
            passwordEdit.requestFocus();
            showToastMessage("请输入登录密码");
            return;
        }

        doLogin(accountEdit.getText().toString().trim(), passwordEdit.getText().toString().trim(), true, true);
    }

    @Override
    protected void onCreate()
    {
        setTitleMessage(getString(R.string.regist_login));
        initViews();
        // Must come after initViews, which assigns accountEdit.
        accountEdit.setText(getApplicationPreference().getLoginName());
    }
}
