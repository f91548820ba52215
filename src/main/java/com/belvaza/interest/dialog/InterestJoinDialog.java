package com.belvaza.interest.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.activity.Register_InputPhoneNumActivity;
import com.belvaza.ui.activity.ecard.EcardBindActivity;
import com.belvaza.ui.activity.ecard.StudentBindActivity;
import com.belvaza.ui.widget.BaseDialog2;

/**
 * Shows the conditions for creating a circle: a bound campus card and a bound mobile number. Each
 * has a button that leads to its binding screen.
 */
public class InterestJoinDialog extends BaseDialog2 implements View.OnClickListener{

    LoginUserResult userInfo;
    private TextView ecardTag, mobileTag, titleText, ecardText, mobileText;
    private Button cardButton, mobileButton, okButton;


    public InterestJoinDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.interest_dialog_create_condition;
    }

    @Override
    protected void initViews() {
        // The user is read once, when the views are built, so binding state reflects that moment.
        userInfo = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
        ecardTag = (TextView) findView(R.id.rb_ecard);
        mobileTag = (TextView) findView(R.id.rb_mobile);

        ecardText = (TextView) findView(R.id.tv_ecard);
        mobileText = (TextView) findView(R.id.tv_mobile);

        cardButton = (Button) findView(R.id.btn_card);
        cardButton.setOnClickListener(InterestJoinDialog.this);
        mobileButton = (Button) findView(R.id.btn_mobile);
        mobileButton.setOnClickListener(InterestJoinDialog.this);
        okButton = (Button) findView(R.id.btn_ok);
        okButton.setOnClickListener(InterestJoinDialog.this);

        titleText = (TextView) findView(R.id.tv_text_title);
        // The title is set only for line-card users, or for users with getPerfertType() equal to
        // 1; otherwise the layout's default text stays.
        if (userInfo.getIsLineCard()) {
            titleText.setText("校园卡认证");
        } else {
            if (userInfo.getPerfertType() == 1) {
                titleText.setText("实名认证");
            }
        }

        if (userInfo.getBindCard()) {
            ecardTag.setBackgroundResource(R.drawable.icon_schoolmates_interest_condition);
            ecardText.setText("已绑定校园卡，完成实名认证");
            // INVISIBLE rather than GONE, so the row keeps its layout space.
            cardButton.setVisibility(View.INVISIBLE);

        } else {
            ecardTag.setBackgroundResource(R.drawable.icon_schoolmates_interest_condition_grey);
            ecardText.setText("实名认证后才可以进行兴趣圈创建，请先绑定校园卡");
            cardButton.setVisibility(View.VISIBLE);
        }

        if (userInfo.isBindMobile()) {
            mobileTag.setBackgroundResource(R.drawable.icon_schoolmates_interest_condition);
            mobileText.setText("已成功绑定手机号");
            mobileButton.setVisibility(View.INVISIBLE);
        } else {
            mobileTag.setBackgroundResource(R.drawable.icon_schoolmates_interest_condition_grey);
            mobileText.setText("绑定手机号后才可以进行兴趣圈创建，请先绑定手机号");
            mobileButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // The dialog closes on any click, before navigating.
        dismiss();
        switch (v.getId()) {
            case R.id.btn_card:
                // Card binding follows the same split as the title. Users who are neither
                // line-card nor type 1 get no screen.
                if (userInfo.getIsLineCard()) {
                    Intent intent = new Intent(getContext(), EcardBindActivity.class);
                    getContext().startActivity(intent);
                } else {
                    if (userInfo.getPerfertType() == 1) {
                        Intent intent = new Intent(getContext(), StudentBindActivity.class);
                        getContext().startActivity(intent);
                    }
                }
                break;
            case R.id.btn_mobile:
                Intent intent1 = new Intent();
                intent1.setClass(getContext(), Register_InputPhoneNumActivity.class);
                // Flag telling the phone input screen to bind a number.
                intent1.putExtra("BUNDLE_KEY_BIND_MOBILE", true);
                getContext().startActivity(intent1);
                break;
            default:
                break;
        }
    }
}
