/*
 * Row view for a payment-method list: a text label plus a checkbox, inflated from the layout id
 * returned by getLayoutResId and bound to its two child views in initView.
 */
package com.belvaza.setting.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.belvaza.ui.widget.AbsLinearLayout;

public class PaywayListItemView extends AbsLinearLayout {

    private CheckBox checkBox;

    private TextView paywayText;

    public PaywayListItemView(Context context) {
        super(context);
    }

    public PaywayListItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Relies on initView having bound paywayText; called before that, it throws a
     * NullPointerException.
     */
    public void setPaywayText(String text) {
        paywayText.setText(text);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.setting_item_payway;
    }

    @Override
    protected void initView() {
        checkBox = (CheckBox)getViewById(R.id.chb_selected);
        paywayText = (TextView)getViewById(R.id.tv_payway);
    }

    /**
     * Only toggles the checkbox; super is not called, so the view's own selected state stays
     * unchanged.
     */
    @Override
    public void setSelected(boolean selected) {
        checkBox.setChecked(selected);
    }
}
