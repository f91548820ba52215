/*
 * Home header for the campus card. initViews finds the school, student, balance and button views
 * and sizes a status-bar strip. initLayout reads the user info in ApplicationPreference to fill in
 * the school name and the student line and to choose which card and bind views show. setEcardInfo
 * shows the balance. Listeners passed in are attached directly to the buttons and the virtual card
 * views, and all of these methods need initViews to have run first.
 */
package com.belvaza.basebusiness.widget;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.beldatix.app.support.ApplicationPreference;
import com.belvaza.common.lib.statusbar.StatusBarUtils;
import com.belvaza.common.lib.widget.AbsLinearLayout;
import com.belvaza.rest.entities.ecard.LoginEcardInfoResult;
import com.belvaza.rest.entities.index.SchoolInfo;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.utils.ImageLoader;
import com.belvaza.utils.Logger2;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class HomeEcardWidget extends AbsLinearLayout {

    private ImageView schoolBadge;
    private TextView schoolName;
    private TextView studentInfo;
    private View virtualCardView;
    private TextView moneyText;
    private TextView rechargeButton;
    private TextView bindCardButton;
    private View bindLayout;
    private View schoolLayout;

    public HomeEcardWidget(Context context) {
        super(context);
    }

    public HomeEcardWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.basebusiness_widget_home_ecard;
    }

    public void setSchoolAlpha(float alpha) {
        schoolLayout.setAlpha(alpha);
    }
    /**
     * Overlay that gets the same click listener as virtualCardView and is shown or hidden together
     * with it in initLayout.
     */
    private View virtualCardClick;
    public void setVirtualCardClickListener(OnClickListener listener) {
        virtualCardView.setOnClickListener(listener);
        virtualCardClick.setOnClickListener(listener);
    }

    public void setEcardInfo(LoginEcardInfoResult ecardInfo) {
        if (ecardInfo != null) {
            try {
                // Example: fares "12.5" and "3" add up to 15.5 and are shown as ¥15.50. BigDecimal
                // keeps the sum exact, and DecimalFormat applies its default half-even rounding.
                BigDecimal amount = new BigDecimal(ecardInfo.getMainFare()).add(new BigDecimal(ecardInfo.getSubsidyFare()));
                DecimalFormat formatter = new DecimalFormat("0.00");
                String date = !TextUtils.isEmpty(ecardInfo.getMainFare())?formatter.format(amount):"--.--";
                moneyText.setText("¥" + date);
            } catch (Exception e) {
                Logger2.debug("显示一卡通金额错误：" + ecardInfo.getMainFare() + " - " + ecardInfo.getSubsidyFare());
                e.printStackTrace();
            }
        } else {
            // Without card info, the placeholder is shown without the currency sign.
            moneyText.setText("--.--");
        }
    }

    public void setSchoolInfo(SchoolInfo schoolInfo) {
        if (schoolInfo != null) {
            // A null school leaves the current badge image unchanged.
            ImageLoader.load(getContext(), schoolInfo.getIcon()).placeholder(R.drawable.icon_default_avathor).circle(true).into(schoolBadge);
        }
    }

    @Override
    protected void initViews() {
        virtualCardClick = findChildView(R.id.view_virtual_card_click);
        schoolBadge = (ImageView) findChildView(R.id.iv_school_badge);
        schoolName = (TextView) findChildView(R.id.tv_school_name);
        studentInfo = (TextView) findChildView(R.id.tv_student_info);

        virtualCardView = findChildView(R.id.fl_virtual_card);

        // This view's id comes from the net.drarara.pay R class, not from this module's R.
        moneyText = (TextView) findChildView(net.drarara.pay.R.id.tv_money);
        rechargeButton = (TextView) findChildView(R.id.btn_recharge);
        bindCardButton = (TextView) findChildView(R.id.btn_bind_card);
        bindLayout = findChildView(R.id.rl_bind);

        schoolLayout = findChildView(R.id.ll_school);
        
        View view_status = findChildView(R.id.view_status);
        // The height is written into the strip's existing LayoutParams, so on API 21 and up the
        // strip matches the status bar; below that it is GONE.
        if (Build.VERSION.SDK_INT >= 21) {
            view_status.setVisibility(VISIBLE);
            view_status.getLayoutParams().height = StatusBarUtils.getStatusBarHeight(getContext());
        } else {
            view_status.setVisibility(GONE);
        }
    }

    public void setRechargeClickListener(OnClickListener listener) {
        rechargeButton.setOnClickListener(listener);
    }

    public void initLayout() {
        final LoginUserResult userInfo = ApplicationPreference.getInstance().getUserInfo();
        // With no stored user info, every view keeps its current state.
        if (userInfo != null) {
            schoolBadge = (ImageView) findChildView(R.id.iv_school_badge);
            schoolName.setText(userInfo.getCustomName_());//学校名称

            // The bind flag sets both this text and, further down, which of bindLayout and
            // bindCardButton is visible, so exactly one of those two shows.
            if (userInfo.getIsBindEcard()) {
                studentInfo.setText(userInfo.getName() + " " + userInfo.getUserSn());//"名称  学号"
            } else {
                studentInfo.setText("查余额／查明细／充值校园卡");
            }

            if (userInfo.getVirtualCard()) {
                virtualCardView.setVisibility(VISIBLE);
                virtualCardClick.setVisibility(VISIBLE);
            } else {
                virtualCardView.setVisibility(GONE);
                virtualCardClick.setVisibility(GONE);
            }

            if (userInfo.getIsBindEcard()) {
                bindLayout.setVisibility(VISIBLE);
                bindCardButton.setVisibility(GONE);
            } else {
                bindLayout.setVisibility(GONE);
                bindCardButton.setVisibility(VISIBLE);
            }
        }
    }

    public void setBindCardClickListener(OnClickListener listener) {
        bindCardButton.setOnClickListener(listener);
    }

}
