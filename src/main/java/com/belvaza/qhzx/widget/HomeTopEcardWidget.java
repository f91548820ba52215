/*
 * Top card of the home screen, showing a payment summary and two buttons. initViews looks up the
 * views. The host sets click behaviour through setRechargeClickListener and
 * setBindCardClickListener and calls bindPayInfo with the latest data. bindPayInfo reads the
 * logged-in user from ApplicationPreference to choose between the bound-card area and the bind
 * button, then fills in the amount, the count and the end time.
 */
package com.belvaza.qhzx.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.beldatix.app.support.ApplicationPreference;
import com.belvaza.common.lib.widget.AbsLinearLayout;
import com.belvaza.qhzx.model.PayorderInfo;
import com.belvaza.rest.entities.login.LoginUserResult;

public class HomeTopEcardWidget extends AbsLinearLayout {

    private TextView payMoneyView;
    private TextView payListView;
    private TextView payEndTimeView;
    private LinearLayout payTimeLayout;
    private LinearLayout bindLayout;
    private LinearLayout payBillLayout;

    private Button rechargeButton;
    private Button bindCardButton;

    public HomeTopEcardWidget(Context context) {
        super(context);
    }

    public HomeTopEcardWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }



    @Override
    protected int getLayoutResId() {
        return R.layout.basebusiness_widget_home_top_ecard;
    }

    @Override
    protected void initViews() {
        payBillLayout = (LinearLayout) findChildView(R.id.ll_pay_bill);
        payListView = (TextView) findChildView(R.id.tv_pay_list);
        payMoneyView = (TextView) findChildView(R.id.tv_pay_money);
        payEndTimeView = (TextView) findChildView(R.id.tv_pay_endtime);
        payTimeLayout = (LinearLayout) findChildView(R.id.ll_pay_time);
        bindLayout = (LinearLayout) findChildView(R.id.ll_bind);
        rechargeButton = (Button) findChildView(R.id.btn_recharge);
        bindCardButton = (Button) findChildView(R.id.btn_bind_card);
    }

    /**
     * Fades only the bill area, not the buttons; alpha runs from 0 (transparent) to 1 (opaque).
     */
    public void setBillAlpha(float alpha) {
        payBillLayout.setAlpha(alpha);
    }


    public void setRechargeClickListener(OnClickListener listener) {
        rechargeButton.setOnClickListener(listener);
    }



    public void bindPayInfo(PayorderInfo payorderInfo) {

        // With no stored user, the method returns without touching any view, so earlier content
        // remains.
        LoginUserResult loginUserResult = ApplicationPreference.getInstance().getUserInfo();
        if (loginUserResult != null) {
            if (loginUserResult.getIsBindEcard()) {
                bindLayout.setVisibility(VISIBLE);
                bindCardButton.setVisibility(View.GONE);

            } else {
                // INVISIBLE, not GONE, keeps the bound area's space, so the layout does not shift
                // when the bind button appears.
                bindLayout.setVisibility(View.INVISIBLE);
                bindCardButton.setVisibility(VISIBLE);
            }


            // A null payorderInfo shows "--" in both fields and hides the end-time row.
            if (payorderInfo == null) {
                payMoneyView.setText("--");
                payListView.setText("--");
                payTimeLayout.setVisibility(View.INVISIBLE);
            } else {

                // Appends unit suffixes to the raw values: a pay money of 12.5 and a count of 3
                // show as "12.5元" and "3笔".
                payMoneyView.setText(payorderInfo.getPayMoney() + "元");
                payListView.setText(payorderInfo.getPayListNumb() + "笔");
                // An empty or null end time hides its row with INVISIBLE; otherwise the row is
                // shown and its text is set.
                if (TextUtils.isEmpty(payorderInfo.getPayEndTime())) {
                    payTimeLayout.setVisibility(View.INVISIBLE);
                } else {
                    payTimeLayout.setVisibility(VISIBLE);
                    payEndTimeView.setText(payorderInfo.getPayEndTime());
                }

            }
        }
    }



    public void setBindCardClickListener(OnClickListener listener) {
        bindCardButton.setOnClickListener(listener);
    }


}
