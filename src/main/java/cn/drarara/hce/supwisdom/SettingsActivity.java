/*
 * Shows and edits two payment settings: whether HceCoreUtil reports this app as the default
 * service for the payment category, and a small-amount password-free flag with its limit that
 * async tasks fetch and change. initView wires the controls and calls initData, which loads the
 * current flag and limit. Until that load succeeds, the free-password controls stay disabled. The
 * loaded status is cached in resSupwisdomCardPwdPayStatus: the toggle and amount handlers read it,
 * and supwisdomCardPwdPaySwitch updates it after each confirmed change. Limits are in hundredths
 * of a yuan and shown in yuan. User info and the cached status are saved to and restored from the
 * instance-state bundle.
 */
package cn.drarara.hce.supwisdom;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import java.util.Locale;

import cn.drarara.hce.supwisdom.base.HceBaseActivity;
import cn.drarara.hce.supwisdom.widget.dialog.ConsumerPasswordDialog;
import cn.drarara.hce.supwisdom.widget.dialog.CustomMoneyDialog;
import cn.drarara.hce.util.HceCoreUtil;
import cn.drarara.hce.util.StringUtils;
import cn.drarara.hce.util.network.res.supwisdom.ResSupwisdomCardPwdPayStatus;
import cn.drarara.hce.util.task.supwisdom.SupwisdomCardPwdPayStatusCallback;
import cn.drarara.hce.util.task.supwisdom.SupwisdomCardPwdPayStatusTask;
import cn.drarara.hce.util.task.supwisdom.SupwisdomCardPwdPaySwitchTask;
import cn.drarara.hce.vo.UserInfoVo;

public class SettingsActivity extends HceBaseActivity {
    ImageButton ibtnDefaultServiceForCategoryToggle;
    ImageButton ibtnSmallFreePasswordToggle;
    Button btnFreePasswordMoney;
    ConsumerPasswordDialog consumerPasswordDialog;

    private SupwisdomCardPwdPaySwitchTask supwisdomCardPwdPaySwitchTask;
    private SupwisdomCardPwdPayStatusTask supwisdomCardPwdPayStatusTask;
    private CustomMoneyDialog moneyDialog;
    private UserInfoVo userInfo;
    /**
     * Status from the last successful load or switch. It is null until initData succeeds, which is
     * why both free-password controls start disabled and their click handlers can read it
     * directly.
     */
    ResSupwisdomCardPwdPayStatus resSupwisdomCardPwdPayStatus;


    /**
     * Bundle key for saving the cached status across recreation; user info uses the same key as
     * the launching intent extra.
     */
    private static final String KEY_EXTRA_CARDPWDPAYSTATUS = "key_extra_cardpwdpaystatus";

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.hce_layout_supwisdom_activity_settings;
    }

    @Override
    protected void initView() {
        super.initView();
        btnFreePasswordMoney = (Button) findViewById(R.id.btnFreePasswordMoney);
        // Stays disabled with a placeholder amount until the status load enables it.
        btnFreePasswordMoney.setEnabled(false);
        btnFreePasswordMoney.setText("--元");
        btnFreePasswordMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The limit can only be edited while the flag is "on"; with the flag off the click
                // does nothing.
                if ("on".equals(resSupwisdomCardPwdPayStatus.getFlag())) {
                    showMoneyDialog();
                }
            }
        });
        // 开启or关闭
        ibtnSmallFreePasswordToggle = (ImageButton) findViewById(R.id.ibtnSmallFreePasswordToggle);
        ibtnSmallFreePasswordToggle.setEnabled(false);
        ibtnSmallFreePasswordToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests the opposite of the cached flag. Because a blank flag is stored as
                // "off", any value other than "on" leads to a request for "on".
                String nextFlag = "off";
                if ("on".equals(resSupwisdomCardPwdPayStatus.getFlag())) {
                    // open
                    nextFlag = "off";
                } else {
                    // off
                    nextFlag = "on";
                }
                if (nextFlag.equals("off")) {
                    updateCustomProgressDialog("正在关闭小额免密设置...", false);
                } else {
                    updateCustomProgressDialog("正在开启小额免密设置...", false);
                }
                // The current limit is sent unchanged, so only the flag changes. The progress
                // dialog opened above is closed by either switch callback.
                supwisdomCardPwdPaySwitch(nextFlag, resSupwisdomCardPwdPayStatus.getLimitamount());
            }
        });
        ibtnDefaultServiceForCategoryToggle = (ImageButton) findViewById(R.id.ibtnDefaultServiceForCategoryToggle);
        // The initial image reflects the system state at creation; onResume and onActivityResult
        // refresh it later.
        if (HceCoreUtil.isDefaultServiceForCategory(SettingsActivity.this)) {
            ibtnDefaultServiceForCategoryToggle.setImageResource(R.drawable.hce_drawable_switchbutton_open);
        } else {
            ibtnDefaultServiceForCategoryToggle.setImageResource(R.drawable.hce_drawable_switchbutton_close);
        }
        ibtnDefaultServiceForCategoryToggle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Only acts when the app is not yet the default; a click while it already is
                // default does nothing. A false result forces the closed image and shows a failure
                // snack. A success is reflected later by onResume or onActivityResult, not here.
                if (!HceCoreUtil.isDefaultServiceForCategory(SettingsActivity.this)) {
                    if (!HceCoreUtil.setDefaultPaymentCategory(SettingsActivity.this)) {
                        ibtnDefaultServiceForCategoryToggle.setImageResource(R.drawable.hce_drawable_switchbutton_close);
                        showSnackToast("设置失败！");
                    }
                }
            }
        });

        consumerPasswordDialog = ConsumerPasswordDialog.createDialog(this);
        // The entered text is compared with a fixed string: a match shows the free-password toggle
        // as open, anything else as closed, and the dialog is then dismissed either way.
        consumerPasswordDialog.setOnInputCompleteListener(new ConsumerPasswordDialog.OnInputCompleteListener() {

            @Override
            public void inputComplete(String password) {
                if (password.equals("112233")) {
                    ibtnSmallFreePasswordToggle.setImageResource(R.drawable.hce_drawable_switchbutton_open);
                } else {
                    ibtnSmallFreePasswordToggle.setImageResource(R.drawable.hce_drawable_switchbutton_close);
                }
                consumerPasswordDialog.dismiss();
            }
        });

        // Runs last because its callbacks update the views found above.
        initData();
    }

    private void initData() {
        setTitle(R.string.hce_string_supwisdom_popup_settings);

        // Precondition: the intent carries a UserInfoVo under this key. Its customer code, name,
        // mobile, session id and out id feed both tasks.
        userInfo = (UserInfoVo) getIntent().getSerializableExtra("KEY_PARAM_USER_INFO");
        // The status task is built once and reused on later calls.
        if (null == supwisdomCardPwdPayStatusTask) {
            supwisdomCardPwdPayStatusTask = new SupwisdomCardPwdPayStatusTask(SettingsActivity.this
                    , userInfo.getCustomerCode()
                    , userInfo.getCustomerName()
                    , userInfo.getMobile()
                    , userInfo.getSessionId());
        }
        // Non-cancellable progress dialog, closed by either callback below.
        updateCustomProgressDialog("正在加载...", false);
        supwisdomCardPwdPayStatusTask.execute(userInfo.getOutId(), new SupwisdomCardPwdPayStatusCallback() {
            @Override
            public void onCancelled() {
                closeProgressDialog();
            }

            @Override
            public void onPostExecute(final ResSupwisdomCardPwdPayStatus response) {
                closeProgressDialog();
                if (0 == response.getRetcode()) {
                    // success
                    if (StringUtils.isBlank(response.getFlag())) {
                        response.setFlag("off");
                    }
                    resSupwisdomCardPwdPayStatus = response;
                    ibtnSmallFreePasswordToggle.setEnabled(true);
                    btnFreePasswordMoney.setEnabled(true);
                    if ("on".equals(response.getFlag())) {
                        // The limit is in hundredths of a yuan, e.g. 1234 becomes "12.34元".
                        btnFreePasswordMoney.setText(String.format(Locale.CHINA, "%.02f元", response.getLimitamount() / 100f));
                        ibtnSmallFreePasswordToggle.setImageResource(R.drawable.hce_drawable_switchbutton_open);
                    } else {
                        btnFreePasswordMoney.setText("--元");
                        ibtnSmallFreePasswordToggle.setImageResource(R.drawable.hce_drawable_switchbutton_close);
                    }
                } else {
                    // Without a valid status nothing on this screen can be edited, so the server
                    // message is shown and the activity closes.
                    showToast(response.getRetmsg());
                    finish();
                }
            }
        });
    }

    /**
     * Sends the requested flag and limit (in hundredths of a yuan) through a switch task that is
     * built once and reused. Callers open the progress dialog first, and both callbacks close it.
     * On success the cached status and the two views follow the server's returned values.
     */
    final void supwisdomCardPwdPaySwitch(String flag, int limitamount) {
        if (null == supwisdomCardPwdPaySwitchTask) {
            supwisdomCardPwdPaySwitchTask = new SupwisdomCardPwdPaySwitchTask(SettingsActivity.this
                    , userInfo.getCustomerCode()
                    , userInfo.getCustomerName()
                    , userInfo.getMobile()
                    , userInfo.getSessionId());
        }
        supwisdomCardPwdPaySwitchTask.execute(userInfo.getOutId(), flag, limitamount, new SupwisdomCardPwdPayStatusCallback() {
            @Override
            public void onCancelled() {
                closeProgressDialog();
            }

            @Override
            public void onPostExecute(ResSupwisdomCardPwdPayStatus response) {
                closeProgressDialog();
                if (0 == response.getRetcode()) {
                    // Counts as saved when the cached flag was "on", such as an amount change or
                    // turning off, or when the returned flag differs from the cached one. Cached
                    // "off" with returned "on" is saved; cached "off" with returned "off" reports
                    // a failure. A null returned flag also differs, takes the closed branch and is
                    // cached as "off".
                    if ("on".equals(resSupwisdomCardPwdPayStatus.getFlag()) || !resSupwisdomCardPwdPayStatus.getFlag().equals(response.getFlag())) {
                        if ("on".equals(response.getFlag())) {
                            btnFreePasswordMoney.setText(String.format(Locale.CHINA, "%.02f元", response.getLimitamount() / 100f));
                            ibtnSmallFreePasswordToggle.setImageResource(R.drawable.hce_drawable_switchbutton_open);
                        } else {
                            btnFreePasswordMoney.setText("--元");
                            ibtnSmallFreePasswordToggle.setImageResource(R.drawable.hce_drawable_switchbutton_close);
                        }
                        // Updating the cache keeps the next toggle click computing its opposite
                        // from the server-confirmed state.
                        resSupwisdomCardPwdPayStatus.setLimitamount(response.getLimitamount());
                        resSupwisdomCardPwdPayStatus.setFlag(StringUtils.isBlank(response.getFlag()) ? "off" : response.getFlag());
                        showSnackToast("设置已保存！");
                    } else {
                        showSnackToast("设置保存失败！");
                    }
                } else {
                    showSnackToast(response.getRetmsg());
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of -1 is Activity.RESULT_OK; any other result shows the toggle as closed.
        if (requestCode == 10001) {
            if (resultCode == -1) {
                ibtnDefaultServiceForCategoryToggle.setImageResource(R.drawable.hce_drawable_switchbutton_open);
            } else {
                ibtnDefaultServiceForCategoryToggle.setImageResource(R.drawable.hce_drawable_switchbutton_close);
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Only keys that onSaveInstanceState actually wrote are read back, since both are saved
        // only when non-null.
        if (savedInstanceState.containsKey("KEY_PARAM_USER_INFO")) {
            userInfo = (UserInfoVo) savedInstanceState.getSerializable("KEY_PARAM_USER_INFO");
        }
        if (savedInstanceState.containsKey(KEY_EXTRA_CARDPWDPAYSTATUS)) {
            resSupwisdomCardPwdPayStatus = (ResSupwisdomCardPwdPayStatus) savedInstanceState.getSerializable(KEY_EXTRA_CARDPWDPAYSTATUS);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the system state each time the screen returns to the front, so the image
        // matches even if the default changed while this activity was paused.
        if (null != ibtnDefaultServiceForCategoryToggle) {
            if (HceCoreUtil.isDefaultServiceForCategory(SettingsActivity.this)) {
                ibtnDefaultServiceForCategoryToggle.setImageResource(R.drawable.hce_drawable_switchbutton_open);
            } else {
                ibtnDefaultServiceForCategoryToggle.setImageResource(R.drawable.hce_drawable_switchbutton_close);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (null != userInfo) {
            outState.putSerializable("KEY_PARAM_USER_INFO", userInfo);
        }
        if (null != resSupwisdomCardPwdPayStatus) {
            outState.putSerializable(KEY_EXTRA_CARDPWDPAYSTATUS, resSupwisdomCardPwdPayStatus);
        }
    }

    /**
     * The dialog is created once and reused until closeMoneyDialog clears it. Nothing happens if
     * the activity is finishing.
     */
    protected void showMoneyDialog() {
        if (!isFinishing()) {
            if (null == moneyDialog) {
                moneyDialog = CustomMoneyDialog.createDialog(this);
                moneyDialog.setOnMoneyInputCompleteListener(new CustomMoneyDialog.OnMoneyInputCompleteListener() {
                    @Override
                    public void moneyInputComplete(String amount) {
                        updateCustomProgressDialog("正在保存设置...", false);
                        // The entered text is read as whole yuan and converted, e.g. "5" becomes
                        // 500. Text that Integer.parseInt rejects throws NumberFormatException.
                        // The cached flag is sent as is, so only the limit changes.
                        supwisdomCardPwdPaySwitch(resSupwisdomCardPwdPayStatus.getFlag(), Integer.parseInt(amount) * 100);
                    }
                });
            }
            moneyDialog.show();
        }
    }

    /**
     * Dropping the reference makes the next showMoneyDialog build a fresh dialog with its
     * listener.
     */
    protected void closeMoneyDialog() {
        if (null != moneyDialog) {
            moneyDialog.dismiss();
            moneyDialog = null;
        }
    }
}
