/*
 * Drives the pay-way sheet of a card charge: it loads bank and third-party pay ways, lists them,
 * and submits a payment with the chosen one. loadPayWays starts two loads through ChargeManager.
 * Each PayWayLoadCallback result stores its list and calls onPayWaysLoaded, which fills the
 * adapter only after both results have arrived. The state field controls which panels show,
 * whether row taps change the selection, and whether submitPay goes ahead. PayErrorCallback sets
 * the state back to ready when a third-party order fails.
 */
package com.belvaza.ecard.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.belvaza.common.lib.widget.AbsLinearLayout;
import com.belvaza.ecard.adapter.PayWayAdapter;
import com.belvaza.ecard.charge.ChargeManager;
import com.belvaza.ecard.dialog.ChargeDialogHelper;
import com.belvaza.rest.entities.ecard.BankPayWay;
import com.belvaza.rest.entities.ecard.ThirdPayWay;
import com.belvaza.ui.activity.ecard.showpaydialog.ChargeSuccessDialogManager;
import com.belvaza.ui.widget.MyDialog;
import com.belvaza.utils.BehaviorAnalysisUtil;

import java.util.List;

public class PayWayListWidget extends AbsLinearLayout {

    public static final int STATE_LOADING =0,STATE_READY=1,STATE_PAYING=2;
    private ImageView closeView;
    private TextView moneyView;
    private ListView payWayList;
    private LinearLayout payWayLayout;
    private ProgressBar waitProgress;
    private LinearLayout submitLayout;
    private ProgressBar payingProgress;
    private TextView tipView;
    PayWayAdapter adapter;
    private ChargeManager payService;
    private String amount;
    /**
     * Counts load results since the last loadPayWays; the adapter is filled when the count reaches
     * 2.
     */
    private int loadedCount;
    private PayWayActionListener actionListener;
    /**
     * Both lists are written by PayWayLoadCallback before it calls onPayWaysLoaded; a null list
     * adds no rows.
     */
    List<BankPayWay> bankPayWays;
    List<ThirdPayWay> thirdPayWays;
    /**
     * Package-visible so PayWayItemClickListener can allow selection only in the ready state.
     */
    int state;

    public PayWayListWidget(Context context) {
        super(context);
    }

    public PayWayListWidget(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    /**
     * Synchronized on the widget, so two results arriving together cannot both miss, or both hit,
     * the count of 2.
     */
    final synchronized void onPayWaysLoaded() {
        loadedCount++;
        if(loadedCount==2) {
            // Change notifications are held back during clear and addAll. The list then redraws
            // once, with third-party ways first and bank ways after.
            adapter.setNotifyOnChange(false);
            adapter.clear();
            if(thirdPayWays!=null) {
                adapter.addAll(thirdPayWays);
            }
            if(bankPayWays!=null) {
                adapter.addAll(bankPayWays);
            }
            adapter.notifyDataSetChanged();
            setState(STATE_READY);
            // The ready state is set first, which disables the submit layout when the adapter is
            // empty, and then a help dialog reports that no pay ways were found.
            if(adapter.getCount()==0){
                // 支付方式为空时显示提示对话框
                ChargeDialogHelper chargeDialogHelper=new ChargeDialogHelper((Activity) getContext());
                chargeDialogHelper.showHelpDialog("未获取到支付方式。");
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.ecard_widget_payway_list;
    }

    /**
     * Loading shows only the wait spinner. Ready shows the list, hides the paying spinner and sets
     * the confirm label. Paying shows both the list and the paying spinner. Any other value is
     * only stored.
     */
    public void setState(int state) {
        this.state = state;
        switch (state) {

            case STATE_LOADING:
                waitProgress.setVisibility(View.VISIBLE);
                payWayLayout.setVisibility(View.INVISIBLE);
                break;
            case STATE_READY:
                waitProgress.setVisibility(View.GONE);
                payWayLayout.setVisibility(View.VISIBLE);
                payingProgress.setVisibility(View.GONE);
                tipView.setText("确认支付");
                // Submit is enabled only when at least one pay way is listed.
                submitLayout.setEnabled(adapter.getCount()<=0?false:true);
                break;
            case STATE_PAYING:
                waitProgress.setVisibility(View.GONE);
                payWayLayout.setVisibility(View.VISIBLE);
                payingProgress.setVisibility(View.VISIBLE);
                tipView.setText("正在支付");
                submitLayout.setEnabled(true);
                break;
        }
    }

    /** 重新绑定列表行（如支付插件安装状态变化后），并切到给定状态 */
    public void refresh(int state) {
        adapter.notifyDataSetChanged();
        setState(state);
    }

    public void setCloseListener(View.OnClickListener listener) {
        closeView.setOnClickListener(listener);
    }

    public void loadPayWays(ChargeManager payService) {
        this.payService = payService;
        setState(STATE_LOADING);
        // The count is reset and the listener installed before either load starts, so a result
        // that arrives right away is still counted.
        loadedCount = 0;
        this.payService.setWayListener(new PayWayLoadCallback(this));
        payService.loadBankWays();
        payService.loadThirdPayWays();
    }

    public void setActionListener(PayWayActionListener listener) {
        this.actionListener = listener;
    }

    public void setAmount(String amount) {
        this.amount = amount;
        moneyView.setText(amount);
    }

    @Override
    protected void initViews() {
        closeView = (ImageView) findChildView(net.drarara.pay.R.id.iv_close);
        moneyView = (TextView) findChildView(net.drarara.pay.R.id.tv_money);
        payWayList = (ListView) findChildView(net.drarara.pay.R.id.lv_payway);

        payWayLayout = (LinearLayout) findChildView(net.drarara.pay.R.id.ll_payway);
        submitLayout = (LinearLayout) findChildView(net.drarara.pay.R.id.ll_submit_pay);
        payingProgress = (ProgressBar) findChildView(net.drarara.pay.R.id.progressBar);
        tipView = (TextView) findChildView(com.belvaza.hce.R.id.tv_tip);
        waitProgress = (ProgressBar) findChildView(net.drarara.pay.R.id.pb_wait);
        adapter = new PayWayAdapter(getContext());
        payWayList.setAdapter(adapter);
        payWayList.setOnItemClickListener(new PayWayItemClickListener(this));
        submitLayout.setOnClickListener(new SubmitOnClickListener(this));
    }

    /**
     * Builds a new dialog on each call, with a single confirm button that dismisses it.
     */
    protected void showMessageDialog(String content) {
        MyDialog dialog = new MyDialog(getContext());
        dialog.setContent(content);
        dialog.setDividerLineVisible(true);
        dialog.setNegativeButton("确定", new DialogDismissOnClickListener(this, dialog));
        dialog.show();
    }

    // 当前选中的支付方式
    public Object getSelectedPayWay() {
        // Returns null when the list is empty; otherwise returns the row at the adapter's selected
        // index.
        return adapter.isEmpty()?null:adapter.getItem(adapter.getSelectedIndex());
    }

    public String getSelectedPayWayName() {
        Object selectedWay = null;
        if(!adapter.isEmpty()) {
            selectedWay = adapter.getItem(adapter.getSelectedIndex());
        }
        // Returns an empty string when nothing is listed or when the item is neither pay-way type.
        if(selectedWay==null) {
            return "";
        }else if(selectedWay instanceof ThirdPayWay) {
            return ((ThirdPayWay)selectedWay).getGateway_name();
        }else if(selectedWay instanceof BankPayWay) {
            return ((BankPayWay)selectedWay).getBankName();
        }
        return "";
    }


    public void submitPay() {
        // Does nothing when the list is empty or the state is not ready, so repeated taps while
        // paying are ignored.
        if(adapter.getCount()==0 || state!=STATE_READY) {
            return;
        }
        Object selectedWay = getSelectedPayWay();
        if(selectedWay instanceof BankPayWay) {
            BankPayWay payWay = (BankPayWay) selectedWay;

            // amount must be a numeric string set through setAmount; the cast truncates, so "50.8"
            // is tracked as 50.
            BehaviorAnalysisUtil.trackEcardRecharge(getContext(),payWay.getBankName(), (int) Double.parseDouble(amount));
            // A bank pay way leaves the state unchanged and hands control to the listener set with
            // setActionListener.
            actionListener.onConfirm();
            //充值成功通知
            new ChargeSuccessDialogManager().requestDialog(String.valueOf(payWay.getId()),amount);
        }else if(selectedWay instanceof ThirdPayWay) {
            ThirdPayWay payWay = (ThirdPayWay) selectedWay;

            BehaviorAnalysisUtil.trackEcardRecharge(getContext(),payWay.getGateway_name(), (int) Double.parseDouble(amount));
            // The paying state is entered before the order is created. It blocks further submits
            // and row taps until PayErrorCallback or refresh sets another state.
            setState(STATE_PAYING);
            payService.createThirdPayOrder(amount, payWay, new PayErrorCallback(this));
            new ChargeSuccessDialogManager().requestDialog(payWay.getGateway_id(), amount);
        }
    }

    public boolean isNotPaying() {
        return state != STATE_PAYING;
    }

    /**
     * submitPay calls onConfirm when a bank pay way is submitted.
     */
    public interface PayWayActionListener {
        void onConfirm();
        void onCancel();
    }
}
