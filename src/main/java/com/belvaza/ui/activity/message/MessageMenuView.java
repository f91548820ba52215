package com.belvaza.ui.activity.message;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.imnew.activity.WXNewFriendNoticeActivity;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.activity.notice.AppNoticeActivity;
import com.belvaza.ui.activity.notice.EcardNoticeActivityNew;
import com.belvaza.ui.activity.notice.SchoolNoticeActivity;
import com.belvaza.utils.BehaviorAnalysisUtil;

public class MessageMenuView extends LinearLayout {

    protected TextView ecardLabel;

    protected TextView ecardCountView;

    protected TextView schoolNoticeLabel;

    protected TextView schoolNoticeCountView;

    protected TextView chatNoticeLabel;

    protected TextView chatNoticeCountView;

    protected TextView appNoticeLabel;

    protected TextView appNoticeCountView;

    protected LinearLayout ecardLayout;

    protected LinearLayout schoolNoticeLayout;

    protected LinearLayout chatNoticeLayout;


    protected LinearLayout appNoticeLayout;


    public MessageMenuView(Context context) {
        super(context);
        initViews();
    }

    public MessageMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.message_menu_container, this, true);

        ecardLabel = (TextView) findViewById(R.id.tv_message_menu_ecard);
        ecardCountView = (TextView) findViewById(R.id.tv_message_menu_ecard_num);
        ecardLayout = (LinearLayout) findViewById(R.id.message_menu_ecard);
        ecardLayout.setOnClickListener(new CampusCardMenuListener(this));


        schoolNoticeLabel = (TextView) findViewById(R.id.tv_message_menu_schoolnotify);
        schoolNoticeCountView = (TextView) findViewById(R.id.tv_message_menu_schoolnotify_num);
        schoolNoticeLayout = (LinearLayout) findViewById(R.id.message_menu_schoolnotify);
        schoolNoticeLayout.setOnClickListener(new SchoolNoticeMenuListener(this));

        chatNoticeLabel = (TextView) findViewById(R.id.tv_message_menu_chatnotify);
        chatNoticeCountView = (TextView) findViewById(R.id.tv_message_menu_chatnotify_num);
        chatNoticeLayout = (LinearLayout) findViewById(R.id.message_menu_chatnotify);
        chatNoticeLayout.setOnClickListener(new MenuOptionClickListener(this));

        appNoticeLabel = (TextView) findViewById(R.id.tv_message_menu_appnotify);
        appNoticeCountView = (TextView) findViewById(R.id.tv_message_menu_appnotify_num);
        appNoticeLayout = (LinearLayout) findViewById(R.id.message_menu_appnotify);
        appNoticeLayout.setOnClickListener(new MessageMenuClickListener(this));
        LoginUserResult userResult = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
        if (userResult != null && !userResult.isStuCircleShow()) {
            chatNoticeLayout.setVisibility(GONE);
        }
    }

    protected void openEcardNotice() {
        BehaviorAnalysisUtil.trackMessageNoticeTab(getContext(), "校园卡通知");
        Intent intent = new Intent(getContext(), EcardNoticeActivityNew.class);
        getContext().startActivity(intent);
    }


    public void setEcardCount(int count) {
        updateCountView(ecardCountView, count);
    }

    protected void updateCountView(TextView countView, int count) {
        if (count > 99) {
            countView.setVisibility(VISIBLE);
            countView.setText("99+");
        } else if (count <= 99 && count > 0) {
            countView.setVisibility(VISIBLE);
            countView.setText(String.valueOf(count));
        } else {
            countView.setVisibility(GONE);
        }
    }

    protected void openSchoolNotice() {
        BehaviorAnalysisUtil.trackMessageNoticeTab(getContext(), "学校通知");
        Intent intent = new Intent(getContext(), SchoolNoticeActivity.class);
        getContext().startActivity(intent);
    }

    public void setSchoolNoticeCount(int count) {
        updateCountView(schoolNoticeCountView, count);
    }

    protected void openChatNotice() {
        BehaviorAnalysisUtil.trackMessageNoticeTab(getContext(), "新的好友");
        Intent intent = new Intent(getContext(), WXNewFriendNoticeActivity.class);
        getContext().startActivity(intent);
    }

    public void setChatNoticeCount(int count) {
        updateCountView(chatNoticeCountView, count);
    }

    protected void openAppNotice() {
        BehaviorAnalysisUtil.trackMessageNoticeTab(getContext(), "应用通知");
        Intent intent = AppNoticeActivity.createIntent(getContext());
        getContext().startActivity(intent);
    }

    public void setAppNoticeCount(int count) {
        updateCountView(appNoticeCountView, count);
    }


    /** Sets all four badges at once: campus card, school, new friends and app notices. */
    public void updateUnreadCounts(int ecardCount, int schoolCount, int chatCount, int appCount) {
        setEcardCount(ecardCount);
        setSchoolNoticeCount(schoolCount);
        setChatNoticeCount(chatCount);
        setAppNoticeCount(appCount);
    }

    public void hideChatNoticeLayout() {
        chatNoticeLayout.setVisibility(GONE);
    }
}
