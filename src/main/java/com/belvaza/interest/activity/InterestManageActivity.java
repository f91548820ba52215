/*
 * Manages one interest circle's settings: the open and join-approval switches, plus entry points
 * to the pending-application and muted-user lists. The InterestDetail passed in the intent seeds
 * the two check boxes and supplies the id used by every request. onResume asks AuditApi for the
 * pending-application count when the user is an administrator. Switch changes go through
 * updateSettings, which sends only the changed value with null for the other, and
 * ModifySwitchCallback receives both values along with this activity.
 */
package com.belvaza.interest.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.belvaza.bbs.business.SchoolCircleRequest;
import com.belvaza.interest.business.AuditApi;
import com.belvaza.interest.model.InterestDetail;
import com.belvaza.interest.model.InterestOnOffReqData;
import com.belvaza.ui.activity.BaseActivity;
import com.belvaza.ui.widget.TitleView;
import com.belvaza.utils.Logger2;

public class InterestManageActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Key for the serialized InterestDetail; createIntent writes it and onCreate reads it back.
     */
    public static final String EXTRA_INTEREST_INFO = "arg_interest_info";
    /*title相关*/
    private TitleView titleView;
    /*认证、禁言入口*/
    private LinearLayout authLayout, shutUpLayout;
    /*控制第二个开关 - 选择按钮*/
    private CheckBox openCheckBox, applyCheckBox;
    /**
     * 红点
     */
    TextView redPointText;
    /**
     * 兴趣圈详情
     */
    private InterestDetail interestDetail;
    /**
     * 获取兴趣圈接口
     */
    private AuditApi interestBusiness;

    /**
     * 开启兴趣圈管理界面
     *
     * @param context  上下文
     * @param interest 兴趣圈
     * @return
     */
    public static Intent createIntent(Context context, InterestDetail interest) {
        Intent it = new Intent(context, InterestManageActivity.class);
        it.putExtra(EXTRA_INTEREST_INFO, interest);
        return it;
    }

    /*-------------------初始化界面相关---------------------*/
    private void initViews() {
        titleView = (TitleView) findView(R.id.tv_titleView);
        titleView.setTitle("兴趣圈管理");
        titleView.getBackView().setVisibility(View.VISIBLE);
        titleView.getBackView().setOnClickListener(new ManageCloseClickListener(this));

        redPointText = (TextView) findView(R.id.tv_red_point);
        /*认证*/
        authLayout = (LinearLayout) findView(R.id.ll_authstr);
        authLayout.setOnClickListener(this);
        /*禁言*/
        shutUpLayout = (LinearLayout) findView(R.id.ll_shutup);
        shutUpLayout.setOnClickListener(this);
        /*开关*/
        openCheckBox = (CheckBox) findView(R.id.cb_open);
        /*自由加入、审核加入*/
        applyCheckBox = (CheckBox) findView(R.id.cb_apply);

        // The open box is checked when the circle is not open, so its meaning is inverted. A
        // missing detail leaves both boxes at their layout defaults.
        if (interestDetail != null) {
            openCheckBox.setChecked(!interestDetail.isOpen());
            applyCheckBox.setChecked(interestDetail.isUserApply());
        }
    }

    /**
     * 修改开关配置
     *
     * @param open      兴趣圈开关
     * @param userApply 自由加入、审核加入
     */
    private void updateSettings(Boolean open, Boolean userApply) {
        // Boxed Booleans let a call change one switch and pass null for the other, e.g. (null,
        // true) only sets user-apply. Without interestDetail nothing is sent.
        if (interestDetail != null) {
            /*修改开关*/
            InterestOnOffReqData reqData = new InterestOnOffReqData();
            reqData.setId(interestDetail.getId());
            reqData.setOpen(open);
            reqData.setUserApply(userApply);
            Logger2.writeFileAsync("---调用开关修改接口：入参=" + reqData.toJsonString());
            new SchoolCircleRequest().requestAsync(reqData.getRequestMethod(), reqData.toJsonString(),
                    new ModifySwitchCallback(this, open, userApply));
        }
    }

    /**
     * 获取管理员的通知数量
     */
    private void loadOwnerInfo() {
        // Only admins (user type 1) with a loaded detail trigger the count request; the AuditApi
        // is created once and reused on later resumes.
        if (interestDetail != null && interestDetail.getUserType() == 1) {
            if (interestBusiness == null) {
                interestBusiness = new AuditApi();
            }
            interestBusiness.getAuditCount(interestDetail.getId(), new ManageApplyNumberCallback(this));
        }
    }

    /*----------------- 事件操作 --------------*/
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cb_open:
                // The open value is sent inverted, matching initViews: a checked box means open =
                // false.
                updateSettings(!openCheckBox.isChecked(), null);
                break;
            case R.id.cb_apply:
                updateSettings(null, applyCheckBox.isChecked());
                break;
            case R.id.ll_authstr:
                // Both list screens are opened with the circle id, so interestDetail must be
                // non-null for these two cases.
                startActivity(InterestApplyListActivity.createIntent(this, interestDetail.getId()));
                break;
            case R.id.ll_shutup:
                startActivity(InterestGagUserListActivity.createIntent(this,
                        interestDetail.getId()));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.interest_activity_operation);

        // Read before initViews, which uses it to set the check boxes.
        interestDetail = (InterestDetail) getIntent().getSerializableExtra(EXTRA_INTEREST_INFO);
        initViews();

    }

    @Override
    protected void onResume() {
        super.onResume();
        /*请求管理员的入圈申请通知*/
        loadOwnerInfo();
    }

}
