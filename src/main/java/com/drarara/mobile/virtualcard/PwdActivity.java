/*
 * Password screen that checks a six-digit payment password and then opens the virtual card. Digits
 * come from CustomNumberKeyboardView through setEditTextValue. On the sixth digit, with the
 * network up, checkPwd sends request S01006, and MyS01006Callback then either opens the card via
 * doOpenVirtualCard, retries through MyHandler, or shows an error. doOpenVirtualCard sends S06002
 * with PwdOpenCardCallback, which calls openHceService and finishes with RESULT_OK on success.
 * User details come from the UserInfoVo passed as an intent extra in onCreate.
 */
package com.drarara.mobile.virtualcard;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ImageButton;

import cn.drarara.hce.util.HceCoreUtil;
import cn.drarara.hce.util.DrararaVirtualCardHelper;
import cn.drarara.hce.util.StringUtils;
import cn.drarara.hce.util.network.res.belvaza.ResS01006;
import cn.drarara.hce.util.task.belvaza.S01006Callback;
import cn.drarara.hce.vo.UserInfoVo;

import com.drarara.mobile.virtualcard.base.HceBaseActivity;
import com.drarara.mobile.virtualcard.utils.DeviceUtil;
import com.drarara.mobile.virtualcard.widget.CustomNumberKeyboardView;
import com.belvaza.ui.widget.PasswordInputView;

import java.io.Serializable;
import java.lang.ref.WeakReference;

public class PwdActivity extends HceBaseActivity implements CustomNumberKeyboardView.OnKeyboardClickListener {

    protected static final String TAG = PwdActivity.class.getSimpleName() + "_virtual_card";
    private ImageButton btnBarBack;
    private PasswordInputView inputViewPassword;
    private CustomNumberKeyboardView numberKeyboardView;

    /**
     * count is the retry number carried into MyS01006Callback, and first attempts pass 0. The
     * progress dialog is only shown while the activity is not finishing.
     */
    private void checkPwd(String strPwd, int count) {
        if (!isFinishing()) {
            updateProgressDialog("处理中请稍后...");
        }
        UserInfoVo mUserInfo = getUserInfo();
        long asn = mUserInfo.getAsn();
        String customerCode = mUserInfo.getCustomerCode();
        String unitCode = mUserInfo.getUnitCode();
        String mobile = mUserInfo.getMobile();
        String sessionId = mUserInfo.getSessionId();
        String customerid = mUserInfo.getCustomerid();
        String customerName = mUserInfo.getCustomerName();
        //校验交易密码
        HceCoreUtil.asynS01006(PwdActivity.this, customerCode, customerName, unitCode,
            mobile, asn, sessionId, customerid, strPwd, 1,
            new MyS01006Callback(count));
    }

    /**
     * Called only after S01006 returns 0; the progress dialog stays up until PwdOpenCardCallback
     * closes it.
     */
    private void doOpenVirtualCard() {
        updateProgressDialog("处理中请稍后...");
        UserInfoVo mUserInfo = getUserInfo();
        long asn = mUserInfo.getAsn();
        String userName = mUserInfo.getUserName();
        String customerCode = mUserInfo.getCustomerCode();
        String unitCode = mUserInfo.getUnitCode();
        String mobile = mUserInfo.getMobile();
        String sessionId = mUserInfo.getSessionId();
        String outId = mUserInfo.getOutId();
        String customerid = mUserInfo.getCustomerid();
        String customerName = mUserInfo.getCustomerName();
        HceCoreUtil.asynS06002(PwdActivity.this, customerCode, customerName, unitCode,
            mobile, asn, sessionId, customerid, 1, userName, outId, new PwdOpenCardCallback(PwdActivity.this));
    }

    /**
     * Starts the HCE service with the cached user's session and identity fields; it is
     * package-private so PwdOpenCardCallback can call it once the card is opened.
     */
    final void openHceService() {
        UserInfoVo mUserInfo = getUserInfo();
        long asn = mUserInfo.getAsn();
        String userName = mUserInfo.getUserName();
        String outId = mUserInfo.getOutId();
        String customerCode = mUserInfo.getCustomerCode();
        String customerName = mUserInfo.getCustomerName();
        String customerid = mUserInfo.getCustomerid();
        mUserInfo.getUnitCode();
        String mobile = mUserInfo.getMobile();
        DrararaVirtualCardHelper.startHCEService(PwdActivity.this, mUserInfo.getSessionId(), asn, mobile,
            userName, outId, customerid, customerCode, customerName);
    }

    private void clearEditTextValue() {
        inputViewPassword.setText("");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        btnBarBack = (ImageButton) findViewById(R.id.btnBarBack);
        btnBarBack.setImageResource(R.drawable.sdk_virtual_card_image_head_back_black);
        btnBarBack.setOnClickListener(new PwdBackListener(this));

        inputViewPassword = (PasswordInputView) findViewById(R.id.inputViewPassword);
        // Input type 0 (TYPE_NULL) keeps the system keyboard from appearing, so digits arrive only
        // through the custom keyboard.
        inputViewPassword.setInputType(0);

        numberKeyboardView = (CustomNumberKeyboardView) findViewById(R.id.viewKeyboard);
        numberKeyboardView.setOnKeyboardClickListener(this);

        // init params
        Intent intent = getIntent();
        if (intent != null) {
            // Later requests all read getUserInfo(), so the launching intent is expected to carry
            // this extra.
            Serializable userObjectInfo = intent.getSerializableExtra("KEY_PARAM_USER_INFO");
            setUserInfo((UserInfoVo) userObjectInfo);
        }
    }

    @Override
    protected int getParentContainerLayoutId() {
        return R.layout.sdk_virtal_card_activity_pwd;
    }

    @Override
    public void setEditTextValue(CharSequence inputChar) {
        // Appends the pressed key, then rereads the field so the length check sees what the view
        // actually holds.
        String pwd = inputViewPassword.getText().toString();
        inputViewPassword.setText(pwd + inputChar.toString());

        pwd = inputViewPassword.getText().toString();

        // Only the sixth character triggers a check; without network the settings dialog is shown
        // and the field cleared so the user types again.
        if (pwd.length() == 6) {
            //网络环境检测
            if (!DeviceUtil.checkNetWorkStatus(PwdActivity.this)) {
                if (!isFinishing()) {
                    showSetNetworkDialog();
                }
                clearEditTextValue();
            } else {
                checkPwd(pwd, 0);
            }
        }


    }

    @Override
    public void removeEditTextValue() {
        String pwd = inputViewPassword.getText().toString();
        // Only a non-blank value loses its last character; otherwise the text is written back
        // unchanged.
        if (!StringUtils.isBlank(pwd)) {
            pwd = pwd.substring(0, pwd.length() - 1);
        }
        inputViewPassword.setText(pwd);
    }

    /**
     * Static handler that holds the activity weakly, so pending messages do not keep a finished
     * activity alive. Message 7 carries the previous retry count as an Integer and re-sends the
     * password still in the field, e.g. obj 1 calls checkPwd with count 2. Nothing is sent if the
     * field no longer holds six characters.
     */
    static class MyHandler extends Handler {
        WeakReference<PwdActivity> mObject;

        MyHandler(PwdActivity activity) {
            mObject = new WeakReference<PwdActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PwdActivity mActivity = mObject.get();
            switch (msg.what) {
                case 7:  // 校验交易密码
                    String pwd = mActivity.inputViewPassword.getText().toString();
                    if (pwd.length() == 6) {
                        //网络环境检测
                        if (!DeviceUtil.checkNetWorkStatus(mActivity)) {
                            mActivity.showSetNetworkDialog();
                            mActivity.clearEditTextValue();
                        } else {
                            mActivity.checkPwd(pwd, ((Integer) msg.obj) + 1);
                        }
                    }
                    break;
            }

        }
    }

    /**
     * Created with the no-argument Handler constructor during instance initialisation, so it binds
     * to the looper of the thread that creates the activity.
     */
    Handler handler = new MyHandler(this);


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }


    /**
     * 交易密码校验回调
     */
    class MyS01006Callback implements S01006Callback {

        /**
         * Retry number of this request, compared against 2 when the server answers 10007.
         */
        private int retryCount;

        public MyS01006Callback(int count) {
            retryCount = count;
        }

        @Override
        public void onCancelled() {
            if (!isFinishing()) {
                closeProgressDialog();
            }
        }

        @Override
        public void onPostExecute(ResS01006 result) {
            Log.i(TAG, "####S01006请求成功 ResultCode：" + result.getResultCode());
            switch (result.getResultCode()) {
                // Success: the dialog stays open and the card-opening request follows.
                case 0:
                    doOpenVirtualCard();
                    break;
                case 10007: // 多次重试
                    // Retries happen for counts 0, 1 and 2, so at most four requests go out
                    // (counts 0 through 3), and a fourth 10007 shows the network error.
                    if (retryCount > 2) {
                        if (!isFinishing()) {
                            closeProgressDialog();
                        }
                        clearEditTextValue();
                        if (!isFinishing()) {
                            showErrorToHelperDialog("无法连接到学校网络，请稍后重试");
                        }
                    } else {
                        // The retry goes through the handler rather than a direct call, and the
                        // dialog stays open across attempts.
                        Message msg = handler.obtainMessage(7, retryCount);
                        handler.sendMessage(msg);
                    }
                    break;
                // Any other code ends the attempt: the dialog is closed, the field cleared and the
                // server message shown.
                default:
                    if (!isFinishing()) {
                        closeProgressDialog();
                    }
                    clearEditTextValue();
                    if (!isFinishing()) {
                        showErrorToHelperDialog(result.getResultMessage());
                    }
                    break;
            }
        }

    }
}
