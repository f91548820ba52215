/*
 * Lets the user switch one-key recharge on or off and choose its amount and payment gateway.
 * onCreate fills the views from the shared LoginUserResult bean and then starts loading the
 * gateway list asynchronously. Every change, whether from the checkbox, the amount dialog or the
 * gateway dialog, goes through saveOneKeyRecharge. The screen and the LoginUserResult bean are
 * only updated in updateRechargeSetting, which SetOneKeyRechargeCallback calls after the server
 * accepts the change. The package-private fields are shared with the listener and callback
 * classes, which read and write them directly.
 */
package com.belvaza.setting.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.beldatix.mobile.app.MapBeanFactory;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.beldatix.remote.TaskCallback;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.setting.dialog.PayGatewayDialog;
import com.belvaza.setting.model.GetPayGatewayReq;
import com.belvaza.setting.model.GetPayGatewayResult;
import com.belvaza.setting.model.SetOneKeyRechargeRequest;
import com.belvaza.ui.activity.BaseActivity;
import com.belvaza.ui.widget.MyDialog;
import com.belvaza.ui.widget.TitleView;
import com.belvaza.utils.shortcut.ShortcutHelper;

public class OneKeyRechargeSettingActivity extends BaseActivity implements View.OnClickListener {

    private TitleView titleView;
    private LinearLayout modeLayout;
    private LinearLayout moneyLayout;
    private TextView modeText;

    /**
     * Gateway list from the server; it is null until GatewayListCallback stores it and stays null
     * if loading fails.
     */
    GetPayGatewayResult gatewayResult;

    /**
     * Gateway used when saving. initData restores it from the bean, the first enable sets it to
     * the first listed gateway if it is still null, and the gateway dialog replaces it on
     * selection.
     */
    GetPayGatewayResult.PayGatewayItem selectedGateway;
    /**
     * The checkbox and the amount text are read by listener classes when they save.
     */
    CheckBox oneKeyCheckBox;
    TextView moneyText;

    /**
     * Both dialogs are rebuilt each time they open; after a successful save,
     * SetOneKeyRechargeCallback dismisses whichever one exists.
     */
    MyDialog amountDialog;
    PayGatewayDialog gatewayDialog;

    /**
     * AmountTextWatcher writes this on every edit and OneKeyAmountConfirmListener reads it. It
     * starts true, so confirming a dialog that was never edited is allowed, and it keeps its last
     * value across dialog openings.
     */
    boolean amountValid = true;


    /**
     * 保存一键充值设置
     */
    final void saveOneKeyRecharge(final boolean isAutoPay, final String opfare,
                                  final GetPayGatewayResult.PayGatewayItem selectedItem) {
        // Builds the request from the given values without touching the screen, so the UI and the
        // bean change only if the server accepts it. selectedItem must be non-null because its
        // fields are read here.
        SetOneKeyRechargeRequest md = new SetOneKeyRechargeRequest();
        md.setSwitchValue(isAutoPay);
        md.setOpfare(opfare);
        md.setGateway_id(selectedItem.getGateway_id());
        md.setGateway_type(selectedItem.getGateway_type());
        md.setGateway_name(selectedItem.getGateway_name());
        // The gateway is always sent as enabled.
        md.setGateway_disable(false);

        // The callback carries the same values so that the success path applies exactly what was
        // sent.
        TaskCallback ptc = new SetOneKeyRechargeCallback(this, isAutoPay, opfare, selectedItem);
        ptc.setContext(this);
        // The request is sent asynchronously, and this method returns before any reply arrives.
        BeanFactoryHelper.getInstance().getBean(RemoteAccessor.class).executeAsync(md.getRequestMethod(), null, md.toJsonString(), ptc);
    }

    /**
     * Binds views and listeners; it must run after setContentView and before initData, which
     * writes into these views.
     */
    private void initViews() {
        titleView = (TitleView) findView(R.id.titleView);
        titleView.setTitle("");
        titleView.getBackButton().setOnClickListener(new OneKeyFinishClickListener(this));
        oneKeyCheckBox = (CheckBox) findView(R.id.chk_onekey_charge);
        // A click listener is used here, so by the time onClick runs the click has already toggled
        // the checkbox.
        oneKeyCheckBox.setOnClickListener(this);

        moneyLayout = (LinearLayout) findView(R.id.ll_money);
        moneyLayout.setOnClickListener(this);

        modeLayout = (LinearLayout) findView(R.id.ll_mode);
        modeLayout.setOnClickListener(this);

        // The amount view id comes from the R class of another package.
        moneyText = (TextView) findView(net.drarara.pay.R.id.tv_money);
        modeText = (TextView) findView(R.id.tv_mode);
    }

    final void updateRechargeSetting(final boolean isAutoPay, final String opfare,
                                     final GetPayGatewayResult.PayGatewayItem selectedItem) {
        // Applies the saved values to the screen, the LoginUserResult bean and the shortcuts.
        oneKeyCheckBox.setChecked(isAutoPay);
        moneyText.setText(opfare);
        modeText.setText(selectedItem.getGateway_name());

        LoginUserResult loginResult = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
        loginResult.setOneKeyPay(isAutoPay);
        loginResult.setOpfare(opfare);
        loginResult.setGateway_id(selectedItem.getGateway_id());
        loginResult.setGateway_name(selectedItem.getGateway_name());
        loginResult.setGateway_type(selectedItem.getGateway_type());

        // The helper instance is cast to MapBeanFactory so the updated bean can be put back; the
        // cast throws ClassCastException if the helper returns a different factory type.
        MapBeanFactory beanFactory = (MapBeanFactory) BeanFactoryHelper.getInstance();

        beanFactory.putBean(LoginUserResult.class, loginResult);
        ShortcutHelper.getInstance().updateShortcuts();

        // The amount and gateway rows are shown only while one-key recharge is on.
        if (isAutoPay) {
            moneyLayout.setVisibility(View.VISIBLE);
            modeLayout.setVisibility(View.VISIBLE);
        } else {
            moneyLayout.setVisibility(View.GONE);
            modeLayout.setVisibility(View.GONE);
        }
    }

    private void initData() {
        // Restores the last saved setting from the bean; the gateway list is not needed for this.
        LoginUserResult loginResult = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
        oneKeyCheckBox.setChecked(loginResult.isOneKeyPay());
        String opfare = loginResult.getOpfare();
        // A stored amount is shown only when present and above zero, so "0" or "0.00" leave the
        // view's layout text.
        if (!TextUtils.isEmpty(opfare) && Double.parseDouble(opfare) > 0) {
            moneyText.setText(opfare);
        }
        // The gateway name decides whether a stored gateway exists. A PayGatewayItem is rebuilt
        // from the bean's id, name and type so that later saves can reuse it.
        if (!TextUtils.isEmpty(loginResult.getGateway_name())) {
            modeText.setText(loginResult.getGateway_name());
            selectedGateway = new GetPayGatewayResult.PayGatewayItem();
            selectedGateway.setGateway_id(loginResult.getGateway_id());
            selectedGateway.setGateway_name(loginResult.getGateway_name());
            selectedGateway.setGateway_type(loginResult.getGateway_type());
        }


        // Row visibility follows the stored switch, as in updateRechargeSetting.
        if (loginResult.isOneKeyPay()) {
            moneyLayout.setVisibility(View.VISIBLE);
            modeLayout.setVisibility(View.VISIBLE);
        } else {
            moneyLayout.setVisibility(View.GONE);
            modeLayout.setVisibility(View.GONE);
        }
    }

    private void showAmountDialog() {
        // A new dialog is built each time it opens and kept in amountDialog so that the save
        // callback can dismiss it.
        amountDialog = new MyDialog(this);
        amountDialog.setCustomLayout(this, R.layout.setting_dialog_onekey_recharge);
        final EditText content = (EditText) amountDialog.findViewById(R.id.txtContent);
        // The current amount is filled in before the text watcher is attached, so this prefill
        // does not change amountValid.
        content.setText(moneyText.getText().toString());
        final TextView error = (TextView) amountDialog.findViewById(R.id.tv_error);
        error.setVisibility(View.INVISIBLE);

        content.setOnFocusChangeListener(new AmountFocusChangeListener(this, content));
        content.addTextChangedListener(new AmountTextWatcher(this, content, error));

        // The positive button only closes the dialog; the negative button is the one that
        // validates and saves.
        amountDialog.setPositiveButton("", new OneKeyDialogDismissClickListener(this));
        amountDialog.setNegativeButton("", new OneKeyAmountConfirmListener(this, content));
        amountDialog.show();
    }

    /**
     * 选择支付方式
     */
    private void showGatewayDialog() {
        if (gatewayResult == null || gatewayResult.getGateways() == null) {
            showToast("没有可用的支付方式");
            return;
        }
        gatewayDialog = new PayGatewayDialog(this);
        gatewayDialog.showGateways(gatewayResult, selectedGateway.getGateway_id());
        // Choosing an entry saves immediately through GatewaySelectListener.
        gatewayDialog.setListener(new GatewaySelectListener(this));
        gatewayDialog.show();
    }

    public void loadPayGateways() {
        LoginUserResult loginResult = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
        GetPayGatewayReq md = new GetPayGatewayReq();
        // Cash-desk customers request type "4"; for everyone else the type stays unset.
        if (loginResult.isCaskDesk()) {
            // 收银台客户
            md.setType("4");
        }
        // The reply is stored in gatewayResult by GatewayListCallback, and nothing on screen is
        // refreshed.
        TaskCallback ptc = new GatewayListCallback(this);
        ptc.setContext(this);
        BeanFactoryHelper.getInstance().getBean(RemoteAccessor.class).executeAsync(md.getRequestMethod(), null, md.toJsonString(), ptc);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.chk_onekey_charge:
                // 开启一键充值
                if (gatewayResult == null || gatewayResult.getGateways() == null || gatewayResult.getGateways().size() <= 0) {
                    showToast("没有可用的支付方式");
                    oneKeyCheckBox.setChecked(false);
                } else {
                    // On the first enable with no stored gateway, the first listed gateway is
                    // used.
                    if (selectedGateway == null) {
                        selectedGateway = gatewayResult.getGateways().get(0);
                    }
                    // The checkbox already shows its new state; the rest of the screen is only
                    // updated after the server accepts the save.
                    saveOneKeyRecharge(oneKeyCheckBox.isChecked(), moneyText.getText().toString(), selectedGateway);
                }
                break;
            case R.id.ll_money:
                // 一键充值金额
                showAmountDialog();
                break;
            case R.id.ll_mode:
                // 选择支付方式
                showGatewayDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: the views must exist before initData fills them, and the gateways
        // load last and asynchronously, so gatewayResult may still be null when the user first
        // interacts.
        setContentView(R.layout.setting_activity_onekey_recharge);
        initViews();
        initData();
        loadPayGateways();
    }
}
