/*
 * Renders one row of the pay-way list for either a bank card or a third-party gateway. bindData
 * chooses the branch by runtime type: a bank shows a circular logo and the bank name with a masked
 * card number, and a gateway shows an uncropped logo and the gateway name. Any other object leaves
 * the row unchanged. setSelected checks or unchecks the row's radio button and does not call the
 * superclass method.
 */
package com.belvaza.ecard.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.beldatix.mobile.core.util.StringUtils;
import com.belvaza.common.lib.widget.AbsLinearLayout;
import com.belvaza.rest.entities.ecard.BankPayWay;
import com.belvaza.rest.entities.ecard.ThirdPayWay;
import com.belvaza.utils.ImageLoader;

public class PayWayListItemWidget extends AbsLinearLayout{

    private ImageView logoView;
    private TextView nameView;
    private RadioButton selectedView;

    public PayWayListItemWidget(Context context) {
        super(context);
    }

    public PayWayListItemWidget(Context context, AttributeSet attrs) {
        super(context, attrs);

    }


    /**
     * Keeps the first four and last four characters with four asterisks between them, so
     * "12345678901" becomes "1234****8901". A null or empty number, or one shorter than 11
     * characters, gives an empty string, and the name then ends in "()".
     */
    private String maskNumber(String number) {
        if(!TextUtils.isEmpty(number) && number.length()>=11) {
            return number.substring(0, 4) + "****" + number.substring(number.length() - 4, number.length());
        }
        return "";
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.ecard_item_payway;
    }

    public void bindData(Object object) {
        if(object instanceof BankPayWay) {
            BankPayWay bankPayWay = (BankPayWay) object;

            // When the photo URL is blank the load is skipped, and the logo view keeps whatever it
            // already shows.
            if (!StringUtils.isBlank(bankPayWay.getBankPhoto())){
                ImageLoader.load(getContext(),bankPayWay.getBankPhoto()).circle(true)
                        .placeholder(R.drawable.icon_default_avathor).into(logoView);
            }
            nameView.setText(bankPayWay.getBankName() + "(" + maskNumber(bankPayWay.getNumber()) + ")");
        }
        else if(object instanceof ThirdPayWay) {
            ThirdPayWay payWay= (ThirdPayWay) object;
            // Only a null icon skips the load; an empty string is still passed to the loader.
            if (payWay.getGateway_icon()!=null){
                ImageLoader.load(getContext(),payWay.getGateway_icon()).circle(false)
                        .placeholder(R.drawable.icon_default_avathor).into(logoView);
            }
            nameView.setText(payWay.getGateway_name());
        }
    }

    @Override
    protected void initViews() {
        logoView = (ImageView) findChildView(net.drarara.pay.R.id.iv_logo);
        nameView = (TextView) findChildView(net.drarara.pay.R.id.tv_name);
        selectedView = (RadioButton) findChildView(net.drarara.pay.R.id.rb_selected);
    }

    @Override
    public void setSelected(boolean selected) {
        selectedView.setChecked(selected);
    }
}
