/*
 * Shows an interest circle's details and lets the user act on them according to their role.
 * onCreate reads the circle from the Intent, initViews binds the widgets and click listeners, and
 * fillData fills them and sets the role-specific controls. fillData also starts the admin-list and
 * first-page member requests. Admin edits go out through startActivityForResult and return through
 * onActivityResult, which updates both the shared interestDetail and the matching view. onResume
 * refreshes the pending-audit count each time the screen returns, and a broadcast receiver stays
 * registered from onCreate until onDestroy.
 */
package com.belvaza.interest.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.belvaza.interest.adapter.InterestCircleUserAdapter;
import com.belvaza.interest.business.AdminListApi;
import com.belvaza.interest.business.AuditApi;
import com.belvaza.interest.business.InterestMemberApi;
import com.belvaza.interest.business.JoinInterestDialog;
import com.belvaza.interest.model.InterestCircleUser;
import com.belvaza.interest.model.InterestDetail;
import com.belvaza.ui.activity.BaseActivity;
import com.belvaza.ui.widget.MyDialog;
import com.belvaza.ui.widget.TitleView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * Handles clicks for the edit rows, the admin-message row and the bottom join/quit button through
 * one onClick switched on the view id.
 */
public class InterestDetailDataActivity extends BaseActivity implements OnClickListener {
    /**
     * Extra key that createIntent writes and onCreate reads; both sides must use this same
     * constant.
     */
    public static final String INTEREST_INFO_KEY = "arg_interest_info";

    private TitleView titleView;

    private TextView titleRightView;

    GridView memberGrid;

    /**
     * Loaded once in onCreate and then edited in place by onActivityResult, so later clicks send
     * the edited values.
     */
    InterestDetail interestDetail;

    private LinearLayout modifyProfileLayout;

    private LinearLayout modifyPasswordLayout;

    private LinearLayout adminMessageLayout;

    private LinearLayout ecardUnbindLayout;

    private LinearLayout msgRemindLayout;

    private TextView logoutButton;

    private TextView nameView;

    private TextView introduceView;

    private TextView userTitleView;

    private TextView shareTitleView;

    TextView redPointView;

    ImageView avatarView;

    TextView itemNameView;

    TextView itemCustomView;

    TextView memberCountView;

    TextView noCustomView;

    LinearLayout customLayout;

    InterestCircleUserAdapter memberAdapter;

    List<InterestCircleUser> members;

    private BroadcastReceiver modifyReceiver;

    private AuditApi userListBusiness;

    DateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日 ", Locale.CHINA);

    /**
     * Stores the circle as an extra; onCreate reads it back with getSerializableExtra and a cast.
     */
    public static Intent createIntent(Context context, InterestDetail interestDetail) {
        Intent intent = new Intent(context, InterestDetailDataActivity.class);
        intent.putExtra(INTEREST_INFO_KEY, interestDetail);
        return intent;
    }

    /**
     * Must run before fillData, which writes into the views found here.
     */
    private void initViews() {
        nameView = (TextView) findView(R.id.tv_intereset_name);
        introduceView = (TextView) findView(R.id.tv_intereset_desc);
        userTitleView = (TextView) findView(R.id.tv_user_title);
        shareTitleView = (TextView) findView(R.id.tv_share_title);
        redPointView = (TextView) findView(R.id.tv_red_point);
        avatarView = (ImageView) findView(R.id.iv_avator);
        itemNameView = (TextView) findView(R.id.itemName);
        itemCustomView = (TextView) findView(R.id.itemCustom);
        memberCountView = (TextView) findView(R.id.tv_member_count);

        modifyProfileLayout = (LinearLayout) findView(R.id.llModify_grzl);
        modifyProfileLayout.setOnClickListener(this);
        modifyPasswordLayout = (LinearLayout) findView(R.id.llModify_pwd);
        modifyPasswordLayout.setOnClickListener(this);
        ecardUnbindLayout = (LinearLayout) findView(R.id.llEcard_Unbind);
        ecardUnbindLayout.setOnClickListener(this);
        msgRemindLayout = (LinearLayout) findView(R.id.llMsgRemind);
        msgRemindLayout.setOnClickListener(this);
        adminMessageLayout = (LinearLayout) findView(R.id.activity_administrator_message);
        adminMessageLayout.setOnClickListener(this);
        logoutButton = (TextView) findView(R.id.bt_logout);
        logoutButton.setOnClickListener(this);

        customLayout = (LinearLayout) findView(R.id.ll_showCustom);
        noCustomView = (TextView) findView(R.id.tv_noCustom);

        titleView = (TitleView) findView(R.id.tv_titleView);
        titleView.getBackView().setVisibility(View.VISIBLE);
        // The title bar's back view gets its own listener rather than relying on the system back
        // handling.
        titleView.getBackView().setOnClickListener(new DetailBackListener(this));
        titleView.getRightLayout().setVisibility(View.VISIBLE);
        titleView.getRightImageView().setVisibility(View.GONE);
        titleRightView = titleView.getRightTextView();
        titleRightView.setVisibility(View.VISIBLE);
        titleRightView.setBackgroundColor(getResources().getColor(com.belvaza.zbar.R.color.white));
        titleRightView.setTextColor(getResources().getColor(R.color.main_color));
        titleRightView.setText("管理员须知");
        // This is only the initial listener; fillData replaces it for administrators and hides the
        // layout for everyone else.
        titleView.getRightLayout().setOnClickListener(new ManageNoticeClickListener(this));

        memberGrid = (GridView) findView(R.id.gv_member_list);
        memberGrid.setOnItemClickListener(new DetailMemberItemClickListener(this));
    }

    /**
     * Returns with the views unfilled when the extra was missing.
     */
    private void fillData() {
        if (interestDetail == null) {
            return;
        }

        titleView.setTitle(interestDetail.getName());
        titleView.setTitleMaxWidth(getResources().getDimensionPixelSize(net.drarara.pay.R.dimen.maign_maign_160dp));
        nameView.setText(interestDetail.getName());
        introduceView.setText(interestDetail.getIntroduce());
        if (TextUtils.isEmpty(interestDetail.getIntroduce())) {
            introduceView.setText("暂无兴趣圈介绍");
        } else {
            introduceView.setText(interestDetail.getIntroduce());
        }
        userTitleView.setText(interestDetail.getUserTitle());
        shareTitleView.setText(interestDetail.getShareTitle());

        // user type 1 is an administrator, -1 is not a member yet
        if (interestDetail.getUserType() == 1) {
            adminMessageLayout.setVisibility(View.VISIBLE);
            titleView.getRightLayout().setVisibility(View.VISIBLE);
            // Replaces the listener that initViews set, so administrators get the admin notice
            // handler instead.
            titleView.getRightLayout().setOnClickListener(new AdminNoticeClickListener(this));

        } else if (interestDetail.getUserType() == -1) {
            // Only non-members get the join label; ordinary members keep the layout's text, and
            // the same button then acts as quit in onClick.
            logoutButton.setText("加入兴趣圈");
            titleView.getRightLayout().setVisibility(View.GONE);
            adminMessageLayout.setVisibility(View.GONE);

        } else {
            // Any user type other than 1 or -1 is treated as an ordinary member: no admin row and
            // no title-bar action.
            titleView.getRightLayout().setVisibility(View.GONE);
            adminMessageLayout.setVisibility(View.GONE);
        }

        // Runs for every role; results come back asynchronously to handlers that hold this
        // activity.
        new AdminListApi(this).getAdminList(interestDetail.getId(), new AdminListResultHandler(this));

        // Asks for the first page: last id 0 marks the start and 20 is the page size.
        new InterestMemberApi(this).getCircleMembers(interestDetail.getId(), 0L, 20, new CircleUserCallback(this));
    }

    /**
     * Runs from onResume, so the count refreshes after each return to this screen, for example
     * after leaving the admin pages.
     */
    private void loadUserList() {

        // Only administrators see the audit count, so other roles and a missing circle skip the
        // request.
        if (interestDetail == null || interestDetail.getUserType() != 1) {
            return;
        }

        // Created lazily on first use and then reused on every later resume.
        if (userListBusiness == null) {
            userListBusiness = new AuditApi();
        }

        userListBusiness.getAuditCount(interestDetail.getId(), new ApplyNumberCallback(this));
    }

    /**
     * Paired with the unregisterReceiver call in onDestroy; registering a second time without
     * unregistering would leave a receiver behind.
     */
    private void registerModifyReceiver() {
        modifyReceiver = new ModifyOnOffReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_interest_modify_onoff");
        registerReceiver(modifyReceiver, filter);
    }

    // request codes 1-4: name, introduction, user title, share title
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result counts only when it is RESULT_OK and carries an "etInfo" extra, so cancelling
        // or returning no value leaves the field unchanged.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (data.getExtras() != null && data.getExtras().containsKey("etInfo")) {
                String etInfo = data.getStringExtra("etInfo");
                interestDetail.setName(etInfo);
                titleView.setTitle(etInfo);
                nameView.setText(etInfo);
            }

        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            if (data.getExtras() != null && data.getExtras().containsKey("etInfo")) {
                String etInfo = data.getStringExtra("etInfo");
                interestDetail.setIntroduce(etInfo);
                // Uses the same empty-text placeholder as fillData, so clearing the introduction
                // shows the placeholder instead of a blank line.
                if (!TextUtils.isEmpty(etInfo)) {
                    introduceView.setText(etInfo);
                } else {
                    introduceView.setText("暂无兴趣圈介绍");

                }
            }

        } else if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            if (data.getExtras() != null && data.getExtras().containsKey("etInfo")) {
                String etInfo = data.getStringExtra("etInfo");
                interestDetail.setUserTitle(etInfo);
                userTitleView.setText(etInfo);
            }

        } else if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
            if (data.getExtras() != null && data.getExtras().containsKey("etInfo")) {
                String etInfo = data.getStringExtra("etInfo");
                interestDetail.setShareTitle(etInfo);
                shareTitleView.setText(etInfo);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The Intent and Bundle are built for every click, but only the four edit cases send them.
        Intent intent = new Intent(this, InterestCircleModifyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("id", interestDetail.getId());
        switch (v.getId()) {
            // Each edit row works only for administrators, and for other roles the click does
            // nothing. "flag" passes the clicked row id so the modify screen knows which field it
            // is editing, and "itemInfo" passes the current value to prefill it.
            case R.id.llModify_grzl:
                if (interestDetail.getUserType() == 1) {
                    bundle.putInt("flag", R.id.llModify_grzl);
                    bundle.putString("itemInfo", interestDetail.getName());
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 1);
                }
                break;

            case R.id.llModify_pwd:
                if (interestDetail.getUserType() == 1) {
                    bundle.putInt("flag", R.id.llModify_pwd);
                    bundle.putString("itemInfo", interestDetail.getIntroduce());
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 2);
                }
                break;

            case R.id.llEcard_Unbind:
                if (interestDetail.getUserType() == 1) {
                    bundle.putInt("flag", R.id.llEcard_Unbind);
                    bundle.putString("itemInfo", interestDetail.getUserTitle());
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 3);
                }
                break;

            case R.id.llMsgRemind:
                if (interestDetail.getUserType() == 1) {
                    bundle.putInt("flag", R.id.llMsgRemind);
                    bundle.putString("itemInfo", interestDetail.getShareTitle());
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 4);
                }
                break;

            case R.id.activity_administrator_message:
                // Has no role check here; fillData shows this row only for user type 1.
                startActivity(InterestManageActivity.createIntent(this, interestDetail));
                break;

            case R.id.bt_logout:
                if (interestDetail.getUserType() == -1) {
                    JoinInterestDialog dialog = new JoinInterestDialog(this);
                    // Passes whether the user has already applied, so the dialog can choose
                    // between joining and applying.
                    dialog.joinOrApply(interestDetail.getId(), interestDetail.isUserApply());
                    dialog.setJoinListener(new DetailFinishCallback(this));
                } else {
                    MyDialog myDialog = new MyDialog(this);
                    myDialog.setCancelable(true);
                    myDialog.setDividerLineVisible(true);
                    myDialog.setContent("确定要退出兴趣圈吗?");
                    myDialog.setTitleCentered(true);
                    // The positive button is the stay option and only closes the dialog; the
                    // negative button performs the quit.
                    myDialog.setPositiveButton("再看看", new DetailDismissListener(this, myDialog));
                    myDialog.setNegativeButton("退出", new DetailQuitClickListener(this));
                    myDialog.show();
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.interest_activity_detail_data);

        // Read before initViews and fillData because both of them and every later handler depend
        // on it.
        interestDetail = (InterestDetail) getIntent().getSerializableExtra(INTEREST_INFO_KEY);

        initViews();

        fillData();

        registerModifyReceiver();
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver registered in onCreate before the activity is torn down.
        unregisterReceiver(modifyReceiver);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadUserList();
    }
}
